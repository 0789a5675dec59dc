/*
 * Tests the points shop, reached from the home tab's shop icon: the balance, the goods grid, the
 * ticker of recent exchanges, exchanging goods, refusal when coins run short, the order history
 * and the coin record with its how-to-earn page. The helper shop() logs a user in and waits until
 * all three seeded goods are listed, and product() opens goods k from that grid. Changes are
 * checked both on screen and in the server store: coins, stock and orders.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.shop.GetPointsActivity;
import com.teldelio.gtds.activity.shop.MyStoresUI;
import com.teldelio.gtds.activity.shop.OrderHistoryActivity;
import com.teldelio.gtds.activity.shop.PointsDetailsActivity;
import com.teldelio.gtds.activity.shop.ProductDetailsActivity;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.view.widget.ScrollTextViewLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points shop (MyStoresUI), from the home tab's shop icon. */
public class ShopTest extends AppTest {

	@Test
	public void theShopIconOpensTheShopWithMyCoinsTheGoodsAndTheLatestExchanges() {
		signIn("1");
		// Two orders by other users with different times. The tickers list newest first, so the
		// 08-02 exchange comes before the 08-01 one.
		server.store().insert("order", Util.obj("uid", "2", "goods_id", "3", "goods_name", "电影票", "expense", "100",
				"status", "2", "addtime", "2015-08-01 10:00"));
		server.store().insert("order", Util.obj("uid", "3", "goods_id", "1", "goods_name", "保温杯", "expense", "200",
				"status", "1", "addtime", "2015-08-02 09:30"));
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.img_slidingmenu);
		MyStoresUI shop = start(MyStoresUI.class, started(MyStoresUI.class));

		waitFor("the shop's title", () -> "云币商城".equals(text(shop, R.id.tv_bar_text)));
		assertEquals("张伟", text(shop, R.id.tv_name));
		// User 1 is seeded with 800 coins.
		assertEquals("800", text(shop, R.id.tv_golds));
		assertEquals("兑换记录", text(shop, R.id.tv_rights));

		GridView grid = (GridView) shop.findViewById(R.id.listview_store);
		String[] names = {"保温杯", "蓝牙耳机", "电影票"};
		// The grid lists the three goods in id order, so index k is goods id k+1.
		assertEquals(names.length, grid.getAdapter().getCount());
		for (int k = 0; k < names.length; k++) {
			View cell = grid.getAdapter().getView(k, null, grid);
			assertEquals(names[k], text(cell, R.id.tv_title));
		}
		// The goods at index 1 costs 600, the price the exchange test takes off.
		assertEquals("600", text(grid.getAdapter().getView(1, null, grid), R.id.gold_num));

