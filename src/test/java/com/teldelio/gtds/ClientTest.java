package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.client.ClientUI;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C1: the client list (ClientUI) from the home tab's client tile. */
public class ClientTest extends AppTest {

	private static ClientUI openFromHome() {
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_customer);
		return start(ClientUI.class, started(ClientUI.class));
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The shown rows as "company type status | times (planned contact shown)". */
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, lv);
			out.add(text(row, R.id.txt_title) + " " + text(row, R.id.txt_type) + " " + text(row, R.id.txt_status) + " | "
					+ text(row, R.id.txt_times) + (row.findViewById(R.id.img).getVisibility() == View.VISIBLE ? " (计划)" : ""));
		}
		return out;
	}

	@Test
	public void theClientTileShowsMyClientsAndTheServersFilterOptions() {
		signIn("1");
		server.store().insert("client", Util.obj("comid", "1", "companyname", "北京远航科技", "mid", "1", "type", "3",
				"status", "2", "addtime", "2016-03-01 09:00"));
		server.store().insert("contact_plan", Util.obj("clientid", "1", "author", "1", "contact_time", "2016-03-10", "finish", "0"));
		server.store().insert("client_feedback", Util.obj("clientid", "1", "author", "1", "content", "电话沟通报价", "addtime", "2016-03-04 15:30"));
		server.store().insert("client", Util.obj("comid", "1", "companyname", "上海星辰贸易", "mid", "1", "type", "1",
				"status", "1", "addtime", "2016-03-02 10:15"));
		server.store().insert("client", Util.obj("comid", "1", "companyname", "李娜的客户", "mid", "2", "type", "2",
				"status", "1", "addtime", "2016-03-03 11:00"));

		ClientUI ui = openFromHome();
		Zks_FL_ListView list = find(ui.getWindow().getDecorView(), Zks_FL_ListView.class);
		waitFor("my clients", () -> rows(list).size() == 2);
		assertEquals(List.of("上海星辰贸易 潜在客户 初次接触 | 创建时间：03-02 10:15",
				"北京远航科技 vip客户 意向明确 | 上次联系时间：03-04 15:30 (计划)"), rows(list));

		assertEquals(List.of("不限", "潜在", "普通", "vip"), options(ui, 0));
		assertEquals(List.of("不限", "初次接触", "意向明确", "已成交", "已流失"), options(ui, 1));
	}

	/** Opens column i of the filter bar and returns its options. */
	private static List<String> options(ClientUI ui, int i) {
		GridView columns = find(ui.getWindow().getDecorView(), GridView.class);
		columns.performItemClick(columns.getChildAt(i), i, i);
		TopFilterView filter;
		try {
			java.lang.reflect.Field f = ClientUI.class.getDeclaredField("filterView");
			f.setAccessible(true);
			filter = (TopFilterView) f.get(ui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ListView options = (ListView) filter.mPopupWindow.getContentView().findViewById(R.id.listview);
		List<String> out = new ArrayList<String>();
		for (int k = 0; k < options.getAdapter().getCount(); k++) {
			out.add(((TextView) options.getAdapter().getView(k, null, options).findViewById(R.id.text)).getText().toString());
		}
		filter.mPopupWindow.dismiss();
		return out;
	}
}
