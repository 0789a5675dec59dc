/*
 * Drives the report screens under Robolectric against a fake server whose store each test seeds
 * and then reads back. The helpers open a home tile through MainUI, read title bars and list rows,
 * switch title-bar tabs and filter options through the latest popup window, and fetch the page a
 * WebView loaded. reports() chains sign-in, opening the tile, waiting out the loading dialog and
 * checking the tab title and row count, and later tests build on it. The tests cover the list,
 * review and copy tabs, the overview by staff, the new and edit forms with their validation
 * toasts, and what those forms write to the store.
 */
package com.teldelio.gtds;

import static com.teldelio.gtds.PickerTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.mission.AllMissionDetailsActivity;
import com.teldelio.gtds.activity.report.EditReportActivity;
import com.teldelio.gtds.activity.report.NewReportActivity;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.activity.report.ReportUI;
import com.teldelio.gtds.activity.report.ReportWebDetilsUI;
import com.teldelio.gtds.activity.report.protocol.ReportsDetilsProtocol;
import com.teldelio.gtds.bean.Myreportinfo;
import com.teldelio.gtds.server.Util;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reports tile: ReportUI opened from the home tab shows my reports. */
public class ReportTest extends AppTest {

	/** Opens a home tile the way the home tab does, and returns the screen its intent starts. */
	static <T extends Activity> T openTile(int tile, Class<T> screen) {
		// The screen is built from the intent the tile click started, so any extras the home tab
		// puts on it reach the screen.
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, tile);
		return start(screen, started(screen));
	}

	/** The text a screen's title bar shows. */
	static String title(Activity a) {
		return text(a.getWindow().getDecorView(), R.id.tv_bar_text);
	}

	/** The screen's visible list, or null. */
	static ListView list(Activity a) {
		// The first child of android.R.id.content is the layout root. Only its direct children are
		// scanned, and the first visible ListView wins, so lists hidden for other tabs are skipped
		// and a deeper list is not found.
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
		// Adapter positions count header rows, so k is shifted; with one header, k = 0 asks for
		// position 1. A null convertView makes the adapter build a fresh, unattached view rather
		// than return the one on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + k, null, list);
	}

	/** Taps row k (from 0) of the list. */
	static void tap(ListView list, int k) {
		// Uses the same header-shifted position as row(), so the item click listener sees the row
		// the test read.
		list.performItemClick(row(list, k), list.getHeaderViewsCount() + k, 0);
	}

	/** Picks tab k of the screen's title-bar dropdown. */
	static void tab(Activity a, int k) {
		// R.id.rl opens the dropdown. Its popup content is taken to be the tab list itself, and
		// tab positions are not shifted since that list has no header.
		click(a, R.id.rl);
		ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tabs.performItemClick(null, k, k);
	}

	static int rows(ListView list) {
		// Counts data rows only; for example, an adapter count of 4 with one header and one footer
		// gives 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void theReportsTileOpensMyReports() {
		signIn("1");
		// A day is 86400, so with Util.now() in seconds the first report below is dated two days
		// before the second.
		long day = 86400;
		long now = Util.now();
		server.store().insert("report", Util.obj("author", "1", "title", "第10周周报", "cid", "2", "status", "1",
				"content", "完成登录模块", "examine", "2", "copy", "3,", "addtime", String.valueOf(now - 2 * day)));
		server.store().insert("report", Util.obj("author", "2", "title", "李娜的周报", "cid", "2", "status", "1",
				"content", "写测试", "examine", "1", "copy", "", "addtime", String.valueOf(now)));

		ReportUI ui = openTile(R.id.relat_report, ReportUI.class);
		waitFor("my reports", () -> "我的汇报(1)".equals(title(ui)));
		ListView list = list(ui);
		// Two rows: the store's starting report (the one find("report", "1") returns elsewhere)
		// and the report inserted first above. The report by user 2 is reviewed by user 1 and
		// belongs on the review tab instead.
		assertEquals(2, rows(list));
		// The starting report has no content, so its row shows the placeholder text and the daily
		// category.
		View still = row(list, 1);
		assertEquals("张伟", text(still, R.id.txt_title));
		assertEquals("日报", text(still, R.id.tv_report_class));
		assertEquals("无汇报内容", text(still, R.id.tv_content));
		View sent = row(list, 0);
		assertEquals("完成登录模块", text(sent, R.id.tv_content));
		assertEquals("周报", text(sent, R.id.tv_report_class));
		// examine holds user 2's id, and the row shows that user's nickname after the reviewer
		// label.
		assertEquals("审阅人:李娜", text(sent, R.id.my_role));
		// the drawn row gives the update time and 审阅人 a line below the send time, so the long time leaves them room
		View drawn = list.getChildAt(list.getHeaderViewsCount());
		// Uses the child the list actually laid out, not a row() view, because only an attached,
		// measured view has a window location and height. The role's top must sit at or below the
		// bottom of the send time.
		int[] time = new int[2], role = new int[2];
		drawn.findViewById(R.id.txt_time).getLocationInWindow(time);
		drawn.findViewById(R.id.my_role).getLocationInWindow(role);
		assertTrue(role[1] >= time[1] + drawn.findViewById(R.id.txt_time).getHeight());
	}

	static JSONObject report(String author, String title, String cid, String status, String examine, String copy,
			String content) {
		// The parameter order differs from the key order (content comes last). readers starts
		// empty so tests can see who opened a report, and the inserted row is returned so later
		// asserts can read its fields.
		return server.store().insert("report", Util.obj("author", author, "title", title, "cid", cid, "status", status,
				"content", content, "examine", examine, "copy", copy, "readers", "", "addtime", Util.nowText()));
	}

	/** The reports screen of a user, on tab k once its rows have come. */
	static ReportUI reports(String uid, int k, String tabName, int rows) {
		// k is the tab index as the tests use it: 0 my reports, 1 review, 2 copied to me, 3
		// overview. The title is checked with startsWith because it carries a count suffix such as
		// "(1)".
		signIn(uid);
		ReportUI ui = openTile(R.id.relat_report, ReportUI.class);
		// The loading dialog is read once and waited on again after the tab switch, so the screen
		// must reuse that same dialog for tab loads.
		Dialog loading = (Dialog) field(ui, "loading");
		waitFor("my reports", () -> !loading.isShowing());
		if (k > 0) {
			tab(ui, k);
			waitFor(tabName, () -> !loading.isShowing());
		}
		assertTrue(title(ui), title(ui).startsWith(tabName));
		// A screen that hides every list (list() returns null) counts as zero rows.
		assertEquals(rows, list(ui) == null ? 0 : rows(list(ui)));
		return ui;
	}

	/** A field of a screen, such as its loading dialog. */
	static Object field(Object screen, String name) {
		try {
			// getDeclaredField looks only at the runtime class, so a field declared in a
			// superclass is not found and the test fails with an AssertionError.
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens column i of the screen's filter bar and taps option k. */
	static void filter(Activity a, int i, int k) {
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// Child 1 of the layout root is the filter bar, whose first child is the AdapterView of
		// columns. Tapping column i opens a popup whose R.id.listview holds that column's options.
		AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		// The option is fired through its drawn view's own click listener, not performItemClick,
		// so the option's handler is what runs.
		options.getAdapter().getView(k, null, options).performClick();
	}

	static String page(Activity a) throws Exception {
		String url = shadowOf((WebView) a.findViewById(R.id.wv_approve)).getLastLoadedUrl();
		// The test reads the HTML by opening the URL the WebView last loaded, so the fake server
		// must serve that page over a real URL connection.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The reviewer's tab and page; an administrator's overview by staff down to one person's reports. */
	@Test
	public void theReviewTabAndTheOverviewByStaffListTheirReports() throws Exception {
		report("3", "王强的日报", "1", "2", "1", "", "修复登录");
		report("3", "王强的月报", "3", "1", "2", "", "整理文档");
		JSONObject weekly = report("2", "李娜的周报", "2", "1", "1", "3,", "写测试");
		// User 1 is the reviewer (examine "1") on user 3's daily report and user 2's weekly
		// report, which gives two rows; user 3's monthly report goes to user 2.
		ReportUI ui = reports("1", 1, "审阅汇报", 2);
		assertEquals("李娜", text(row(list(ui), 0), R.id.txt_title));
		tap(list(ui), 0);
		ReportWebDetilsUI page = start(ReportWebDetilsUI.class, started(ReportWebDetilsUI.class));
		// The viewer here is the reviewer, not the author, so the edit action stays hidden.
		assertEquals(View.GONE, page.findViewById(R.id.tv_edit).getVisibility());
		assertTrue(page(page).contains("写测试"));
		// Opening the page adds the viewer's id with a trailing comma, the same format the copy
		// field uses.
		assertEquals("1,", weekly.getString("readers"));

		tab(ui, 3);
		// the menu counts the company's reports not finished or cancelled
		ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Worked count: the two reports seeded here with status 1 plus the store's starting report
		// give 3, and the daily report with status 2 is left out.
		assertEquals("(3)", text(tabs.getAdapter().getView(3, null, tabs), R.id.iv_title_pop2));
		// All four reports, including the starting one, are listed.
		waitFor("the overview", () -> title(ui).equals("汇报总览") && rows(list(ui)) == 4);
		filter(ui, 0, 1);
		// Column 0, option 1 switches the list to one row per staff member; five rows with user 3
		// at index 2.
		waitFor("the staff", () -> rows(list(ui)) == 5 && "王强".equals(text(row(list(ui), 2), R.id.txt_name)));
		// User 3 wrote two reports, the daily one and the monthly one.
		assertEquals("总汇报(2)", text(row(list(ui), 2), R.id.mission_all));
		row(list(ui), 2).findViewById(R.id.mission_finish).performClick();
		AllMissionDetailsActivity his = start(AllMissionDetailsActivity.class, started(AllMissionDetailsActivity.class));
		ListView done = (ListView) his.findViewById(R.id.listview);
		waitFor("his finished reports", () -> "王强的汇报".equals(text(his.getWindow().getDecorView(), R.id.textview)));
		// Only user 3's daily report, the one with status 2, is listed as finished.
		assertEquals(1, rows(done));
		assertEquals("修复登录", text(row(done, 0), R.id.tv_content));
	}

	/** A new report, in a category from the picker, shows to its author, reviewer and copy list. */
	@Test
	public void aNewReportShowsToItsAuthorReviewerAndCopyList() {
		ReportUI ui = reports("3", 0, "我的汇报", 0);
		click(ui, R.id.iv_bar_right);
		NewReportActivity form = start(NewReportActivity.class, started(NewReportActivity.class));
		// Waits for the category strip to load, so the picker below has data.
		waitFor("the categories", () -> "日报".equals(text(form.getWindow().getDecorView(), R.id.txt_one)));
		click(form, R.id.img_more);
		// The intent is kept so the picker's result can be handed back by hand through
		// receiveResult, because Robolectric does not deliver activity results between started
		// screens.
		Intent pick = started(ReportClassActivity.class);
		ReportClassActivity classes = start(ReportClassActivity.class, pick);
		ListView lv = (ListView) classes.findViewById(R.id.client_list);
		waitFor("the categories", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		// Position 2 is the third category, which is stored as cid 3 below.
		lv.performItemClick(null, 2, 2);
		shadowOf(form).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
		assertEquals("月报", text(form.getWindow().getDecorView(), R.id.txt_class));
		click(form, R.id.img_add1);
		pick(form, 300, "李娜");
		assertEquals("李娜", text(form.getWindow().getDecorView(), R.id.add_txt_name));
		click(form, R.id.img_add2);
		pick(form, 200, "陈静");
		type(form, R.id.edt_title, "3月月报");
		type(form, R.id.edittext, "上线新版本");
		click(form, R.id.txt_button);
		waitFor("the report to be saved", form::isFinishing);
		assertEquals("汇报添加成功", ShadowToast.getTextOfLatestToast());
		// The store starts with one report, so the new one gets id 2.
		JSONObject r = server.store().find("report", "2");
		// The picked reviewer is stored as "2" and the copy list as "5," (trailing comma), and the
		// new report is saved with status 1.
		assertEquals("3 3月月报 3 上线新版本 2 5, 1", String.join(" ", r.getString("author"), r.getString("title"),
				r.getString("cid"), r.getString("content"), r.getString("examine"), r.getString("copy"), r.getString("status")));

		// Each reports() call signs in again, so this checks the report from the author's, the
		// reviewer's (tab 1) and the copied user's (tab 2) side.
		assertEquals("上线新版本", text(row(list(reports("3", 0, "我的汇报", 1)), 0), R.id.tv_content));
		assertEquals("王强", text(row(list(reports("2", 1, "审阅汇报", 1)), 0), R.id.txt_title));
		assertEquals("月报", text(row(list(reports("5", 2, "抄送我的", 1)), 0), R.id.tv_report_class));
	}

	/** A report to write has a row for each label; every row must be filled before it goes for review. */
	@Test
	public void aReportToWriteNeedsEveryRow() {
		// Report 1 is the store's starting report: written by user 1, reviewed by user 2 and
		// copied to "3,".
		JSONObject r = server.store().find("report", "1");
		ReportUI ui = reports("1", 0, "我的汇报", 1);
		tap(list(ui), 0);
		EditReportActivity form = start(EditReportActivity.class, started(EditReportActivity.class));
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.linear_view);
		// One input row is made per label of the report's category, two here.
		waitFor("the rows", () -> rows.getChildCount() == 2);
		assertEquals("今日完成", text(rows.getChildAt(0), R.id.txt_report_mores));
		assertEquals("李娜", text(form.getWindow().getDecorView(), R.id.txt_report));
		((EditText) rows.getChildAt(0).findViewById(R.id.edt_content)).setText("完成登录");
		click(form, R.id.txt_button);
		// With one row left empty nothing is sent and the screen stays open.
		assertEquals("请将汇报内容填写完整", ShadowToast.getTextOfLatestToast());
		((EditText) rows.getChildAt(1).findViewById(R.id.edt_content)).setText("写测试");
		click(form, R.id.txt_button);
		waitFor("the report to be sent", form::isFinishing);
		assertEquals("汇报添加成功", ShadowToast.getTextOfLatestToast());
		// The rows are stored in order as a JSON array string, status becomes 1, and the copy list
		// is kept.
		assertEquals("1 [\"完成登录\",\"写测试\"] 3,", r.getString("status") + " " + r.getString("content") + " " + r.getString("copy"));
	}

	/** My report's page, while it waits for review, opens the editor; the change is kept. */
	@Test
	public void theReportPageOpensEditingWhileItWaitsForReview() throws Exception {
		// Status "1" with user 1 as the author is the case in which the page offers editing.
		JSONObject r = report("1", "第10周周报", "2", "1", "2", "", "完成登录模块");
		ReportUI ui = reports("1", 0, "我的汇报", 2);
		// Row 0 is the report just inserted, dated now; row 1 is the store's starting report.
		tap(list(ui), 0);
		ReportWebDetilsUI page = start(ReportWebDetilsUI.class, started(ReportWebDetilsUI.class));
		assertTrue(page(page).contains("完成登录模块"));
		click(page, R.id.tv_edit);
		EditReportActivity form = start(EditReportActivity.class, started(EditReportActivity.class));
		assertEquals("编辑汇报", text(form.getWindow().getDecorView(), R.id.textview));
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.linear_view);
		// Content held as a plain string, not a JSON array, loads as a single row.
		waitFor("the row", () -> rows.getChildCount() == 1);
		EditText content = (EditText) rows.getChildAt(0).findViewById(R.id.edt_content);
		assertEquals("完成登录模块", content.getText().toString());
		content.setText("完成登录和注册模块");
		click(form, R.id.txt_button);
		waitFor("the change to be saved", form::isFinishing);
		assertEquals("汇报修改成功", ShadowToast.getTextOfLatestToast());
		// The edited content is saved as a one-element JSON array.
		assertEquals("[\"完成登录和注册模块\"]", r.getString("content"));
	}

	/** A new report needs a title, content and a reviewer; nothing is sent before. */
	@Test
	public void aNewReportNeedsATitleContentAndReviewer() {
		signIn("1");
		// The form is started directly with the "new" class extra, without going through the
		// reports screen.
		NewReportActivity form = start(NewReportActivity.class, new Intent().putExtra("class", "new"));
		waitFor("the categories", () -> "日报".equals(text(form.getWindow().getDecorView(), R.id.txt_one)));
		click(form, R.id.txt_button);
		assertEquals("请输入汇报标题", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_title, "3月月报");
		click(form, R.id.txt_button);
		assertEquals("请输入汇报内容", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edittext, "上线新版本");
		click(form, R.id.txt_button);
		assertEquals("请选择审阅人", ShadowToast.getTextOfLatestToast());
		// Only the store's starting report is there, so no failed submit inserted a row.
		assertEquals(1, server.store().table("report").size());
	}

	/** Report/view's details, as the details header reads them, hold when the report was sent and its review state. */
	@Test
	public void theReportDetailsHoldTheSendTimeAndReviewState() {
		// A hand-built reportinfo holding the fields the details parser reads, with an empty
		// content list, so no request is made.
		JSONObject info = Util.obj("title", "3月月报", "cname", "月报", "examine_cn", "李娜", "status_cn", "待审核",
				"deadline", "", "author_avatar", "", "examine_avatar", "", "addtime", "2016-03-07 09:00",
				"updatetime", "03-07 09:00", "status", "1", "author_cn", "王强", "getPoint", "0", "copy", "",
				"cancel", "0", "copy_arr", new JSONArray(), "getEvaluation", "", "is_examine", "待审阅");
		Myreportinfo details = new ReportsDetilsProtocol("Report/view", new HashMap<String, String>(),
				RuntimeEnvironment.getApplication()).paresFromJson(
						Util.obj("reportinfo", info, "contentList", new JSONArray()).toJSONString()).getReportinfo();
		// addtime comes through as sent, in full date-time form, alongside the review-state text.
		assertEquals("2016-03-07 09:00 待审阅", details.getAddtime() + " " + details.getIs_examine());
	}
}
