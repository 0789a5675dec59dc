/*
 * Covers meetings end to end: MeetingUI's three tabs and filters, the details page, the create and
 * edit form, cancelling, and recording minutes. meeting() seeds rows straight into server.store()
 * and returns the live row, so later puts change what the server answers and assertions read the
 * server's own updates. Helpers shared with ReportTest and MissionTest read the list and its
 * title, while tab(), filter(), tap() and openRow() drive MeetingUI. Picks made in
 * ReportClassActivity are delivered back by hand through receiveResult, because each screen runs
 * as its own started activity.
 */
package com.teldelio.gtds;

import static com.teldelio.gtds.ReportTest.list;
import static com.teldelio.gtds.ReportTest.openTile;
import static com.teldelio.gtds.ReportTest.row;
import static com.teldelio.gtds.ReportTest.rows;
import static com.teldelio.gtds.ReportTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.meeting.MeetDetailsUI;
import com.teldelio.gtds.activity.meeting.MeetingUI;
import com.teldelio.gtds.activity.meeting.NewMeetingActivity;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.activity.schedule.ScheduleActivity;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.utils.StringUtils;

import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting lists, the meeting page, creating, editing,
 * cancelling and recording a meeting, from the home tab's meetings tile.
 */
public class MeetingTest extends AppTest {

	/**
	 * Times are epoch seconds and the meeting lasts 3600 seconds. partner is a comma-terminated id
	 * list such as "1,3,", and the agenda is the title followed by "的议程".
	 */
	static JSONObject meeting(String author, String leader, String partner, String title, String status, long start) {
		return server.store().insert("meeting", Util.obj("author", author, "title", title, "desc", title + "的议程",
				"cid", "1", "leader", leader, "partner", partner, "address", "3楼会议室", "status", status,
				"starttime", String.valueOf(start), "endtime", String.valueOf(start + 3600), "content", "", "readers", ""));
	}

	/** Whether MeetingUI shows n rows (0: the empty page). */
	static boolean shows(MeetingUI ui, int n) {
		// For n == 0 only the empty-page image is checked; otherwise the list must exist and hold
		// exactly n rows.
		return n == 0 ? ui.findViewById(R.id.img_class).isShown() : list(ui) != null && rows(list(ui)) == n;
	}

	/** Switches MeetingUI to tab k through its title's dropdown, and waits for its n rows. */
	static void tab(MeetingUI ui, int k, String name, int n) {
		click(ui, R.id.rl);
		// Clicking the title opens a popup whose content is the tab list, and item k of it is
		// tapped.
		ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tabs.performItemClick(null, k, k);
		waitFor(name, () -> title(ui).startsWith(name) && shows(ui, n));
	}

