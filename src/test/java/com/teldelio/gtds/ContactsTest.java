/*
 * Exercises the contacts tab of a logged-in MainUI. contacts() switches to the Item3 page and
 * waits for its four departments, and the helpers then build group and child rows straight from
 * the list's adapter rather than reading what is on screen. Clicks on those rows are checked
 * through the intents the application records, and names() flattens every listed person into one
 * list so that search results can be compared whole. The invite tests round-trip a
 * ReportClassActivity pick into InviteFriendMainActivity and then read the created user back from
 * server.store(); one test holds the store's lock to hold back the server's reply.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.address.FriendDetailsActivity;
import com.teldelio.gtds.activity.address.InviteFriendMainActivity;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.base.impl.Item3;
import com.teldelio.gtds.http.MyCookieStore;

import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab (Item3 inside MainUI), a colleague's details and inviting a colleague. */
public class ContactsTest extends AppTest {

	/**
	 * The list fills asynchronously, so this waits until the adapter exists and holds exactly four
	 * groups; reading it earlier could see a null adapter or only part of the departments, and a
	 * company with a different department count would time out here.
	 */
	private static View contacts(MainUI ui) {
		View tab = MessagesTabTest.tab(ui, R.id.rb_content_fragment_smartservice, Item3.class).getView();
		ExpandableListView lv = list(tab);
		waitFor("the departments", () -> lv.getExpandableListAdapter() != null
				&& lv.getExpandableListAdapter().getGroupCount() == 4);
		return tab;
	}

	private static ExpandableListView list(View tab) {
		return (ExpandableListView) tab.findViewById(R.id.classification_lv);
	}

	/**
	 * Builds a fresh group view with a null convertView and isExpanded true, so its texts reflect
	 * the adapter's data at the moment of the call rather than a recycled row.
	 */
	private static View group(View tab, int g) {
		ExpandableListView lv = list(tab);
		return lv.getExpandableListAdapter().getGroupView(g, true, null, lv);
	}

	/**
	 * Same as group() for one person; isLastChild is passed as false, which only affects the row's
	 * styling.
	 */
	private static View person(View tab, int g, int c) {
		ExpandableListView lv = list(tab);
		return lv.getExpandableListAdapter().getChildView(g, c, false, null, lv);
	}