		assertArrayEquals(new String[] {"王强兑换了保温杯", "李娜兑换了电影票"},
				((ScrollTextViewLayout) shop.findViewById(R.id.stv_text)).getTextArray());
		assertArrayEquals(new String[] {"2015-08-02 09:30", "2015-08-01 10:00"},
				((ScrollTextViewLayout) shop.findViewById(R.id.stv_text1)).getTextArray());
	}

	private static MyStoresUI shop(String uid) {
		signIn(uid);
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.img_slidingmenu);
		MyStoresUI shop = start(MyStoresUI.class, started(MyStoresUI.class));
		// Waiting for all three goods lets callers index cells 0 to 2 without a race against the
		// goods request.
		waitFor("the goods", () -> ((GridView) shop.findViewById(R.id.listview_store)).getAdapter().getCount() == 3);
		return shop;
	}

	/** Opens goods k of the shop's grid. */
	private static ProductDetailsActivity product(MyStoresUI shop, int k) {
		GridView grid = (GridView) shop.findViewById(R.id.listview_store);
		// A cell built by getView carries its click handler, so clicking its ll_all opens that
		// goods' details even though the cell is not on screen.
		grid.getAdapter().getView(k, null, grid).findViewById(R.id.ll_all).performClick();
		ProductDetailsActivity ui = start(ProductDetailsActivity.class, started(ProductDetailsActivity.class));
		waitFor("the goods' details", () -> !text(ui, R.id.tv_title).isEmpty());
		return ui;
	}

	@Test
	public void exchangingGoodsTakesTheCoinsLowersTheStockAndShowsInTheOrderHistory() {
		MyStoresUI shop = shop("1");
		ProductDetailsActivity ui = product(shop, 1);
		assertEquals("蓝牙耳机", text(ui, R.id.tv_title));
		assertEquals("600", text(ui, R.id.gold_num));
		assertEquals("3", text(ui, R.id.stock_size));
		assertEquals("无线蓝牙耳机，续航8小时。", text(ui, R.id.product_details));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.viewPager).getVisibility());

		click(ui, R.id.tv_btn);
		// The exchange answers asynchronously. The screen finishes only on success, so finishing
		// marks the end of the request.
		waitFor("the exchange", ui::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// 800 coins less the price of 600 leaves 200, and the stock of goods 2 drops from 3 to 2.
		assertEquals("200", server.store().user("1").getString("gold"));
		assertEquals("2", server.store().find("goods", "2").getString("stock"));

		shop.findViewById(R.id.ll_onclick).performClick();
		OrderHistoryActivity orders = start(OrderHistoryActivity.class, started(OrderHistoryActivity.class));
		ListView list = (ListView) orders.findViewById(R.id.listview_store2);
		waitFor("my exchanges", () -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("蓝牙耳机", text(row, R.id.tv_title));
		// The history shows what the order cost as a negative number, and the screen's balance
		// matches the server.
		assertEquals("-600", text(row, R.id.market_size));
		assertTrue(text(row, R.id.txt_status).contains("待发放"));
		assertEquals("200", text(orders, R.id.tv_golds));
	}

	/** The shop's cached reply and its network reply both start the tickers; they settle and show the exchanges. */
	@Test
	public void afterTwoExchangesTheShopOpensAndItsTickerShowsAnExchange() {
		// User 2 exchanges goods index 2, then index 0, each time from a freshly opened shop.
		for (int k : new int[] {2, 0}) {
			ProductDetailsActivity ui = product(shop("2"), k);
			click(ui, R.id.tv_btn);
			waitFor("the exchange", ui::isFinishing);
		}
		MyStoresUI shop = shop("2");
		// One second lets the tickers move on. Either exchange may be showing then, so both are
		// accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(shop, R.id.tv_content1).matches("李娜兑换了(电影票|保温杯)"));
	}

	@Test
	public void anExchangeBeyondMyCoinsIsRefusedAndChangesNothing() {
		// User 4 has 60 coins, too few for goods index 0 (id 1), so nothing changes: coins, stock
		// of 10 and the order table stay as they were.
		ProductDetailsActivity ui = product(shop("4"), 0);
		click(ui, R.id.tv_btn);
		waitFor("the refusal", () -> "云币不足，兑换失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ui.isFinishing());
		assertEquals("60", server.store().user("4").getString("gold"));
		assertEquals("10", server.store().find("goods", "1").getString("stock"));
		assertTrue(server.store().table("order").isEmpty());
	}

	@Test
	public void myAvatarOpensMyCoinRecordsAndFromThereHowToEarnCoinsInTheCompanysName() {
		JSONObject company = server.store().company("1");
		// gold_cn is the company's name for its coins. Setting it to 金豆 checks that the titles and
		// amounts take it from the company.
		company.put("gold_cn", "金豆");
		server.store().insert("gold_log", Util.obj("uid", "1", "num", "-100", "content", "兑换电影票", "addtime", "2015-08-01 10:00"));
		MyStoresUI shop = shop("1");
		shop.findViewById(R.id.img_head).performClick();
		PointsDetailsActivity points = start(PointsDetailsActivity.class, started(PointsDetailsActivity.class));
		ListView timeline = (ListView) points.findViewById(R.id.listview);
		// Two records: the inserted -100 and the seeded +800, newest first, with the amount signed
		// and the coin name added.
		waitFor("my coin records", () -> timeline.getAdapter().getCount() == 2);
		assertEquals("金豆详情", text(points, R.id.tv_bar_text));
		View newest = timeline.getAdapter().getView(0, null, timeline);
		assertEquals("2015-08-01 10:00 兑换电影票", text(newest, R.id.tv_content));
		assertEquals("-100金豆", text(newest, R.id.tv_gold));
		assertEquals("+800金豆", text(timeline.getAdapter().getView(1, null, timeline), R.id.tv_gold));

		points.findViewById(R.id.ll_onclick).performClick();
		GetPointsActivity how = start(GetPointsActivity.class, started(GetPointsActivity.class));
		waitFor("the coin name", () -> "如何获取金豆".equals(text(how, R.id.tv_bar_text)));
		// The how-to-earn page uses the company's coin name in its title and its rules.
		assertEquals("每天首次打卡签到赠送金豆", text(how, R.id.tv4));
	}
}
