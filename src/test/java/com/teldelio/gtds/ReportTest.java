package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.report.ReportUI;
import com.teldelio.gtds.server.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S3 (reports tile): ReportUI opened from the home tab shows my reports. */
public class ReportTest extends AppTest {

	/** Opens a home tile the way the home tab does, and returns the screen its intent starts. */
	static <T extends Activity> T openTile(int tile, Class<T> screen) {
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, tile);
		return start(screen, started(screen));
	}

	/** The text a screen's title bar shows. */
	static String title(Activity a) {
		return text(a.getWindow().getDecorView(), R.id.tv_bar_text);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The screen's visible list, or null. */
	static ListView list(Activity a) {
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ListView && root.getChildAt(i).getVisibility() == View.VISIBLE) {
				return (ListView) root.getChildAt(i);
			}
		}
		return null;
	}

	/** Row k (from 0) of the list as its adapter draws it (the list's header row comes first). */
	static View row(ListView list, int k) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + k, null, list);
	}

	/** Taps row k (from 0) of the list. */
	static void tap(ListView list, int k) {
		list.performItemClick(row(list, k), list.getHeaderViewsCount() + k, 0);
	}

	/** Picks tab k of the screen's title-bar dropdown. */
	static void tab(Activity a, int k) {
		click(a, R.id.rl);
		ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tabs.performItemClick(null, k, k);
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void theReportsTileOpensMyReports() {
		signIn("1");
		long day = 86400;
		long now = Util.now();
		server.store().insert("report", Util.obj("author", "1", "title", "第10周周报", "cid", "2", "status", "1",
				"content", "完成登录模块", "examine", "2", "copy", "3,", "addtime", String.valueOf(now - 2 * day)));
		server.store().insert("report", Util.obj("author", "1", "title", "3月5日日报", "cid", "1", "status", "0",
				"content", "", "examine", "2", "copy", "", "addtime", String.valueOf(now - day)));
		server.store().insert("report", Util.obj("author", "2", "title", "李娜的周报", "cid", "2", "status", "1",
				"content", "写测试", "examine", "1", "copy", "", "addtime", String.valueOf(now)));

		ReportUI ui = openTile(R.id.relat_report, ReportUI.class);
		waitFor("my reports", () -> "我的汇报(1)".equals(title(ui)));
		ListView list = list(ui);
		assertEquals(2, rows(list));
		View still = row(list, 0);
		assertEquals("张伟", text(still, R.id.txt_title));
		assertEquals("日报", text(still, R.id.tv_report_class));
		assertEquals("无汇报内容", text(still, R.id.tv_content));
		View sent = row(list, 1);
		assertEquals("完成登录模块", text(sent, R.id.tv_content));
		assertEquals("周报", text(sent, R.id.tv_report_class));
		assertEquals("审阅人:李娜", text(sent, R.id.my_role));
	}
}