	/** The names listed under each department, in order. */
	private static List<String> names(View tab) {
		ExpandableListAdapter a = list(tab).getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		// Visits groups in order and each group's children in order, so an empty department adds
		// nothing; after a search that matches nobody, every group has zero children and the
		// result is an empty list.
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				out.add(text(person(tab, g, c), R.id.txt_name));
			}
		}
		return out;
	}

	/**
	 * Pops the oldest started-activity intent not yet read from the application's shadow, or
	 * returns null once the queue is empty.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theTabListsDepartmentsAndPeopleAndAPersonOpensTheirDetails() {
		View tab = contacts(MessagesTabTest.logIn("13800000001", "123456"));
		// Group 1 is the technical department (技术部), whose header shows its head count as "2人".
		assertEquals("技术部", text(group(tab, 1), R.id.txt_postion));
		assertEquals("2人", text(group(tab, 1), R.id.txt_num));
		View lina = person(tab, 1, 0);
		assertEquals("李娜", text(lina, R.id.txt_name));
		assertEquals("代码写得好，下班回家早", text(lina, R.id.txt_descrip));
		assertEquals("当我第一次知道要签名的时候，其实我是拒绝的", text(person(tab, 1, 1), R.id.txt_descrip));

		// The row's lin_cehua area opens the details screen, passing the person's id as a string
		// in "id" and the literal "yes" in "bool".
		lina.findViewById(R.id.lin_cehua).performClick();
		Intent details = started(FriendDetailsActivity.class);
		assertEquals("2", details.getStringExtra("id"));
		assertEquals("yes", details.getStringExtra("bool"));
		FriendDetailsActivity ui = start(FriendDetailsActivity.class, details);
		waitFor("her details", () -> "李娜".equals(text(ui.getWindow().getDecorView(), R.id.txt_name)));
		assertEquals("部门经理", text(ui.getWindow().getDecorView(), R.id.txt_postion));
		assertEquals("13800000002", text(ui.getWindow().getDecorView(), R.id.txt_tel));
	}

	@Test
	public void aPersonsIconsCallTextAndChat() {
		View tab = contacts(MessagesTabTest.logIn("13800000001", "123456"));
		View wang = person(tab, 1, 1);
		// Drains every intent queued by the login and the tab setup, so each next() below returns
		// exactly the intent started by the click just before it.
		while (next() != null) {
		}
		wang.findViewById(R.id.img_phone).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000003", call.getDataString());
		// The img_eamil icon starts an SMS compose intent to the person's number, not an email.
		wang.findViewById(R.id.img_eamil).performClick();
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000003", sms.getDataString());
		wang.findViewById(R.id.img_detail).performClick();
		Intent chat = next();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("3", chat.getData().getQueryParameter("targetId"));
		assertEquals("王强", chat.getData().getQueryParameter("title"));
		// The chat click also creates a private conversation, and its target is the same id "3"
		// that is carried in the chat URI.
		assertEquals("3", RongIMClientWrapper.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).get(0).getTargetId());
	}

	@Test
	public void searchMatchesNicknameUsernameOrEmailAndCancelShowsEveryone() {
		MainUI ui = MessagesTabTest.logIn("13800000001", "123456");
		View tab = contacts(ui);
		// Opens the search field. Each setText re-filters without any waiting, because names() is
		// read immediately afterwards.
		tab.findViewById(R.id.lin_serch).performClick();
		EditText box = (EditText) tab.findViewById(R.id.edt_serch);
		box.setText("李");
		assertEquals(List.of("李娜"), names(tab));
		box.setText("13800000005");
		assertEquals(List.of("陈静"), names(tab));
		box.setText("wangqiang@");
		assertEquals(List.of("王强"), names(tab));
		// A query that matches nobody keeps all four department headers, but each now counts "0人".
		box.setText("赵");
		assertEquals(List.of(), names(tab));
		assertEquals(4, list(tab).getExpandableListAdapter().getGroupCount());
		assertEquals("0人", text(group(tab, 1), R.id.txt_num));

		// txt_delete ends the search and restores everyone in department order.
		tab.findViewById(R.id.txt_delete).performClick();
		assertEquals(List.of("张伟", "李娜", "王强", "刘洋", "陈静"), names(tab));
	}

	@Test
	public void theAddressBookThatArrivesAfterTheSavedOneReplacesItInTheList() {
		MessagesTabTest.logIn("13800000001", "123456");
		// The first login fills MyCookieStore.peopleCache. Moving person 3 to dept 3 on the server
		// and then clearing the cache makes the next MainUI start from the saved address book.
		waitFor("the address book", () -> MyCookieStore.peopleCache != null);
		server.store().user("3").put("dept", "3"); // 王强 moves from 技术部 to 市场部
		MyCookieStore.peopleCache = null; // the app starts again

		MainUI ui;
		View tab;
		// While this block holds the store's lock, server requests that synchronize on the store
		// cannot answer, so the tab can only show the saved book, where the technical department
		// still counts 2.
		synchronized (server.store()) { // the server answers only after the contacts tab shows the saved list
			ui = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
			waitFor("the saved address book", () -> MyCookieStore.peopleCache != null);
			tab = contacts(ui);
			assertEquals("2人", text(group(tab, 1), R.id.txt_num));
		}
		// Once the lock is released the fresh book arrives, and its second department now lists
		// one person.
		waitFor("the new address book", () -> MyCookieStore.peopleCache.get(1).getDepartment_list().size() == 1);
		// Opening and then cancelling the search redraws the list from the current cache. The
		// header drops to "1人", but the flattened order of names is unchanged.
		tab.findViewById(R.id.lin_serch).performClick();
		tab.findViewById(R.id.txt_delete).performClick();
		assertEquals("1人", text(group(tab, 1), R.id.txt_num));
		assertEquals(List.of("张伟", "李娜", "王强", "刘洋", "陈静"), names(tab));
	}

	/** Picks a department or position the way the app does: through ReportClassActivity and its result. */
	static void choose(Activity invite, int row, String name) {
		click(invite, row);
		Intent pick = started(ReportClassActivity.class);
		ReportClassActivity picker = start(ReportClassActivity.class, pick);
		ListView lv = (ListView) picker.findViewById(R.id.client_list);
		// The picker serves four choices here; the wait ends only when all four are in the
		// adapter.
		waitFor("the choices", () -> lv.getAdapter().getCount() == 4);
		// at keeps the index of the last row whose text matches, and every matching row is
		// clicked; the assertion below fails with the missing name if nothing matched.
		int at = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (name.equals(text(v, R.id.text))) {
				at = i;
				lv.performItemClick(v, i, i);
			}
		}
		assertTrue(name, at >= 0);
		// A click on a row must finish the picker. Its result code and intent are then handed to
		// the inviting activity by hand, as if they answered the pick intent.
		assertTrue(picker.isFinishing());
		ShadowActivity sp = shadowOf(picker);
		shadowOf(invite).receiveResult(pick, sp.getResultCode(), sp.getResultIntent());
	}

	/**
	 * Logs in as the given account, opens the contacts tab, taps the invite row and starts the
	 * invite screen from the intent that tap recorded.
	 */
	private static InviteFriendMainActivity invite(String user, String password) {
		View tab = contacts(MessagesTabTest.logIn(user, password));
		tab.findViewById(R.id.rel_invite).performClick();
		return start(InviteFriendMainActivity.class, started(InviteFriendMainActivity.class));
	}

	private static void fill(InviteFriendMainActivity ui, String name, String phone) {
		((EditText) ui.findViewById(R.id.edit_name)).setText(name);
		((EditText) ui.findViewById(R.id.edit_phone)).setText(phone);
	}

	@Test
	public void anAdministratorInvitesAColleagueIntoTheChosenDepartmentAndPosition() {
		InviteFriendMainActivity ui = invite("13800000001", "123456");
		fill(ui, "赵敏", "13800000009");
		choose(ui, R.id.lin_department, "市场部");
		choose(ui, R.id.lin_position, "工程师");
		assertEquals("市场部", ((TextView) ui.findViewById(R.id.txt_department)).getText().toString());
		click(ui, R.id.txt_btn);
		waitFor("the invitation", ui::isFinishing);
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
		// The server stores dept "3" for 市场部 and position "3" for 工程师, and it places the invited
		// person in company "1", the inviter's company.
		JSONObject u = server.store().userByName("13800000009");
		assertEquals("赵敏", u.getString("nickname"));
		assertEquals("3", u.getString("dept"));
		assertEquals("3", u.getString("position"));
		assertEquals("1", u.getString("comid"));
	}

	@Test
	public void anInvitationLackingANameOrDepartmentIsRefusedBeforeAnyRequest() {
		InviteFriendMainActivity ui = invite("13800000001", "123456");
		// The name is checked before the department, and both checks answer with a toast at once,
		// with no server round trip.
		fill(ui, "", "13800000009");
		click(ui, R.id.txt_btn);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		fill(ui, "赵敏", "13800000009");
		choose(ui, R.id.lin_position, "工程师");
		click(ui, R.id.txt_btn);
		assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
		assertFalse(ui.isFinishing());
		assertNull(server.store().userByName("13800000009"));
	}

	@Test
	public void aColleagueWhoIsNotAnAdministratorCannotInvite() {
		// Account 2 is not an administrator. The refusal comes from the server, so it arrives
		// asynchronously, hence the waitFor.
		InviteFriendMainActivity ui = invite("13800000002", "234567");
		fill(ui, "赵敏", "13800000009");
		choose(ui, R.id.lin_department, "市场部");
		choose(ui, R.id.lin_position, "工程师");
		click(ui, R.id.txt_btn);
		waitFor("the refusal", () -> "您未被授权该操作".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ui.isFinishing());
		assertNull(server.store().userByName("13800000009"));
	}
}
