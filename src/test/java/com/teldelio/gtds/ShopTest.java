package com.teldelio.gtds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.teldelio.gtds.activity.shop.MyStoresUI;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.view.widget.ScrollTextViewLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** G5: the points shop's home (MyStoresUI), from the home tab's shop icon. */
public class ShopTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theShopIconOpensTheShopWithMyCoinsTheGoodsAndTheLatestExchanges() {
		signIn("1");
		server.store().insert("order", Util.obj("uid", "2", "goods_id", "3", "goods_name", "电影票", "expense", "100",
				"status", "2", "addtime", "2015-08-01 10:00"));
		server.store().insert("order", Util.obj("uid", "3", "goods_id", "1", "goods_name", "保温杯", "expense", "200",
				"status", "1", "addtime", "2015-08-02 09:30"));
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.img_slidingmenu);
		MyStoresUI shop = start(MyStoresUI.class, started(MyStoresUI.class));

		waitFor("the shop's title", () -> "云币商城".equals(text(shop, R.id.tv_bar_text)));
		assertEquals("张伟", text(shop, R.id.tv_name));
		assertEquals("800", text(shop, R.id.tv_golds));
		assertEquals("兑换记录", text(shop, R.id.tv_rights));

		GridView grid = (GridView) shop.findViewById(R.id.listview_store);
		String[] names = {"保温杯", "蓝牙耳机", "电影票"};
		assertEquals(names.length, grid.getAdapter().getCount());
		for (int k = 0; k < names.length; k++) {
			View cell = grid.getAdapter().getView(k, null, grid);
			assertEquals(names[k], text(cell, R.id.tv_title));
		}
		assertEquals("600", text(grid.getAdapter().getView(1, null, grid), R.id.gold_num));

		assertArrayEquals(new String[] {"王强兑换了保温杯", "李娜兑换了电影票"},
				((ScrollTextViewLayout) shop.findViewById(R.id.stv_text)).getTextArray());
		assertArrayEquals(new String[] {"2015-08-02 09:30", "2015-08-01 10:00"},
				((ScrollTextViewLayout) shop.findViewById(R.id.stv_text1)).getTextArray());
	}
}
