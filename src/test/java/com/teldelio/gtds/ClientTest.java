/*
 * Exercises the client screens end to end under Robolectric against the test server from AppTest:
 * each test seeds rows through server.store(), opens the list from the home tile, drives taps, and
 * then checks both what the views bind and what the store holds. Screens that get started are only
 * recorded, so each next screen is built from its intent with start or an ActivityController, and
 * results travel back through back(). Lists fill asynchronously, so every adapter read waits with
 * waitFor first. The detail screen's controller is kept in a static field so returnTo can replay
 * its lifecycle after a form closes.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.client.AddClientActivity;
import com.teldelio.gtds.activity.client.AddProjectActivity;
import com.teldelio.gtds.activity.client.AddRecodeActivity;
import com.teldelio.gtds.activity.client.AddpeopleActivity;
import com.teldelio.gtds.activity.client.ClientDetailActivity;
import com.teldelio.gtds.activity.client.ClientReginActivity;
import com.teldelio.gtds.activity.client.ClientReginTwoActivity;
import com.teldelio.gtds.activity.client.ClientTypeActivity;
import com.teldelio.gtds.activity.client.ClientUI;
import com.teldelio.gtds.activity.client.EditClientActivity;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The client list (ClientUI) from the home tab's client tile, a client's tabs and their changes. */
public class ClientTest extends AppTest {

