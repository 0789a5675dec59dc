/*
 * Tests of the notice list, the notice page and the notice form, seeded through the in-test
 * server's article table and driven with the list helpers shared from ReportTest. notice() inserts
 * a pinned notice and returns the stored row, which tests read again after the app has changed it.
 * open() walks from the home tile to a notice's page, optionally through the second tab, and waits
 * until the page holds its data. edit() goes on from that page to the filled form. Receivers are
 * stored as comma-ended id lists such as "3,5,", and tests compare the stored row with what the
 * form should have sent.
 */
package com.teldelio.gtds;

import static com.teldelio.gtds.ReportTest.field;
import static com.teldelio.gtds.ReportTest.list;
import static com.teldelio.gtds.ReportTest.openTile;
import static com.teldelio.gtds.ReportTest.row;
import static com.teldelio.gtds.ReportTest.rows;
import static com.teldelio.gtds.ReportTest.tab;
import static com.teldelio.gtds.ReportTest.tap;
import static com.teldelio.gtds.ReportTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.notice.CreateNewNoticeActivity;
import com.teldelio.gtds.activity.notice.NoticeClassActivity;
import com.teldelio.gtds.activity.notice.NoticeUI;
import com.teldelio.gtds.activity.notice.NoticeWebDetilsUI;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.server.Util;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notices tile: NoticeUI opened from the home tab shows the notices sent to me. */
public class NoticeTest extends AppTest {