	/** Chooses option k of column col of MeetingUI's filter bar, and waits for its n rows. */
	static void filter(MeetingUI ui, int col, int k, int n) {
		// The filter bar is child 1 of the first view under the content frame; MissionTest.filter
		// does the choosing.
		ViewGroup root = (ViewGroup) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0);
		MissionTest.filter(root.getChildAt(1), col, k);
		waitFor("the filtered list", () -> shows(ui, n));
	}

	/** Taps row k of the list. */
	static void tap(MeetingUI ui, int k) {
		ListView l = list(ui);
		// ListView positions count header views, so row k sits at header count + k, while k is
		// passed as the id.
		l.performItemClick(row(l, k), l.getHeaderViewsCount() + k, k);
	}

	/** The screen a row of a freshly opened MeetingUI starts (tab 0: my meetings). */
	static <T extends Activity> T openRow(String title, Class<T> screen) {
		MeetingUI ui = start(MeetingUI.class, new Intent(RuntimeEnvironment.getApplication(), MeetingUI.class));
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog must close first; an existing list alone may still hold rows from
		// before the load.
		waitFor("the list", () -> !loading.isShowing() && list(ui) != null);
		// Every row with a matching title is tapped, and the screen is then started from the
		// recorded intent of the given class.
		for (int k = 0; k < rows(list(ui)); k++) {
			if (title.equals(text(row(list(ui), k), R.id.txt_title))) {
				tap(ui, k);
			}
		}
		return start(screen, started(screen));
	}

	/** Picks a meeting category in ReportClassActivity, opened by a button, and hands its result back. */
	static void category(Activity host, int button, String name) {
		click(host, button);
		Intent i = started(ReportClassActivity.class);
		ReportClassActivity picker = start(ReportClassActivity.class, i);
		ListView lv = (ListView) picker.findViewById(R.id.client_list);
		waitFor("the categories", () -> lv.getAdapter() != null);
		// Unlike ContactsTest.choose, a name that is not listed is not caught here: the picker's
		// result is delivered whether or not anything was clicked.
		for (int k = 0; k < lv.getAdapter().getCount(); k++) {
			View v = lv.getAdapter().getView(k, null, lv);
			if (name.equals(text(v, R.id.text))) {
				lv.performItemClick(v, k, k);
			}
		}
		shadowOf(host).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void theMeetingsTileOpensMyMeetings() {
		signIn("1");
		// One day ahead in seconds. Only the first meeting involves user 1 (as leader), so the
		// title reads "我的会议(1)".
		long start = Util.now() + 86400;
		server.store().insert("meeting", Util.obj("author", "2", "title", "技术评审", "desc", "评审登录模块",
				"cid", "1", "leader", "1", "partner", "3,", "address", "3楼会议室", "status", "1",
				"starttime", String.valueOf(start), "endtime", String.valueOf(start + 3600), "readers", ""));
		server.store().insert("meeting", Util.obj("author", "2", "title", "市场周会", "desc", "",
				"cid", "1", "leader", "4", "partner", "5,", "status", "1",
				"starttime", String.valueOf(start), "endtime", String.valueOf(start + 3600), "readers", ""));

		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("my meetings", () -> "我的会议(1)".equals(title(ui)));
		assertEquals(1, rows(list(ui)));
		View meeting = row(list(ui), 0);
		assertEquals("技术评审", text(meeting, R.id.txt_title));
		assertEquals("评审登录模块", text(meeting, R.id.tv_content));
		// Category 1 shows as 周会. The row names the author with "发布人:", and its time joins start
		// and end with "至".
		assertEquals("周会", text(meeting, R.id.tv_report_class));
		assertEquals("发布人:李娜", text(meeting, R.id.my_role));
		assertEquals("未查看", text(meeting, R.id.tv_mission_state));
		assertEquals(StringUtils.getDateToString(String.valueOf(start), "1") + "至"
				+ StringUtils.getDateToString(String.valueOf(start + 3600), "1"), text(meeting, R.id.txt_time));
	}

	@Test
	public void withoutMeetingsTheEmptyPageOffersANewOne() {
		signIn("1");
		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("the empty page", () -> ui.findViewById(R.id.img_class).isShown());
		assertNull(list(ui));
		assertEquals("新建会议", text(ui.getWindow().getDecorView(), R.id.tv_create));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.iv_bar_right).getVisibility());
	}

	@Test
	public void theTabsAndFiltersListMeetingsAndACancelledOneOnlySaysSo() {
		signIn("1");
		long start = Util.now() + 86400;
		meeting("2", "4", "1,", "技术评审", "1", start);
		meeting("2", "1", "3,", "月度总结", "3", start + 60);
		meeting("1", "4", "5,", "客户拜访", "1", start + 120);
		meeting("3", "3", "", "招聘面试", "1", start + 180);

		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		// User 1 is involved in the first two meetings. The cancelled one (status "3") is listed
		// first, and tapping it only shows a notice and starts no screen.
		waitFor("my meetings", () -> shows(ui, 2));
		assertEquals("已取消", text(row(list(ui), 0), R.id.tv_mission_state));
		tap(ui, 0);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals("该会议已取消", text(notice.getWindow().getDecorView(), R.id.txt));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Tab 1 lists only meetings authored by user 1, and its row names the leader with "负责人:".
		tab(ui, 1, "我发起的", 1);
		assertEquals("我发起的(1)", title(ui));
		assertEquals("客户拜访", text(row(list(ui), 0), R.id.txt_title));
		assertEquals("负责人:刘洋", text(row(list(ui), 0), R.id.my_role));

		tab(ui, 2, "会议总览", 4);
		assertEquals("会议总览(3)", title(ui));
		// On the overview, the meeting with the latest start is listed first.
		assertEquals("招聘面试", text(row(list(ui), 0), R.id.txt_title));
		filter(ui, 1, 3, 2); // 市场部
		assertEquals("客户拜访", text(row(list(ui), 0), R.id.txt_title));
		filter(ui, 0, 2, 0); // 月会
	}

	@Test
	public void theListLoadsItsNextPageOfTen() {
		signIn("1");
		// Twelve meetings, one minute apart. The first page shows 10, and calling onLoad directly
		// fetches the rest.
		for (int i = 0; i < 12; i++) {
			meeting("2", "4", "1,", "例会" + i, "1", Util.now() + 86400 + i * 60);
		}
		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("the first page", () -> shows(ui, 10));
		ui.onLoad();
		waitFor("the second page", () -> rows(list(ui)) == 12);
		// Row 11 is the earliest start, so the list runs from latest to earliest.
		assertEquals("例会0", text(row(list(ui), 11), R.id.txt_title));
	}

	@Test
	public void aMeetingOpensOnItsPageWithTimesPlaceAndPeopleAndIsThenSeen() {
		signIn("1");
		long start = Util.now() + 86400;
		JSONObject m = meeting("2", "4", "1,3,", "技术评审", "1", start);

		MeetDetailsUI page = openRow("技术评审", MeetDetailsUI.class);
		waitFor("the meeting", () -> "技术评审".equals(text(page, R.id.tv_title)));
		assertEquals("会议详情", text(page, R.id.tv_bar_text));
		assertEquals("技术评审的议程", text(page, R.id.tv_meeting_content));
		assertEquals("周会", text(page, R.id.tv_meettype));
		// Category 1 is drawn in green. The edit action tv_right is hidden because user 1 did not
		// author this meeting, and opening the page adds "1," to readers.
		assertEquals(page.getResources().getColor(R.color.green), ((TextView) page.findViewById(R.id.tv_meettype)).getCurrentTextColor());
		assertEquals(StringUtils.getDateToString(String.valueOf(start), "1"), text(page, R.id.tv_start_time));
		assertEquals(StringUtils.getDateToString(String.valueOf(start + 3600), "1"), text(page, R.id.tv_endtime));
		assertEquals("3楼会议室", text(page, R.id.tv_meet_address));
		assertEquals("未记录", text(page, R.id.tv_meet_content));
		assertEquals("李娜", text(page, R.id.tv_leader));
		GridView partners = (GridView) page.findViewById(R.id.list_panter);
		assertEquals("王强", text(partners.getAdapter().getView(1, null, partners), R.id.new_txt_name));
		assertEquals(View.GONE, page.findViewById(R.id.tv_right).getVisibility());
		assertEquals("1,", m.getString("readers"));
	}

	@Test
	public void aMeetingOnMyScheduleOpensOnItsPageWithoutEdit() {
		signIn("1");
		meeting("1", "1", "", "部门周会", "1", Util.now());
		// Reached from the schedule, the page hides editing even though user 1 authored the
		// meeting.
		ScheduleActivity day = openTile(R.id.relat_schedule, ScheduleActivity.class);
		ListView items = (ListView) day.findViewById(R.id.listview);
		waitFor("the day", () -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		MeetDetailsUI page = start(MeetDetailsUI.class, started(MeetDetailsUI.class));
		waitFor("the meeting", () -> "部门周会".equals(text(page, R.id.tv_title)));
		assertEquals(View.GONE, page.findViewById(R.id.tv_right).getVisibility());
	}

	@Test
	public void aNewMeetingIsSavedWithItsCategoryTimesAndPeopleAndShowsInTheirLists() {
		signIn("1");
		// The cid "4" asserted below rests on this insert being given id 4. With an extra category
		// the last type label reads "更多" instead of a category name.
		server.store().insert("meeting_category", Util.obj("comid", "1", "name", "项目会"));
		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("the empty page", () -> ui.findViewById(R.id.img_class).isShown());
		click(ui, R.id.iv_bar_right);
		NewMeetingActivity form = start(NewMeetingActivity.class, started(NewMeetingActivity.class));
		waitFor("the categories", () -> "更多".equals(text(form, R.id.txt_type_more)));
		type(form, R.id.edt_title, "季度规划");
		type(form, R.id.edittext1, "定下季度目标");
		type(form, R.id.edt_location, "大会议室");
		category(form, R.id.txt_type_more, "项目会");
		assertEquals("项目会", text(form, R.id.txt_class));

		click(form, R.id.txt_zhiding);
		// March 5 of next year is always in the future. txt_three sets a three-hour span, checked
		// below as start + 3 * 3600.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		PickerTest.chooseTime(year + "-03-05 09:30");
		assertEquals(year + "-03-05 09:30", text(form, R.id.txt_time));
		click(form, R.id.txt_three);
		PickerTest.pick(form, R.id.img_add1, 300, "李娜");
		PickerTest.pick(form, R.id.img_add2, 200, "王强", "陈静");
		assertEquals("李娜", text(form, R.id.add_txt_name));
		click(form, R.id.txt_submit);
		waitFor("the save", form::isFinishing);
		assertEquals("会议添加成功", ShadowToast.getTextOfLatestToast());

		JSONObject m = server.store().find("meeting", "1");
		assertEquals("季度规划", m.getString("title"));
		assertEquals("1", m.getString("author"));
		assertEquals("2", m.getString("leader"));
		// Partners are compared as sets, since their order in the stored list is not fixed.
		assertEquals(new HashSet<>(Util.ids("3,5,")), new HashSet<>(Util.ids(m.getString("partner"))));
		assertEquals("4", m.getString("cid"));
		long start = Util.time(year + "-03-05 09:30");
		assertEquals(String.valueOf(start), m.getString("starttime"));
		assertEquals(String.valueOf(start + 3 * 3600), m.getString("endtime"));
		// Signing in as partner 5 shows the new meeting in that user's own list.
		signIn("5");
		MeetingUI partner = start(MeetingUI.class, new Intent(RuntimeEnvironment.getApplication(), MeetingUI.class));
		waitFor("the partner's list", () -> shows(partner, 1));
		assertEquals("季度规划", text(row(list(partner), 0), R.id.txt_title));
	}

	@Test
	public void aMeetingNeedsATitleDescriptionPlaceAndALeaderThatIsStillChosen() {
		signIn("1");
		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("the empty page", () -> ui.findViewById(R.id.img_class).isShown());
		click(ui, R.id.tv_create);
		NewMeetingActivity form = start(NewMeetingActivity.class, started(NewMeetingActivity.class));
		// Without extra categories the last label is "临时会议". The checks run in order: title, then
		// description, then leader.
		waitFor("the categories", () -> "临时会议".equals(text(form, R.id.txt_type_more)));
		click(form, R.id.txt_submit);
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_title, "季度规划");
		click(form, R.id.txt_submit);
		assertEquals("请输入会议描述", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edittext1, "定下季度目标");
		type(form, R.id.edt_location, "大会议室");
		click(form, R.id.txt_submit);
		assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
		PickerTest.pick(form, R.id.img_add1, 300, "李娜");
		// lin_detea removes the chosen leader, so the submit is refused again and no meeting row
		// is written.
		click(form, R.id.lin_detea);
		click(form, R.id.txt_submit);
		assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertTrue(server.store().table("meeting").isEmpty());
	}

	/** The form a meeting's author edits: 我发起的 → the meeting page → 编辑. */
	private static NewMeetingActivity editForm(String title) {
		MeetingUI ui = start(MeetingUI.class, new Intent(RuntimeEnvironment.getApplication(), MeetingUI.class));
		// The meeting's author is neither its leader nor a partner, so tab 0 is empty and the
		// meeting is reached through tab 1.
		waitFor("the list", () -> shows(ui, 0));
		tab(ui, 1, "我发起的", 1);
		tap(ui, 0);
		MeetDetailsUI page = start(MeetDetailsUI.class, started(MeetDetailsUI.class));
		waitFor("the meeting", () -> title.equals(text(page, R.id.tv_title)));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_right).getVisibility());
		click(page, R.id.tv_right);
		NewMeetingActivity form = start(NewMeetingActivity.class, started(NewMeetingActivity.class));
		waitFor("the form", () -> title.equals(text(form, R.id.edt_title)));
		return form;
	}

	@Test
	public void itsAuthorEditsAMeetingKeepingItsTimesAndPartners() {
		signIn("1");
		long start = Util.now() + 86400;
		JSONObject m = meeting("1", "4", "3,5,", "客户拜访", "1", start);
		NewMeetingActivity form = editForm("客户拜访");
		// The form shows the start to the minute and the leader's name.
		assertEquals(Util.date(start, "yyyy-MM-dd HH:mm"), text(form, R.id.txt_time));
		assertEquals("刘洋", text(form, R.id.add_txt_name));
		type(form, R.id.edt_title, "客户回访");
		category(form, R.id.relat_notice_column, "月会");
		click(form, R.id.txt_submit);
		waitFor("the save", form::isFinishing);
		assertEquals("会议修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("客户回访", m.getString("title"));
		assertEquals("2", m.getString("cid"));
		assertEquals("3,5,", m.getString("partner"));
		assertEquals("4", m.getString("leader"));
		// The saved start is cut to the whole minute: 1700000059 becomes 1700000040. Partners and
		// leader are kept, and the row count stays 1 because an edit updates the row rather than
		// adding one.
		assertEquals(String.valueOf(start - start % 60), m.getString("starttime"));
		assertEquals(1, server.store().table("meeting").size());
	}

	@Test
	public void itsAuthorCancelsAMeetingOnce() {
		signIn("1");
		JSONObject m = meeting("1", "4", "3,", "客户拜访", "1", Util.now() + 86400);
		NewMeetingActivity form = editForm("客户拜访");
		assertEquals("取消会议", text(form, R.id.right_txtview));
		// Setting status "3" first makes the server refuse the cancel; after the reset the cancel
		// succeeds and sets "3" itself.
		m.put("status", "3");
		click(form, R.id.right_txtview);
		waitFor("the refusal", () -> "取消会议失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		m.put("status", "1");
		click(form, R.id.right_txtview);
		waitFor("the cancel", form::isFinishing);
		assertEquals("取消会议成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", m.getString("status"));
	}

	@Test
	public void theLeaderRecordsTheMinutesWhichThenShowOnTheMeetingPage() {
		signIn("1");
		// A meeting that began ten minutes ago and is led by user 1 opens the form in minutes
		// mode: the title is disabled and the minutes are required.
		JSONObject m = meeting("1", "1", "3,", "周例会", "1", Util.now() - 600);
		NewMeetingActivity form = openRow("周例会", NewMeetingActivity.class);
		waitFor("the meeting", () -> "周例会".equals(text(form, R.id.edt_title)));
		assertFalse(form.findViewById(R.id.edt_title).isEnabled());
		assertEquals(View.VISIBLE, form.findViewById(R.id.right_txtview).getVisibility());
		click(form, R.id.txt_submit);
		assertEquals("请填写会议记录", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edittext, "下周上线");
		click(form, R.id.txt_submit);
		waitFor("the save", form::isFinishing);
		assertEquals("会议记录添加成功", ShadowToast.getTextOfLatestToast());
		// Saving the minutes sets status "2", and the meeting then opens on its details page
		// showing them.
		assertEquals("2", m.getString("status"));

		MeetDetailsUI page = openRow("周例会", MeetDetailsUI.class);
		waitFor("the minutes", () -> "下周上线".equals(text(page, R.id.tv_meet_content)));
	}
}
