/*
 * Robolectric tests of the task screens: the list reached from the home tab with its title menu,
 * filter bar, paging and tomorrow row, the form that creates and edits tasks, and the task page a
 * WebView loads from the server. Tests seed task rows, sign in, start activities from the intents
 * the app itself issued, and wait for asynchronous replies. Robolectric renders no web pages, so
 * page() fetches the loaded URL directly and submit() posts the page's forms the way the WebView
 * would; task steps then run on the server and are checked in its store.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.mission.AllMissionDetailsActivity;
import com.teldelio.gtds.activity.mission.MissionUI;
import com.teldelio.gtds.activity.mission.MyFutureMissionActivity;
import com.teldelio.gtds.activity.mission.MissionWebDetailsUI;
import com.teldelio.gtds.activity.mission.NewMissionActivity;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.server.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tasks: my tasks (MissionUI from the home tab's task tile), dispatched, overview, tomorrow's,
 * the task page, a new task, edit, delete.
 */
public class MissionTest extends AppTest {

	/**
	 * Starts MissionUI from the intent the task tile issued, so it gets the same extras as a real
	 * tap; it always signs in as user 1, replacing any earlier sign-in.
	 */
	private static MissionUI openFromHome() {
		signIn("1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_task);
		return start(MissionUI.class, started(MissionUI.class));
	}

	/** The screen's views in the order MissionUI adds them: title, filters, tomorrow, list, staff list, no data. */
	private static View part(MissionUI ui, int i) {
		// Indexes 0 to 5 follow the view order in the comment above; if MissionUI adds or reorders
		// views, every caller's index shifts.
		return ((ViewGroup) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	/** The shown tasks as "title role". */
	private static List<String> rows(MissionUI ui) {
		// The adapter is unwrapped from the pull-to-refresh header so position 0 is the first
		// task; while the list is hidden the loop stops at once and the result is empty.
		ListView l = (ListView) part(ui, 3);
		ListAdapter a = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; l.getVisibility() == View.VISIBLE && i < a.getCount(); i++) {
			View row = a.getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.txt_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.my_role)).getText());
		}
		return out;
	}

	/**
	 * Times are seconds since the epoch, as the 86400-per-day arithmetic in the tests shows;
	 * addtime and starttime get the same value.
	 */
	private static void task(String title, String author, String leader, String partner, String status, long added) {
		server.store().insert("task", Util.obj("title", title, "content", "", "author", author, "leader", leader,
				"partner", partner, "status", status, "addtime", String.valueOf(added), "starttime", String.valueOf(added)));
	}

	@Test
	public void theTaskTileOpensMyTasksNewestFirst() {
		// Trace: user 1 leads the first and fourth tasks and is a partner in the second, while the
		// third is led by user 4, so three rows show, newest first (now+86460, now-3600,
		// now-7200); only the fourth lies ahead, giving the tomorrow count 1.
		long now = Util.now();
		task("整理周报", "2", "1", "", "2", now - 7200);
		task("客户回访", "2", "3", "1,", "1", now - 3600);
		task("采购办公用品", "1", "4", "", "2", now);
		task("明天的例会", "2", "1", "", "1", now + 86400 + 60);
		MissionUI ui = openFromHome();
		waitFor("my tasks", () -> rows(ui).size() == 3);
		assertEquals(List.of("明天的例会 负责人", "客户回访 参与人", "整理周报 负责人"), rows(ui));
		assertEquals("我的任务", ((TextView) part(ui, 0).findViewById(R.id.tv_bar_text)).getText().toString());
		assertEquals("1", ((TextView) part(ui, 2).findViewById(R.id.tv_num)).getText().toString());
	}

	@Test
	public void withNoTasksTheScreenOffersToCreateOne() {
		// User 1 has no part in the only task, so the empty page shows, the list is hidden and the
		// tomorrow count is 0.
		task("别人的任务", "2", "3", "4,", "2", Util.now());
		MissionUI ui = openFromHome();
		View noData = part(ui, 5);
		waitFor("the empty page", () -> noData.getVisibility() == View.VISIBLE);
		assertEquals("创建新任务", ((TextView) noData.findViewById(R.id.tv_create)).getText().toString());
		assertEquals(View.GONE, part(ui, 3).getVisibility());
		assertEquals("0", ((TextView) part(ui, 2).findViewById(R.id.tv_num)).getText().toString());
		noData.findViewById(R.id.tv_create).performClick();
		assertEquals("new", started(NewMissionActivity.class).getStringExtra("single_class"));
	}

	@Test
	public void aNewTaskIsSavedWithItsPeopleTimesAndCoinsAndShowsAmongMyDispatchedTasks() {
		MissionUI ui = openFromHome();
		waitFor("the empty page", () -> part(ui, 5).getVisibility() == View.VISIBLE);
		part(ui, 0).findViewById(R.id.iv_bar_right).performClick();
		NewMissionActivity form = start(NewMissionActivity.class, started(NewMissionActivity.class));
		assertEquals("新建任务", text(form, R.id.textview));
		((EditText) form.findViewById(R.id.edt_title)).setText("准备季度总结");
		((EditText) form.findViewById(R.id.edit_content)).setText("汇总各部门的数据");
		// The start is tomorrow at 09:30; txt_three then sets the end three days later, as the
		// endtime check below confirms.
		String day = Util.date(Util.now() + 86400, "yyyy-MM-dd");
		click(form, R.id.txt_zhiding);
		PickerTest.chooseTime(day + " 09:30");
		assertEquals(day + " 09:30", text(form, R.id.txt_time));
		click(form, R.id.txt_three);
		PickerTest.pick(form, R.id.img_add1, 300, "李娜");
		PickerTest.pick(form, R.id.img_add2, 200, "王强", "陈静");
		click(form, R.id.checks);
		// The coin range arrives asynchronously into the field max, so the plus presses wait for
		// it; two presses give setGold 2.
		waitFor("the coin range", () -> ReflectionHelpers.getField(form, "max") != null);
		click(form, R.id.img_zheng_jia);
		click(form, R.id.img_zheng_jia);
		click(form, R.id.txt_button);
		waitFor("the saved task", form::isFinishing);
		assertEquals("任务添加成功", ShadowToast.getTextOfLatestToast());

		JSONObject t = server.store().table("task").get(0);
		// Author is the signed-in user 1, the chosen leader is id 2, and need_check is 0 after the
		// checks box was tapped.
		assertEquals(List.of("1", "2", "准备季度总结", "汇总各部门的数据", "1", "2", "0"), List.of(Util.s(t, "author"),
				Util.s(t, "leader"), Util.s(t, "title"), Util.s(t, "content"), Util.s(t, "emergency"),
				Util.s(t, "setGold"), Util.s(t, "need_check")));
		// Partner ids may come back in any order, so they are sorted through a TreeSet before
		// comparing.
		assertEquals("[3, 5]", new java.util.TreeSet<String>(Util.ids(Util.s(t, "partner"))).toString());
		long start = Util.time(day + " 09:30");
		assertEquals(List.of(start, start + 3 * 86400), List.of(Util.time(Util.s(t, "starttime")), Util.time(Util.s(t, "endtime"))));

		// Restarting the list screen makes it load again; it now shows the dispatched view, where
		// the new task appears with the publisher role.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(ui);
		waitFor("my dispatched tasks", () -> rows(ui).equals(List.of("准备季度总结 发布人")));
		assertEquals("我派发的", ((TextView) part(ui, 0).findViewById(R.id.tv_bar_text)).getText().toString());
	}

	@Test
	public void theTaskFormAsksForWhatIsMissingAndKeepsCoinsInRange() {
		signIn("5");
		NewMissionActivity form = start(NewMissionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewMissionActivity.class).putExtra("single_class", "new"));
		// Checks come in order, title first and then leader, so the second press reports the
		// missing leader.
		click(form, R.id.txt_button);
		assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.edt_title)).setText("盘点库存");
		((EditText) form.findViewById(R.id.edit_content)).setText("清点办公用品");
		click(form, R.id.txt_button);
		assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
		// User 5's coin range has a maximum of 0, so the plus press is refused with a toast and
		// the count stays 0.
		waitFor("the coin range", () -> ReflectionHelpers.getField(form, "max") != null);
		click(form, R.id.img_zheng_jia);
		assertEquals("云币最多为0", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(form, R.id.txt_num));

		PickerTest.pick(form, R.id.img_add1, 300, "陈静");
		assertEquals(View.GONE, form.findViewById(R.id.lin_need_acceptance).getVisibility());
		// The end time is set before the start time; the save fails with a toast and no row is
		// stored. Choosing the leader has already hidden the acceptance row.
		click(form, R.id.txt_zhiding);
		PickerTest.chooseTime(Util.date(Util.now() + 86400, "yyyy-MM-dd HH:mm"));
		click(form, R.id.txt_more);
		PickerTest.chooseTime(Util.date(Util.now(), "yyyy-MM-dd HH:mm"));
		click(form, R.id.txt_button);
		waitFor("the refusal", () -> "任务添加失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.store().table("task").size());

		// Ticking check hides the coin row on this form, but a new form with the same leader shows
		// it again, so the hidden state is not carried between forms.
		PickerTest.pick(form, R.id.img_add1, 300, "李娜");
		click(form, R.id.check);
		assertEquals(View.GONE, form.findViewById(R.id.rel_yunbi).getVisibility());
		NewMissionActivity next = start(NewMissionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewMissionActivity.class).putExtra("single_class", "new"));
		PickerTest.pick(next, R.id.img_add1, 300, "李娜");
		assertEquals(View.VISIBLE, next.findViewById(R.id.rel_yunbi).getVisibility());
	}

	/** Picks an entry of the title menu: 0 我的任务, 1 我派发的, 2 任务总览. */
	private static void menu(MissionUI ui, int entry) {
		// Opens the title popup and picks an entry by position; passing a null view works only
		// because the listener uses the position.
		part(ui, 0).findViewById(R.id.rl).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.performItemClick(null, entry, entry);
	}

	/** Taps a row of a list with a pull-to-refresh header and returns the screen it starts. */
	static Intent tapRow(ListView l, int row, Class<?> screen) {
		// Position row + 1 skips the header at position 0.
		l.performItemClick(null, row + 1, 0);
		return started(screen);
	}

	/** The page the WebView shows, as the server serves it. */
	private static String page(WebView web) throws Exception {
		// Robolectric's WebView renders nothing, so the last loaded URL is fetched again over HTTP
		// to read the page.
		InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	@Test
	public void aDispatchedTaskOpensItsPageWhereItIsDeleted() throws Exception {
		// Task 1 is led by user 1 and authored by user 2, task 2 authored by user 1, so the
		// dispatched list shows only task 2; after the delete only task 1 is left.
		task("客户回访", "2", "1", "", "2", Util.now() - 60);
		task("整理合同", "1", "2", "3,", "2", Util.now());
		MissionUI ui = openFromHome();
		waitFor("my tasks", () -> rows(ui).size() == 1);
		menu(ui, 1);
		waitFor("my dispatched tasks", () -> rows(ui).equals(List.of("整理合同 发布人")));
		Intent open = tapRow((ListView) part(ui, 3), 0, MissionWebDetailsUI.class);
		assertEquals(List.of("2", "myp", "2"), List.of(open.getStringExtra("id"), open.getStringExtra("tag"), open.getStringExtra("status")));
		MissionWebDetailsUI detail = start(MissionWebDetailsUI.class, open);
		String html = page((WebView) detail.findViewById(R.id.wv_approve));
		assertTrue(html, html.contains("<h1>整理合同</h1>") && html.contains("负责人: 李娜") && html.contains("参与人: 王强"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_edit).getVisibility());

		click(detail, R.id.tv_detele);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_delet_mission).performClick();
		waitFor("the delete", detail::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("1"), List.of(Util.s(server.store().table("task").get(0), "id")));
	}

	@Test
	public void theTaskPageOffersOnlyWhatTheTaskAllowsAndClosesOnTheTaskList() {
		// The same intent is changed between starts, so each screen gets the extras as they stand
		// then: status 3 hides both edit and delete, status 4 shows delete, and tag my with status
		// 2 hides edit.
		task("整理合同", "1", "2", "", "3", Util.now());
		signIn("1");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MissionWebDetailsUI.class)
				.putExtra("id", "1").putExtra("tag", "myp").putExtra("status", "3");
		MissionWebDetailsUI waiting = start(MissionWebDetailsUI.class, open);
		assertEquals(View.GONE, waiting.findViewById(R.id.tv_edit).getVisibility());
		assertEquals(View.GONE, waiting.findViewById(R.id.tv_detele).getVisibility());
		MissionWebDetailsUI done = start(MissionWebDetailsUI.class, open.putExtra("status", "4"));
		assertEquals(View.VISIBLE, done.findViewById(R.id.tv_detele).getVisibility());
		MissionWebDetailsUI mine = start(MissionWebDetailsUI.class, open.putExtra("tag", "my").putExtra("status", "2"));
		assertEquals(View.GONE, mine.findViewById(R.id.tv_edit).getVisibility());

		WebView web = (WebView) mine.findViewById(R.id.wv_approve);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.url()) && url.contains("r=Task/view") && url.contains("id=1"));
		// A link to the task's own page keeps the screen open, while a link to task/index finishes
		// it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.link("Task/view", "id", "1"));
		assertFalse(mine.isFinishing());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.link("task/index"));
		assertTrue(mine.isFinishing());
	}

	/** Sends a form of the page as the WebView would, with the fields given, and returns the page it leads to. */
	private static String submit(String html, String form, String... fields) throws Exception {
		// The form is found by its id; DOTALL lets its body span lines, group 1 is the action URL
		// and group 2 the body.
		Matcher m = Pattern.compile("<form id=\"" + form + "\" method=\"post\" action=\"([^\"]+)\">(.*?)</form>", Pattern.DOTALL)
				.matcher(html);
		assertTrue(html, m.find());
		StringBuilder body = new StringBuilder();
		// Hidden inputs are sent first, URL-encoded, then the fields as name/value pairs; an odd
		// last name without a value is dropped by the k + 1 bound. Example: fields agree, 1,
		// evaluation, x add agree=1&evaluation=x& after the hidden ones.
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(m.group(2));
		while (hidden.find()) {
			body.append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8")).append('&');
		}
		for (int k = 0; k + 1 < fields.length; k += 2) {
			body.append(fields[k]).append('=').append(URLEncoder.encode(fields[k + 1], "UTF-8")).append('&');
		}
		// The action is read from HTML, so &amp; must become & before the URL is opened; with
		// setDoOutput and a write, HttpURLConnection sends a POST.
		HttpURLConnection post = (HttpURLConnection) new URL(m.group(1).replace("&amp;", "&")).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** On its page the leader takes a task and applies to finish it, the author checks it; an unfinished one may be cancelled. */
	@Test
	public void aTaskGoesThroughItsStepsOnItsPageToFinished() throws Exception {
		// Both tasks are authored by user 1 and led by user 2 with status 1; user 2 signs in to
		// act as leader on task 1.
		task("整理合同", "1", "2", "", "1", Util.now());
		task("采购办公用品", "1", "2", "", "1", Util.now() - 60);
		signIn("2");
		MissionWebDetailsUI mine = start(MissionWebDetailsUI.class, new Intent(RuntimeEnvironment.getApplication(),
				MissionWebDetailsUI.class).putExtra("id", "1").putExtra("tag", "my").putExtra("status", "1"));
		WebView web = (WebView) mine.findViewById(R.id.wv_approve);
		String html = submit(page(web), "receive");
		assertTrue(html, html.contains("状态: 进行中"));
		Matcher apply = Pattern.compile("<a id=\"applyFinish\" href=\"([^\"]+)\"").matcher(html);
		assertTrue(html, apply.find());
		String applyUrl = apply.group(1).replace("&amp;", "&");
		// The current page and then the apply page are pushed into the shadow's history so the
		// WebView has a page to go back to when the back key is pressed below.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		web.loadUrl(applyUrl);
		shadowOf(web).pushEntryToHistory(applyUrl);
		html = submit(page(web), "apply", "content", "合同已全部归档");
		assertTrue(html, html.contains("状态: 待验收"));
		// the back key steps out of the apply page, not out of the screen
		assertTrue(mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// so may the page's own back link through the bridge (android.click), which it reaches only when marked
		assertTrue(shadowOf(web).getJavascriptInterface("android").getClass().getMethod("click")
				.isAnnotationPresent(JavascriptInterface.class));

		// openFromHome signs in as user 1, the author, who sees both tasks in the dispatched list;
		// row 0 is task 1, the newer one, now at status 3.
		MissionUI ui = openFromHome();
		menu(ui, 1);
		waitFor("my dispatched tasks", () -> rows(ui).size() == 2);
		Intent open = tapRow((ListView) part(ui, 3), 0, MissionWebDetailsUI.class);
		assertEquals("3", open.getStringExtra("status"));
		// The check form with agree 1 finishes the task and leaves no form on the page; the
		// summary from the apply step and the evaluation are stored on the row.
		html = submit(page((WebView) start(MissionWebDetailsUI.class, open).findViewById(R.id.wv_approve)), "check",
				"agree", "1", "evaluation", "及时完成");
		assertTrue(html, html.contains("状态: 已完成") && !html.contains("<form"));
		assertEquals("合同已全部归档 及时完成", Util.s(server.store().find("task", "1"), "summary") + " "
				+ Util.s(server.store().find("task", "1"), "evaluation"));
		open = tapRow((ListView) part(ui, 3), 1, MissionWebDetailsUI.class);
		// Cancelling the other, unfinished task sets its status to 5.
		submit(page((WebView) start(MissionWebDetailsUI.class, open).findViewById(R.id.wv_approve)), "cancel");
		assertEquals("5", Util.s(server.store().find("task", "2"), "status"));

		// Column 2, option 1 narrows the list to the finished task, whose page hides edit.
		filter(part(ui, 1), 2, 1);
		waitFor("the finished task", () -> rows(ui).equals(List.of("整理合同 发布人")));
		open = tapRow((ListView) part(ui, 3), 0, MissionWebDetailsUI.class);
		assertEquals(View.GONE, start(MissionWebDetailsUI.class, open).findViewById(R.id.tv_edit).getVisibility());
	}

	@Test
	public void aTaskIsEditedFromItsPage() {
		task("整理合同", "1", "2", "3,", "1", Util.now());
		// fluentPut returns the object, so endtime one day ahead and the content are set in one
		// chain.
		server.store().find("task", "1").fluentPut("endtime", String.valueOf(Util.now() + 86400)).put("content", "按年份归档");
		signIn("1");
		MissionWebDetailsUI detail = start(MissionWebDetailsUI.class, new Intent(RuntimeEnvironment.getApplication(),
				MissionWebDetailsUI.class).putExtra("id", "1").putExtra("tag", "myp").putExtra("status", "1"));
		click(detail, R.id.tv_edit);
		Intent edit = started(NewMissionActivity.class);
		assertEquals("edit", edit.getStringExtra("single_class"));
		NewMissionActivity form = start(NewMissionActivity.class, edit);
		// The form fills in asynchronously, so the title is awaited before anything changes; the
		// start text is kept to check it survives the save.
		waitFor("the task", () -> text(form, R.id.edt_title).equals("整理合同"));
		assertEquals("编辑任务", text(form, R.id.textview));
		assertEquals("李娜", text(form, R.id.add_txt_name));
		String start = text(form, R.id.txt_time);
		((EditText) form.findViewById(R.id.edt_title)).setText("整理并归档合同");
		// Adding a partner gives id 4 next to the existing 3, while the leader stays 2.
		PickerTest.pick(form, R.id.img_add2, 200, "刘洋");
		click(form, R.id.txt_button);
		waitFor("the saved task", form::isFinishing);
		assertEquals("任务修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject t = server.store().find("task", "1");
		assertEquals(List.of("整理并归档合同", "2", "[3, 4]", start), List.of(Util.s(t, "title"), Util.s(t, "leader"),
				new java.util.TreeSet<String>(Util.ids(Util.s(t, "partner"))).toString(),
				Util.date(Util.time(Util.s(t, "starttime")), "yyyy-MM-dd HH:mm")));
	}

	/** Opens column i of a filter bar (TopFilterView's root) and taps its option (past the last: the footer). */
	static void filter(View bar, int i, int option) {
		// The bar's first child is the column grid; clicking column i opens a popup whose listview
		// holds the options. The option view is built fresh and clicked directly, so this works
		// only when the adapter sets the click listener in getView.
		AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) bar).getChildAt(0);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		options.getAdapter().getView(option, null, options).performClick();
	}

	static int count(ListView l) {
		// Counts the wrapped items only, leaving out the pull-to-refresh header.
		return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The people of the staff overview as "name 总任务(n)". */
	private static List<String> staff(MissionUI ui) {
		ListView l = (ListView) part(ui, 4);
		ListAdapter a = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; l.getVisibility() == View.VISIBLE && i < a.getCount(); i++) {
			View row = a.getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.txt_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.mission_all)).getText());
		}
		return out;
	}

	@Test
	public void myTasksPageFilterAndRefresh() {
		// Eleven tasks led by user 1 plus one where user 1 is a partner: the first page shows 10,
		// and onLoad fetches the other 2 for 12.
		for (int i = 0; i < 11; i++) {
			task("任务" + i, "2", "1", "", "2", Util.now() - 3600 - i * 60);
		}
		task("已完成的任务", "2", "3", "1,", "4", Util.now() - 60);
		MissionUI ui = openFromHome();
		waitFor("the first page", () -> rows(ui).size() == 10);
		ui.onLoad();
		waitFor("the second page", () -> rows(ui).size() == 12);
		// Column 1, option 2 keeps only the task user 1 takes part in; column 2, option 2 then
		// finds nothing unfinished, since that task has status 4.
		filter(part(ui, 1), 1, 2);
		waitFor("the tasks I take part in", () -> rows(ui).equals(List.of("已完成的任务 参与人")));
		filter(part(ui, 1), 2, 2);
		waitFor("none unfinished", () -> part(ui, 5).getVisibility() == View.VISIBLE);
		// A new unfinished task with user 1 as partner appears only after onReflash; column 0,
		// option 5 then empties the list again.
		task("新的协作", "4", "2", "1,", "1", Util.now());
		ui.onReflash();
		waitFor("the refreshed list", () -> rows(ui).equals(List.of("新的协作 参与人")));
		filter(part(ui, 1), 0, 5);
		waitFor("none before today", () -> part(ui, 5).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theOverviewListsTasksByDepartmentAndStaffWithOnePersonsTasks() {
		// User 2 leads two tasks, one finished, and user 4 leads one; the overview lists all three
		// before the department filter narrows it to user 2's two.
		task("技术评审", "1", "2", "", "2", Util.now() - 120);
		task("市场调研", "1", "4", "", "2", Util.now() - 60);
		task("已完成的开发", "4", "2", "", "4", Util.now());
		MissionUI ui = openFromHome();
		waitFor("my tasks", () -> part(ui, 5).getVisibility() == View.VISIBLE);
		menu(ui, 2);
		waitFor("the company's tasks", () -> rows(ui).size() == 3);
		filter(part(ui, 1), 1, 2);
		waitFor("the tasks of 技术部", () -> rows(ui).equals(List.of("已完成的开发 负责人:李娜", "技术评审 负责人:李娜")));
		// Column 0, option 1 switches to the staff list, each person shown with a total task
		// count.
		filter(part(ui, 1), 0, 1);
		waitFor("the people of 技术部", () -> staff(ui).equals(List.of("李娜 总任务(2)", "王强 总任务(0)")));

		// Tapping the first person opens their task list with tag_class MISSION and their id 2.
		Intent open = tapRow((ListView) part(ui, 4), 0, AllMissionDetailsActivity.class);
		assertEquals(List.of("MISSION", "2"), List.of(open.getStringExtra("tag_class"), open.getStringExtra("id")));
		AllMissionDetailsActivity one = start(AllMissionDetailsActivity.class, open);
		ListView list = (ListView) one.findViewById(R.id.listview);
		waitFor("李娜's tasks", () -> text(one, R.id.textview).equals("李娜的任务") && count(list) == 2);
		// The count tabs sit two levels into ll2; tab 1 shows 1, and tapping it leaves only the
		// finished task, id 3, which opens with tag all.
		AdapterView<?> counts = (AdapterView<?>) ((ViewGroup) ((ViewGroup) one.findViewById(R.id.ll2)).getChildAt(0)).getChildAt(0);
		assertEquals("1", ((TextView) counts.getAdapter().getView(1, null, counts).findViewById(R.id.tv_text)).getText().toString());
		counts.performItemClick(null, 1, 1);
		waitFor("her finished task", () -> count(list) == 1);
		Intent page = tapRow(list, 0, MissionWebDetailsUI.class);
		assertEquals(List.of("3", "all"), List.of(page.getStringExtra("id"), page.getStringExtra("tag")));
	}

	@Test
	public void tomorrowsTasksOpenFromTheTomorrowRow() {
		// With only a task from today, tapping the tomorrow row shows a toast and opens nothing.
		task("今天的任务", "2", "1", "", "2", Util.now());
		MissionUI ui = openFromHome();
		waitFor("my tasks", () -> rows(ui).size() == 1);
		part(ui, 2).performClick();
		assertEquals("您暂时还没有明天或者后天的任务哦", ShadowToast.getTextOfLatestToast());
		// Start of today plus two days and 36000 seconds is ten in the morning the day after
		// tomorrow, which the row counts after a refresh.
		task("后天的汇报会", "2", "1", "", "1", Util.startOfToday() + 2 * 86400 + 36000);
		ui.onReflash();
		waitFor("a task ahead", () -> ((TextView) part(ui, 2).findViewById(R.id.tv_num)).getText().toString().equals("1"));
		part(ui, 2).performClick();
		Intent open = started(MyFutureMissionActivity.class);
		assertEquals("task/IndexFuture", open.getStringExtra("r"));
		MyFutureMissionActivity future = start(MyFutureMissionActivity.class, open);
		// The future screen's list is the second child of its content root; its only row is task
		// 2.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) future.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertEquals("明天/后天的任务(1)", ((TextView) future.findViewById(R.id.tv_bar_text)).getText().toString());
		waitFor("tomorrow's tasks", () -> count(list) == 1);
		assertEquals("2", tapRow(list, 0, MissionWebDetailsUI.class).getStringExtra("id"));
	}
}