	@Test
	public void theNoticesTileOpensTheNoticesSentToMe() {
		signIn("1");
		// Two notices are seeded and only the first lists user 1 among its receivers, so the list
		// should hold exactly one row.
		long now = Util.now();
		server.store().insert("article", Util.obj("author", "2", "title", "五一放假通知", "content", "5月1日至3日放假",
				"cid", "2", "receiver", "1,3,", "readers", "", "stick", "0", "addtime", String.valueOf(now - 3600)));
		server.store().insert("article", Util.obj("author", "2", "title", "技术部周会", "content", "周五下午三点",
				"cid", "1", "receiver", "3,", "readers", "", "stick", "0", "addtime", String.valueOf(now)));

		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		// The list view may be absent until data arrives (the empty-page test expects it null), so
		// it is checked for null before its rows are counted.
		waitFor("the notices", () -> list(ui) != null && rows(list(ui)) == 1);
		assertEquals("全部公告", title(ui));
		View notice = row(list(ui), 0);
		assertEquals("五一放假通知", text(notice, R.id.txt_title));
		assertEquals("5月1日至3日放假", text(notice, R.id.tv_content));
		assertEquals("发布人:李娜", text(notice, R.id.my_role));
		// The seeded readers field is empty, and the row's marker is expected to show.
		assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_rd2).getVisibility());
		// an administrator publishes: the "+" stays
		assertEquals(View.VISIBLE, ui.findViewById(R.id.iv_bar_right).getVisibility());
	}

	@Test
	public void withNothingToReadAColleagueSeesTheEmptyPageWithoutCreate() {
		signIn("3");
		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		// The empty page has no list, so its image is what signals that loading is over.
		waitFor("the empty page", () -> ui.findViewById(R.id.img_class).isShown());
		ListView shown = list(ui);
		assertNull(shown);
		assertEquals(View.GONE, ui.findViewById(R.id.lin_create).getVisibility());
		assertEquals(View.GONE, ui.findViewById(R.id.iv_bar_right).getVisibility());
		assertEquals(View.GONE, ui.findViewById(R.id.img_spinner).getVisibility());
	}

	/**
	 * Inserts a notice in category 1, pinned for 15 days, with content derived from the title, and
	 * returns the stored row; the tests rely on that object reflecting later changes made by the
	 * app, such as readers or an edited title.
	 */
	static JSONObject notice(String author, String title, String receiver) {
		return server.store().insert("article", Util.obj("author", author, "title", title, "content", title + "的内容",
				"cid", "1", "receiver", receiver, "readers", "", "stick", "1", "stick_days", "15", "addtime", Util.nowText()));
	}

	/** The page of the first notice of a tab (1: the ones I published), opened from the list. */
	static NoticeWebDetilsUI open(int tab, String title) {
		// Tab 0 is the default list; any positive tab switches and then waits for the second tab's
		// title and exactly one row, so callers must seed exactly one notice of their own.
		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		waitFor("the notices", () -> list(ui) != null && rows(list(ui)) > 0);
		if (tab > 0) {
			tab(ui, tab);
			waitFor("my notices", () -> "我发布的".equals(title(ui)) && list(ui) != null && rows(list(ui)) == 1);
		}
		assertEquals(title, text(row(list(ui), 0), R.id.txt_title));
		tap(list(ui), 0);
		NoticeWebDetilsUI page = start(NoticeWebDetilsUI.class, started(NoticeWebDetilsUI.class));
		// The page fetches its notice asynchronously; waiting for its info field means later taps
		// on edit or delete act on loaded data.
		waitFor("the notice data", () -> field(page, "info") != null);
		return page;
	}

	/** The second tab of a publisher lists only the notices he published. */
	@Test
	public void theMineTabListsOnlyMyNotices() {
		signIn("1");
		// User 1 receives the first notice and wrote the second, which is addressed only to user
		// 3; the all tab still counts both, while the second tab keeps only the one he wrote.
		notice("2", "五一放假通知", "1,3,");
		notice("1", "年会安排", "3,");
		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		waitFor("all notices", () -> list(ui) != null && rows(list(ui)) == 2);
		tab(ui, 1);
		waitFor("my notices", () -> "我发布的".equals(title(ui)) && rows(list(ui)) == 1);
		assertEquals("年会安排", text(row(list(ui), 0), R.id.txt_title));
	}

	/** A recipient opens the notice page; reading it marks it read for him alone. */
	@Test
	public void openingANoticeShowsItsPageAndMarksItRead() throws Exception {
		signIn("3");
		JSONObject n = notice("2", "五一放假通知", "1,3,");
		NoticeWebDetilsUI page = open(0, "五一放假通知");
		assertEquals("公告详情", text(page.getWindow().getDecorView(), R.id.tv_bar_text));
		assertEquals(View.GONE, page.findViewById(R.id.tv_edit).getVisibility());
		// The web view's last URL is fetched directly from the in-test server, so the rendered
		// page content and the author's name can be checked as text.
		String url = shadowOf((WebView) page.findViewById(R.id.wv_approve)).getLastLoadedUrl();
		assertTrue(url, url.contains("r=Article/view") && url.contains("id=" + n.getString("id")));
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("五一放假通知") && html.contains("五一放假通知的内容") && html.contains("李娜"));
		// Opening the page appends only the reader's id to readers, leaving the other receiver's
		// state untouched.
		assertEquals("3,", n.getString("readers"));
	}

	/** A new notice in a category from the picker, pinned for 7 days, reaches its recipient. */
	@Test
	public void aNewNoticeReachesItsRecipients() {
		signIn("1");
		server.store().insert("article_category", Util.obj("comid", "1", "name", "培训通知", "content", ""));
		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		// The create button is shown only for a publisher, so its appearance marks the list as
		// ready for user 1.
		waitFor("the list", () -> ui.findViewById(R.id.iv_bar_right).isShown());
		click(ui, R.id.iv_bar_right);
		CreateNewNoticeActivity form = start(CreateNewNoticeActivity.class, started(CreateNewNoticeActivity.class));
		waitFor("the categories", () -> "更多".equals(text(form.getWindow().getDecorView(), R.id.txt_more)));
		assertEquals("公司公告", text(form.getWindow().getDecorView(), R.id.txt_one));
		click(form, R.id.txt_more);
		Intent pick = started(NoticeClassActivity.class);
		NoticeClassActivity classes = start(NoticeClassActivity.class, pick);
		ListView lv = (ListView) classes.findViewById(R.id.listview);
		// Three categories plus the one inserted above make four rows; position 3 is the new
		// category, which is stored with cid 4.
		waitFor("the categories", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		lv.performItemClick(null, 3, 3);
		// Robolectric does not deliver activity results by itself, so the picker's result is
		// handed to the form explicitly.
		shadowOf(form).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
		assertEquals("培训通知", text(form.getWindow().getDecorView(), R.id.txt_column));

		click(form, R.id.img_add2);
		PickerTest.pick(form, 200, "王强");
		click(form, R.id.check);
		// Checking the pin box reveals the duration choices; the week choice is what yields
		// stick_days 7 below.
		assertEquals(View.VISIBLE, form.findViewById(R.id.lin_day).getVisibility());
		click(form, R.id.day_week);
		type(form, R.id.edt_title, "年会安排");
		type(form, R.id.edittext, "周五晚六点");
		click(form, R.id.txt_button);
		waitFor("the notice to be saved", form::isFinishing);
		assertEquals("公告添加成功", ShadowToast.getTextOfLatestToast());
		// The form's notice is the first row of the table, so it has id 1.
		JSONObject n = server.store().find("article", "1");
		// Both sides are built as objects so a failure shows every field at once instead of
		// stopping at the first mismatch.
		assertEquals(Util.obj("title", "年会安排", "content", "周五晚六点", "receiver", "3,", "cid", "4", "stick", "1",
				"stick_days", "7", "author", "1"), Util.obj("title", n.get("title"), "content", n.get("content"),
				"receiver", n.get("receiver"), "cid", n.get("cid"), "stick", n.get("stick"),
				"stick_days", n.get("stick_days"), "author", n.get("author")));

		signIn("3");
		NoticeUI his = openTile(R.id.relat_notice, NoticeUI.class);
		waitFor("his notices", () -> list(his) != null && rows(list(his)) == 1);
		assertEquals("年会安排", text(row(list(his), 0), R.id.txt_title));
		assertEquals(View.VISIBLE, row(list(his), 0).findViewById(R.id.iv_rd2).getVisibility());
	}

	/** The author edits his notice from its page; the form comes filled and the change is kept. */
	@Test
	public void editingANoticeKeepsItsRecipientsAndPin() {
		signIn("1");
		JSONObject n = notice("1", "年会安排", "3,5,");
		NoticeWebDetilsUI page = open(1, "年会安排");
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_detele).getVisibility());
		CreateNewNoticeActivity form = edit(page, "年会安排");
		// The box starts checked because notice() stored stick 1, and category 1 is shown by its
		// name.
		assertTrue(((CheckBox) form.findViewById(R.id.check)).isChecked());
		assertEquals("公司公告", text(form.getWindow().getDecorView(), R.id.txt_column));
		type(form, R.id.edt_title, "年会安排(改)");
		// the recipient picker opens with the notice's recipients chosen
		click(form, R.id.img_add2);
		Intent pick = started(CheckPeopleActivity.class);
		// The picker opens with both stored receivers already chosen, so confirming without taps
		// returns both names.
		assertEquals("[王强, 陈静]", PickerTest.confirm(form, pick, PickerTest.open(pick), 200).toString());
		click(form, R.id.txt_button);
		waitFor("the change to be saved", form::isFinishing);
		assertEquals("公告修改成功", ShadowToast.getTextOfLatestToast());
		// Receivers are sorted before comparing because the order the form sends them in is not
		// fixed; category and the 15-day pin must survive the edit.
		assertEquals("年会安排(改) 3,5, 1 15 1", n.getString("title") + " " + sorted(n.getString("receiver")) + " "
				+ n.getString("stick") + " " + n.getString("stick_days") + " " + n.getString("cid"));

		// pinning an unpinned notice while editing pins it for the first choice, three days
		n.put("stick", "0");
		CreateNewNoticeActivity again = edit(open(1, "年会安排(改)"), "年会安排(改)");
		click(again, R.id.check);
		click(again, R.id.txt_button);
		waitFor("the pin to be saved", again::isFinishing);
		// Checking the box without choosing a duration stores the first choice, 3 days.
		assertEquals("1 3", n.getString("stick") + " " + n.getString("stick_days"));
	}

	/** The edit form of a notice's page, once it is filled. */
	private static CreateNewNoticeActivity edit(NoticeWebDetilsUI page, String title) {
		click(page, R.id.tv_edit);
		CreateNewNoticeActivity form = start(CreateNewNoticeActivity.class, started(CreateNewNoticeActivity.class));
		waitFor("the filled form", () -> title.equals(text(form.getWindow().getDecorView(), R.id.edt_title)));
		return form;
	}

	/** Comma-ended ids ("5,3,") in ascending order ("3,5,"). */
	private static String sorted(String ids) {
		String[] a = ids.split(",");
		java.util.Arrays.sort(a);
		return String.join(",", a) + ",";
	}

	/** The author deletes his notice from its page. */
	@Test
	public void deletingANoticeRemovesIt() {
		signIn("1");
		notice("1", "年会安排", "3,");
		NoticeWebDetilsUI page = open(1, "年会安排");
		click(page, R.id.tv_detele);
		// Deletion only happens after the dialog's confirm entry is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_delet_mission).performClick();
		waitFor("the deletion", page::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().table("article").isEmpty());
	}

	/** A notice needs a title, then content; nothing is sent until both are there. */
	@Test
	public void aNoticeNeedsATitleAndContent() {
		signIn("1");
		// The form is started directly rather than from the list.
		CreateNewNoticeActivity form = start(CreateNewNoticeActivity.class,
				new Intent().putExtra("tag", "0"));
		click(form, R.id.txt_button);
		// The title is checked before the content, so the first send reports only the missing
		// title; neither failed send stores a row.
		assertEquals("请填写公告标题", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_title, "年会安排");
		click(form, R.id.txt_button);
		assertEquals("请填写公告内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().table("article").isEmpty());
	}
}