	/**
	 * Starts MainUI, taps the customer tile, then builds ClientUI from the intent that tap fired;
	 * the caller must sign in first, since the list shows only the signed-in user's clients.
	 */
	private static ClientUI openFromHome() {
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_customer);
		return start(ClientUI.class, started(ClientUI.class));
	}

	/**
	 * Depth-first, pre-order search that checks v itself before its children and returns the first
	 * match, so when several views of the type exist the earliest in the tree wins; null when
	 * there is none.
	 */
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

	/** The shown rows as "company type status | times (planned contact shown)". */
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		// The list's adapter is a HeaderViewListAdapter around the data adapter; unwrapping it
		// leaves only client rows, and the cast throws ClassCastException if the list has no
		// wrapper.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// A null convertView makes the adapter inflate and bind a fresh row, so each row is
			// read exactly as bound for position i without the list laying it out.
			View row = a.getView(i, null, lv);
			// The plan marker is appended only when the row's img view is visible; the first test
			// expects it only on the client with an unfinished contact plan.
			out.add(text(row, R.id.txt_title) + " " + text(row, R.id.txt_type) + " " + text(row, R.id.txt_status) + " | "
					+ text(row, R.id.txt_times) + (row.findViewById(R.id.img).getVisibility() == View.VISIBLE ? " (计划)" : ""));
		}
		return out;
	}

	@Test
	public void theClientTileShowsMyClientsAndTheServersFilterOptions() {
		// Of three clients only two have mid 1; the third belongs to user 2 and must stay off the
		// list. The client with a follow-up shows that follow-up's time as its last contact, the
		// other its creation time, both as month-day hour:minute.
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
		// Rows come from the server asynchronously, so the assertion waits until exactly two are
		// bound.
		waitFor("my clients", () -> rows(list).size() == 2);
		assertEquals(List.of("上海星辰贸易 潜在客户 初次接触 | 创建时间：03-02 10:15",
				"北京远航科技 vip客户 意向明确 | 上次联系时间：03-04 15:30 (计划)"), rows(list));

		// Column 0 of the filter bar holds the client types and column 1 the statuses, each headed
		// by an unrestricted choice.
		assertEquals(List.of("不限", "潜在", "普通", "vip"), options(ui, 0));
		assertEquals(List.of("不限", "初次接触", "意向明确", "已成交", "已流失"), options(ui, 1));
	}

	@Test
	public void theManagerSeesAllClientsByPagesAndByManager() {
		// User 1 owns only client 1 (k == 1) and user 2 the other 19; the addtime day grows with
		// k, so client 20 is the newest and is expected first once all clients are listed.
		signIn("1");
		for (int k = 1; k <= 20; k++) {
			server.store().insert("client", Util.obj("comid", "1", "companyname", "客户" + k, "mid", k == 1 ? "1" : "2",
					"type", "2", "status", "3", "addtime", "2016-03-" + (k + 10) + " 09:00"));
		}
		ClientUI ui = openFromHome();
		Zks_FL_ListView list = find(ui.getWindow().getDecorView(), Zks_FL_ListView.class);
		// Before the switch, the own list shows just user 1's single client.
		waitFor("my clients", () -> rows(list).size() == 1);
		// The tap opens a popup window whose content is a ListView of list choices; its position 1
		// widens the list to every client, as the counts that follow show.
		click(ui, R.id.rl);
		ListView titles = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		titles.performItemClick(null, 1, 1);
		// The wrapping adapter counts two entries besides the data rows: 12 here is a first page
		// of 10 of the 20 clients, and 22 after paging is all 20.
		waitFor("the first page", () -> list.getAdapter().getCount() == 12);
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		// In this list a row also binds the owner's name in txt_name and the status label in
		// txt_yes.
		assertEquals("客户20 普通客户 李娜 已成交", text(row, R.id.txt_title) + " " + text(row, R.id.txt_type) + " "
				+ text(row, R.id.txt_name) + " " + text(row, R.id.txt_yes));
		pullUp(list);
		waitFor("the second page", () -> list.getAdapter().getCount() == 22);
		// pulling past the last page stops loading, until another filter starts a new list
		pullUp(list);

		// Column 2 of the filter bar holds six entries; entry 2 narrows the list to user 2's 19
		// clients and entry 1 to user 1's single client.
		ListView managers = column(ui, 2);
		assertEquals(6, managers.getAdapter().getCount());
		managers.getAdapter().getView(2, null, managers).performClick();
		// 19 clients give 12 on the first page (10 plus the two extra entries), then 21 once the
		// remaining 9 arrive.
		waitFor("李娜's first page", () -> list.getAdapter().getCount() == 12);
		pullUp(list);
		waitFor("李娜's second page", () -> list.getAdapter().getCount() == 21);
		// One client plus the two extra entries makes the count 3.
		managers.getAdapter().getView(1, null, managers).performClick();
		waitFor("张伟's clients", () -> list.getAdapter().getCount() == 3);
	}

	/** Scrolls the list to its end and lets go, as a user does for more rows. */
	private static void pullUp(Zks_FL_ListView list) {
		// Calls the list's own scroll callbacks directly: onScroll with first visible 0, visible
		// count n and total n reports the last entry as on screen, and the idle state then starts
		// the next page's load. With n = 12 that is onScroll(list, 0, 12, 12).
		int n = list.getAdapter().getCount();
		list.onScroll(list, 0, n, n);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static TopFilterView filter(ClientUI ui) {
		try {
			// filterView is a private field of ClientUI, so it is read by reflection; renaming it
			// makes this helper fail the test with an AssertionError.
			java.lang.reflect.Field f = ClientUI.class.getDeclaredField("filterView");
			f.setAccessible(true);
			return (TopFilterView) f.get(ui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens column i of the filter bar and returns its options. */
	private static List<String> options(ClientUI ui, int i) {
		// Opening the column fills the popup; each option row is bound fresh and its R.id.text
		// read in order.
		ListView options = column(ui, i);
		List<String> out = new ArrayList<String>();
		for (int k = 0; k < options.getAdapter().getCount(); k++) {
			out.add(((TextView) options.getAdapter().getView(k, null, options).findViewById(R.id.text)).getText().toString());
		}
		// The popup is dismissed before returning, so each call leaves the filter bar closed for
		// the next column it opens.
		filter(ui).mPopupWindow.dismiss();
		return out;
	}

	/** Opens column i of the filter bar: the list of its options. */
	private static ListView column(ClientUI ui, int i) {
		// The filter bar's columns are the first GridView in the window; clicking item i with its
		// child view opens TopFilterView's single mPopupWindow, whose R.id.listview holds that
		// column's options.
		GridView columns = find(ui.getWindow().getDecorView(), GridView.class);
		columns.performItemClick(columns.getChildAt(i), i, i);
		return (ListView) filter(ui).mPopupWindow.getContentView().findViewById(R.id.listview);
	}

	// ---- a client's tabs and their changes ----

	/** Client 1 of user 1 with its details, contact 1 (王经理) and the seed's options. */
	private static void seedClient() {
		signIn("1");
		server.store().insert("client", Util.obj("comid", "1", "companyname", "北京远航科技", "mid", "1", "type", "3",
				"status", "2", "source", "2", "trade", "1", "district", "1", "sdistrict", "11", "address", "中关村大街1号",
				"tel", "010-62000000", "fax", "010-62000001", "email", "info@yuanhang.example", "website", "www.yuanhang.example",
				"remark", "老客户", "author", "1", "addtime", "2016-03-01 09:00"));
		server.store().insert("client_contact", Util.obj("clientid", "1", "name", "王经理", "position", "采购经理",
				"mobile", "13912345678", "tel", "010-62000002", "email", "wang@yuanhang.example", "qq", "20001"));
	}

	/**
	 * Controller of the detail screen last opened by openClient; returnTo drives this one, so it
	 * is valid only after openClient in the same test.
	 */
	private static ActivityController<ClientDetailActivity> detail;

	/** Opens the first client of my list from the home tab, as a user taps it. */
	private static ClientDetailActivity openClient() {
		ClientUI ui = openFromHome();
		Zks_FL_ListView list = find(ui.getWindow().getDecorView(), Zks_FL_ListView.class);
		waitFor("my clients", () -> rows(list).size() > 0);
		// Position 1 is the first client row, the wrapping adapter's position 0 being the entry in
		// front of the data rows.
		list.performItemClick(null, 1, 1);
		// Built through a controller rather than start so the controller can be kept in detail;
		// setup runs create, start and resume.
		detail = Robolectric.buildActivity(ClientDetailActivity.class, started(ClientDetailActivity.class)).setup();
		ClientDetailActivity d = detail.get();
		// The name text stays empty until the client's details come back from the server.
		waitFor("the client", () -> text(d, R.id.txt_name).length() > 0);
		return d;
	}

	/** The screen a click on id starts for a result. */
	private static <T extends Activity> T clickFor(Activity caller, int id, Class<T> type) {
		// getNextStartedActivityForResult takes the next recorded start-for-result off the
		// caller's queue, so each call builds the screen that click requested; a click that starts
		// nothing fails here on a null.
		click(caller, id);
		return start(type, shadowOf(caller).getNextStartedActivityForResult().intent);
	}

	/** Taps row n of a picker's list once its options have landed. */
	private static void choose(Activity picker, int n) {
		ListView lv = (ListView) picker.findViewById(R.id.client_list);
		// Options load asynchronously; waiting for more than n rows makes position n valid before
		// it is bound and clicked.
		waitFor("the options", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > n);
		lv.performItemClick(lv.getAdapter().getView(n, null, lv), n, n);
	}

	/** Hands what a finished screen set back to the screen that started it. */
	private static void back(Activity caller, Activity done) {
		// Only a finished screen hands back a result; done.getIntent() is the very intent the
		// caller started it with, which lets Robolectric match the request code and call the
		// caller's onActivityResult with the picker's code and data.
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Picks option n of ClientTypeActivity opened from the row id. */
	private static void pick(Activity form, int id, int n) {
		// Order matters: open, choose, then back, since choosing is what finishes the picker and
		// sets its result.
		ClientTypeActivity picker = clickFor(form, id, ClientTypeActivity.class);
		choose(picker, n);
		back(form, picker);
	}

	/** Taps 是 in the confirm dialog. */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Submits a form and waits until the server's answer closes it. */
	private static void submit(Activity form, String toast) {
		// The form finishes only after the server answers, so waiting on isFinishing waits for the
		// reply; a validation failure leaves the form open until waitFor gives up.
		click(form, R.id.txt_button);
		waitFor(toast, () -> form.isFinishing());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Taps a choice of the detail screen's popup menu. */
	private static void menu(int id) {
		// The menu is the application's latest popup window; its content view holds every choice
		// by id.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** Switches to a tab and waits for what its list shows. */
	private static ExpandableListView tab(ClientDetailActivity d, int radio, int list, int groups) {
		click(d, radio);
		ExpandableListView lv = (ExpandableListView) d.findViewById(list);
		// The adapter is set once the tab's data arrives; waiting for an exact group count also
		// waits out a reload still showing the old number.
		waitFor("the tab", () -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == groups);
		return lv;
	}

	/** A row's view of an expandable list, as the list binds it (group, or child 0 of it). */
	private static View row(ExpandableListView lv, int group, boolean child) {
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		// A null convertView inflates a fresh view; a child is always child 0 of its group,
		// flagged as the last child.
		return child ? a.getChildView(group, 0, true, null, lv) : a.getGroupView(group, false, null, lv);
	}

	private static List<String> groups(ExpandableListView lv) {
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
			// Each plan group's header shows its title with the count of its plans in brackets,
			// read from txt_status.
			out.add(text(row(lv, g, false), R.id.txt_status));
		}
		return out;
	}

	/** Comes back to the detail screen from a screen it started: onRestart reloads the tab. */
	private static void returnTo(ClientDetailActivity d) {
		// Walks the saved controller through leaving and coming back in the order Android calls
		// these steps, with restart between stop and start.
		detail.pause().stop().restart().start().resume();
	}

	@Test
	public void aClientOpensOnItsFourTabs() {
		// The seed adds a finished plan by user 1 and a follow-up by user 2, both naming contact
		// 1, so the plan and follow-up tabs have content.
		seedClient();
		server.store().insert("contact_plan", Util.obj("clientid", "1", "author", "1", "type", "2", "contact", "1",
				"contact_time", "2016-03-10", "remark", "上门演示", "finish", "1"));
		server.store().insert("client_feedback", Util.obj("clientid", "1", "author", "2", "type", "1", "contact", "1",
				"content", "电话沟通报价", "addtime", "2016-03-04 15:30"));
		ClientDetailActivity d = openClient();
		// The header shows the seed's type 3 and status 2 as labels and the owner named from mid
		// 1.
		assertEquals("北京远航科技 vip客户 张伟 意向明确", text(d, R.id.txt_name) + " " + text(d, R.id.txt_img_type) + " "
				+ text(d, R.id.txt_rank) + " " + text(d, R.id.txt_status));
		// Source and trade codes show as labels, and the region as province/district built from
		// district and sdistrict.
		assertEquals("朋友介绍 互联网 北京市/海淀区 010-62000000 info@yuanhang.example 老客户", text(d, R.id.txt_sources) + " "
				+ text(d, R.id.txt_trades) + " " + text(d, R.id.txt_regins) + " " + text(d, R.id.txt_phones) + " "
				+ text(d, R.id.txt_eamil) + " " + text(d, R.id.txt_remark));

		ExpandableListView people = tab(d, R.id.radio2, R.id.classification_lv2, 1);
		assertEquals("王经理", text(row(people, 0, false), R.id.txt_name));
		assertEquals("采购经理", text(row(people, 0, true), R.id.txt_contants_duty));

		// Plans fall into three fixed groups, done, in progress and overdue, whose headers carry
		// their counts; the finished plan lands in the first.
		ExpandableListView plans = tab(d, R.id.radio3, R.id.classification_lv1, 3);
		assertEquals(List.of("已完成(1)", "正在进行中(0)", "已超期(0)"), groups(plans));
		// The plan line joins the author's name, the planned date, the contact type word and the
		// contact's name.
		assertEquals("张伟于2016-03-10拜访联系王经理", text(row(plans, 0, true), R.id.txt_context));

		// Follow-ups use a plain ListView rather than an expandable one, so the wait is on the
		// adapter being set.
		click(d, R.id.radio4);
		ListView records = (ListView) d.findViewById(R.id.list_record);
		waitFor("the follow-ups", () -> records.getAdapter() != null);
		View record = records.getAdapter().getView(0, null, records);
		// The row shows its author (user 2, not the signed-in user), its type with the contact,
		// its content and its time without the year.
		assertEquals("李娜 电话给王经理 电话沟通报价 03-04 15:30", text(record, R.id.txt_name) + " " + text(record, R.id.txt_info)
				+ " " + text(record, R.id.txt_context) + " " + text(record, R.id.txt_time));
	}

	@Test
	public void aNewClientIsCheckedThenCreatedWithItsPickedOptionsAndFirstContact() {
		// Validation runs before anything is sent: an empty name is rejected by toast and the form
		// stays open.
		signIn("1");
		ClientUI ui = openFromHome();
		click(ui, R.id.iv_bar_right);
		AddClientActivity form = start(AddClientActivity.class, started(AddClientActivity.class));
		click(form, R.id.txt_button);
		assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());

		type(form, R.id.edit_name, "深圳云帆网络");
		// Each picker stores a code one above the chosen position: rank 1 becomes mid 2, status 0
		// becomes 1, type 1 becomes 2, source 2 becomes 3, trade 0 becomes 1, as the stored row
		// below confirms.
		pick(form, R.id.rel_rank, 1);
		pick(form, R.id.rel_status, 0);
		pick(form, R.id.rel_type, 1);
		pick(form, R.id.rel_source, 2);
		pick(form, R.id.rel_trade, 0);
		// leaving the region picker without a choice changes nothing
		ClientReginActivity regions = clickFor(form, R.id.rel_regin, ClientReginActivity.class);
		click(regions, R.id.linear_back);
		back(form, regions);
		assertEquals("", text(form, R.id.txt_regins));
		regions = clickFor(form, R.id.rel_regin, ClientReginActivity.class);
		choose(regions, 1);
		// The city picker is started by the region picker, not the form, so results flow back in
		// two steps: cities to regions, then regions to form. Positions 1 and 0 store district 2
		// and sdistrict 21.
		ClientReginTwoActivity cities = start(ClientReginTwoActivity.class, shadowOf(regions).getNextStartedActivityForResult().intent);
		choose(cities, 0);
		back(regions, cities);
		back(form, regions);
		assertEquals("李娜 初次接触 普通 展会 互联网 上海市/浦东新区", text(form, R.id.txt_rank) + " " + text(form, R.id.txt_status)
				+ " " + text(form, R.id.txt_types) + " " + text(form, R.id.txt_sources) + " " + text(form, R.id.txt_trades)
				+ " " + text(form, R.id.txt_regins));

		// The more-fields section must be opened before its fields are typed into.
		click(form, R.id.lin_more);
		// Ids are kept as strings beside their text and parsed back in the loop below.
		String[][] fields = {{"" + R.id.edit_address, "张江路88号"}, {"" + R.id.edit_phones, "021-50000000"},
				{"" + R.id.edit_fax, "021-50000001"}, {"" + R.id.edit_eamil, "yunfan.example"}, {"" + R.id.edit_urls, "www.yunfan.example"},
				{"" + R.id.edit_remark, "展会认识"}, {"" + R.id.edit_contants_name, "赵敏"}, {"" + R.id.edit_contants_duty, "总监"},
				{"" + R.id.edit_contants_phone1, "13712345678"}, {"" + R.id.edit_contants_phones, "021-50000002"},
				{"" + R.id.edit_contants_eamil, "zhao@yunfan.example"}, {"" + R.id.edit_contants_qq, "30001"}};
		for (String[] f : fields) {
			type(form, Integer.parseInt(f[0]), f[1]);
		}
		// An email value without an @ fails the check at submit, so the form stays open and
		// nothing is stored until it is corrected.
		click(form, R.id.txt_button);
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_eamil, "info@yunfan.example");
		submit(form, "客户新建成功");

		// On an empty table the new client gets id 1, and its first contact id 1 in
		// client_contact.
		JSONObject c = server.store().find("client", "1");
		assertEquals("深圳云帆网络 2 1 2 3 1 2 21 info@yunfan.example", String.join(" ", Util.s(c, "companyname"), Util.s(c, "mid"),
				Util.s(c, "status"), Util.s(c, "type"), Util.s(c, "source"), Util.s(c, "trade"), Util.s(c, "district"),
				Util.s(c, "sdistrict"), Util.s(c, "email")));
		assertEquals("赵敏", Util.s(server.store().find("client_contact", "1"), "name"));
	}

	@Test
	public void editingAClientKeepsWhatTheFormLeftUntouched() {
		seedClient();
		ClientDetailActivity d = openClient();
		// The img view opens the detail screen's popup menu, whose edit choice starts
		// EditClientActivity.
		click(d, R.id.img);
		menu(R.id.linear_my_client_edti);
		EditClientActivity form = start(EditClientActivity.class, started(EditClientActivity.class));
		// The edit form fills from the server, so it waits for the name before typing; the picked
		// rows show labels for the seed's codes.
		waitFor("the client", () -> text(form, R.id.edit_name).length() > 0);
		assertEquals("vip 北京市/海淀区", text(form, R.id.txt_types) + " " + text(form, R.id.txt_regins));
		type(form, R.id.edit_phones, "010-63000000");
		submit(form, "客户修改成功");

		JSONObject c = server.store().find("client", "1");
		// Every code matches the seed, so fields left alone go back with the values the form
		// loaded; only tel changed.
		assertEquals("1 2 3 2 1 1 11 010-63000000", String.join(" ", Util.s(c, "mid"), Util.s(c, "status"), Util.s(c, "type"),
				Util.s(c, "source"), Util.s(c, "trade"), Util.s(c, "district"), Util.s(c, "sdistrict"), Util.s(c, "tel")));
		// The detail screen shows the new phone only after returnTo makes it reload.
		returnTo(d);
		waitFor("the new phone", () -> text(d, R.id.txt_phones).equals("010-63000000"));
	}

	@Test
	public void aTransferredClientMovesToTheColleaguesList() {
		seedClient();
		ClientDetailActivity d = openClient();
		click(d, R.id.img);
		menu(R.id.linear_client_zhuanjiao);
		// The transfer choice starts the colleague picker for a result, titled for transfer.
		CheckPeopleActivity people = start(CheckPeopleActivity.class, shadowOf(d).getNextStartedActivityForResult().intent);
		assertEquals("转交客户", text(people, R.id.textview));
		// confirming without a colleague keeps the picker open and moves nothing
		click(people, R.id.right_txtview);
		assertEquals("您还没有选择哦", ShadowToast.getTextOfLatestToast());
		assertFalse(people.isFinishing());
		assertEquals("1", Util.s(server.store().find("client", "1"), "mid"));
		ExpandableListView lv = (ExpandableListView) people.findViewById(R.id.classification_lv);
		// Colleagues arrive in four groups; each child row's check_ll toggles that colleague, and
		// the loop checks the one whose name matches in every group.
		waitFor("the colleagues", () -> lv.getExpandableListAdapter().getGroupCount() == 4);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int k = 0; k < a.getChildrenCount(g); k++) {
				View row = a.getChildView(g, k, false, null, lv);
				if (text(row, R.id.txt_name).equals("李娜")) {
					row.findViewById(R.id.check_ll).performClick();
				}
			}
		}
		click(people, R.id.right_txtview);
		// Delivering the picker's result to the detail screen starts the transfer; the detail
		// screen finishes once the server confirms it, and mid becomes 2.
		back(d, people);
		waitFor("the transfer", () -> d.isFinishing());
		assertEquals("转交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", Util.s(server.store().find("client", "1"), "mid"));
		// Signing in as user 2 and reopening the list shows the moved client there.
		signIn("2");
		Zks_FL_ListView list = find(openFromHome().getWindow().getDecorView(), Zks_FL_ListView.class);
		waitFor("李娜's clients", () -> rows(list).size() == 1);
		assertTrue(rows(list).get(0).startsWith("北京远航科技"));
	}

	@Test
	public void contactsAreAddedEditedCalledAndDeleted() {
		seedClient();
		ClientDetailActivity d = openClient();
		tab(d, R.id.radio2, R.id.classification_lv2, 1);
		// txt_people opens the contact form in add mode, as its title shows.
		click(d, R.id.txt_people);
		AddpeopleActivity add = start(AddpeopleActivity.class, started(AddpeopleActivity.class));
		assertEquals("新增联系人", text(add, R.id.textview));
		type(add, R.id.edit_contants_name, "孙丽");
		type(add, R.id.edit_contants_duty, "财务");
		type(add, R.id.edit_contants_phone1, "0139");
		type(add, R.id.edit_contants_phones, "010-62000003");
		type(add, R.id.edit_contants_eamil, "sun@yuanhang.example");
		click(add, R.id.txt_button);
		// A four-digit mobile number fails the phone check; the contact is sent only with a valid
		// number.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_contants_phone1, "13912345679");
		submit(add, "联系人添加成功");
		returnTo(d);
		// After the reload the new contact is group 1, after the seeded one.
		ExpandableListView lv = tab(d, R.id.radio2, R.id.classification_lv2, 2);
		assertEquals("孙丽", text(row(lv, 1, false), R.id.txt_name));

		// call and text the first contact
		View child = row(lv, 0, true);
		// img_phone starts a tel: intent for the contact's mobile, and img_email an ACTION_SENDTO
		// with an smsto: URI for the same number, both recorded by the application shadow.
		child.findViewById(R.id.img_phone).performClick();
		assertEquals("tel:13912345678", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		child.findViewById(R.id.img_email).performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13912345678", sms.getAction() + " " + sms.getDataString());

		// edit the second one: tap its row, then its menu
		View group = lv.getChildAt(1);
		lv.performItemClick(group, 1, 0);
		group.findViewById(R.id.lin_edit).performClick();
		menu(R.id.linear_my_client_edti);
		AddpeopleActivity edit = start(AddpeopleActivity.class, started(AddpeopleActivity.class));
		waitFor("the contact", () -> text(edit, R.id.edit_contants_name).equals("孙丽"));
		type(edit, R.id.edit_contants_duty, "财务总监");
		submit(edit, "联系人修改成功");
		// The added contact is id 2 in client_contact, so the change is checked there.
		assertEquals("财务总监", Util.s(server.store().find("client_contact", "2"), "position"));

		// delete the first one
		group = lv.getChildAt(0);
		lv.performItemClick(group, 0, 0);
		group.findViewById(R.id.lin_edit).performClick();
		// On the contact menu, the choice that transfers a client deletes the contact, once the
		// confirm dialog is accepted.
		menu(R.id.linear_client_zhuanjiao);
		confirm();
		waitFor("the delete", () -> lv.getExpandableListAdapter().getGroupCount() == 1);
		assertNull(server.store().find("client_contact", "1"));
	}

	@Test
	public void plansAreAddedFinishedAndDeletedInTheirGroups() {
		seedClient();
		// An unfinished plan that the tab later counts as overdue.
		server.store().insert("contact_plan", Util.obj("clientid", "1", "author", "1", "type", "1", "contact", "1",
				"contact_time", "2016-03-10", "remark", "回访", "finish", "0"));
		ClientDetailActivity d = openClient();
		click(d, R.id.txt_project);
		AddProjectActivity form = start(AddProjectActivity.class, started(AddProjectActivity.class));
		// The form's name row shows the signed-in user as the plan's author.
		assertEquals("张伟", text(form, R.id.txt_name));
		click(form, R.id.rel_time);
		// The time row opens a dialog whose txt_sure accepts the time it shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		pick(form, R.id.rel_type, 1);
		pick(form, R.id.rel_people, 0);
		click(form, R.id.txt_button);
		assertEquals("计划内容不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit, "上门演示新版本");
		submit(form, "联系计划添加成功");
		// Type position 1 stores 2 and contact position 0 stores contact 1; the new plan is id 2.
		assertEquals("2 1 上门演示新版本", String.join(" ", Util.s(server.store().find("contact_plan", "2"), "type"),
				Util.s(server.store().find("contact_plan", "2"), "contact"), Util.s(server.store().find("contact_plan", "2"), "remark")));

		returnTo(d);
		ExpandableListView lv = tab(d, R.id.radio3, R.id.classification_lv1, 3);
		// The new plan is in progress and the seeded one overdue.
		assertEquals(List.of("已完成(0)", "正在进行中(1)", "已超期(1)"), groups(lv));
		// Finishing child 0 of group 1, the new plan, moves it to done after the confirm and
		// stores finish 1.
		row(lv, 1, true).findViewById(R.id.img_dui).performClick();
		confirm();
		waitFor("the finish", () -> groups(lv).get(0).equals("已完成(1)"));
		assertEquals(List.of("已完成(1)", "正在进行中(0)", "已超期(1)"), groups(lv));
		assertEquals("1", Util.s(server.store().find("contact_plan", "2"), "finish"));
		// Deleting child 0 of group 2 removes the overdue seeded plan, id 1.
		row(lv, 2, true).findViewById(R.id.img_del).performClick();
		confirm();
		waitFor("the delete", () -> groups(lv).get(2).equals("已超期(0)"));
		assertNull(server.store().find("contact_plan", "1"));
	}

	@Test
	public void followUpsAreAddedAndDeleted() {
		seedClient();
		ClientDetailActivity d = openClient();
		click(d, R.id.radio4);
		// With no follow-ups the empty-state text is shown.
		waitFor("no follow-ups", () -> d.findViewById(R.id.txt_no_add_record).getVisibility() == View.VISIBLE);
		click(d, R.id.txt_record);
		AddRecodeActivity form = start(AddRecodeActivity.class, started(AddRecodeActivity.class));
		// Position 0 for contact and for type give contact 1 and the type the row later shows.
		pick(form, R.id.rel_people, 0);
		pick(form, R.id.rel_type, 0);
		click(form, R.id.txt_button);
		assertEquals("联系记录不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit, "确认了合同细节");
		submit(form, "联系记录添加成功");

		returnTo(d);
		ListView records = (ListView) d.findViewById(R.id.list_record);
		waitFor("the follow-up", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		View record = records.getAdapter().getView(0, null, records);
		// The row names the signed-in user as author.
		assertEquals("张伟 电话给王经理 确认了合同细节", text(record, R.id.txt_name) + " " + text(record, R.id.txt_info) + " "
				+ text(record, R.id.txt_context));
		record.findViewById(R.id.img_delete).performClick();
		confirm();
		waitFor("the delete", () -> records.getAdapter().getCount() == 0);
		// The delete removes follow-up id 1, the only one.
		assertNull(server.store().find("client_feedback", "1"));
	}
}
