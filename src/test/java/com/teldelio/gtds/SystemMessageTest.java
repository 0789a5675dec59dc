/*
 * Tests the system-message list, approving a join request through the message's web page, and
 * private letters between colleagues, against the fake server's store. joinRequest seeds a waiting
 * account and a message addressed to user 1. systemMessages and letterTo reach their screens the
 * way the messages tab does, by logging in as user 1 and clicking through. chat turns the
 * conversation adapter into "R:"/"L:" strings so whole conversations can be compared as lists, and
 * letter seeds threaded rows directly in the store.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.address.FriendDetailsActivity;
import com.teldelio.gtds.activity.message.MyMessageContentActivity;
import com.teldelio.gtds.activity.message.PassInviteActivity;
import com.teldelio.gtds.activity.message.SystemListActivity;
import com.teldelio.gtds.activity.message.SystemWebDetailUI;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.base.impl.Item2;
import com.teldelio.gtds.server.Store;
import com.teldelio.gtds.server.Util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** System messages, approving a join request, private letters (from the messages tab). */
public class SystemMessageTest extends AppTest {

	/** What the WebView would show: the page the server serves at the URL. */
	static String page(String url) throws Exception {
		// The stream is closed in finally so a failed read does not leave the connection open.
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** A colleague who asked to join the company: a waiting account and the managers' message. */
	private static JSONObject joinRequest() {
		Store st = server.store();
		// Status "0" marks the account as waiting. The password is set and defaults filled before
		// insert so the stored row is complete.
		JSONObject u = Util.obj("username", "13800000009", "nickname", "赵敏", "comid", "1", "status", "0");
		st.setPassword(u, "654321");
		Store.fillUserDefaults(u);
		st.insert("user", u);
		// apply_uid points at the applicant's id, which exists only after the insert above, so the
		// order matters. type "2" to receiver "1" sends the request to the admin user.
		st.insert("sysmessage", Util.obj("receiver", "1", "type", "2", "title", "新同事申请加入",
				"intro", "赵敏（13800000009）申请加入示例科技有限公司", "content", "赵敏申请加入，请审核。",
				"apply_uid", u.getString("id"), "handled", "0", "readed", "0", "addtime", Util.nowText()));
		// Returned so the test can read status, dept and position after the approval.
		return u;
	}

	/** Opens the system messages from the messages tab's row, as the admin user 1. */
	private static SystemListActivity systemMessages() {
		MainUI ui = MessagesTabTest.logIn("13800000001", "123456");
		View tab = MessagesTabTest.tab(ui, R.id.rb_content_fragment_newscenter, Item2.class).getView();
		((ViewGroup) tab.findViewById(R.id.ll_future)).getChildAt(0).performClick();
		return start(SystemListActivity.class, started(SystemListActivity.class));
	}

	@Test
	public void aJoinRequestIsListedOpensAsAPageAndIsApprovedIntoTheChosenDepartmentAndPosition() throws Exception {
		JSONObject applicant = joinRequest();
		SystemListActivity list = systemMessages();
		ListView lv = (ListView) list.findViewById(R.id.list_sy);
		// Two messages: the join request and the store's starting welcome message.
		waitFor("the messages", () -> lv.getAdapter().getCount() == 2);
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("新同事申请加入", text(first, R.id.txt_message));
		// readed is "0", so the unread marker shows.
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rd2).getVisibility());
		assertEquals("欢迎使用", text(lv.getAdapter().getView(1, null, lv), R.id.txt_message));

		lv.performItemClick(first, 0, 0);
		SystemWebDetailUI detail = start(SystemWebDetailUI.class, started(SystemWebDetailUI.class));
		WebView web = (WebView) detail.findViewById(R.id.wv_approve);
		String html = page(shadowOf(web).getLastLoadedUrl());
		assertTrue(html, html.contains("赵敏申请加入"));
		// the page steps back through the bridge (android.click), which it reaches only when marked
		assertTrue(shadowOf(web).getJavascriptInterface("android").getClass().getMethod("click")
				.isAnnotationPresent(JavascriptInterface.class));
		// The approve link is found by its pass=1 query. Its &amp; is turned back into & because
		// the URL is HTML-escaped inside the attribute.
		Matcher link = Pattern.compile("href=\"([^\"]*pass=1[^\"]*)\"").matcher(html);
		assertTrue(html, link.find());
		// true means the app handles the link itself, here by starting PassInviteActivity instead
		// of loading the URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));

		PassInviteActivity pass = start(PassInviteActivity.class, started(PassInviteActivity.class));
		click(pass, R.id.tv);
		// Submitting before a department is chosen is refused with a toast.
		assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
		ContactsTest.choose(pass, R.id.lin_department, "技术部");
		ContactsTest.choose(pass, R.id.lin_position, "工程师");
		click(pass, R.id.tv);
		waitFor("the approval", pass::isFinishing);
		assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
		assertEquals("1", applicant.getString("status"));
		// The chosen department and position are stored by id, not by name.
		assertEquals("2", applicant.getString("dept"));
		assertEquals("3", applicant.getString("position"));
		// the colleague can now log in
		assertFalse(MessagesTabTest.logIn("13800000009", "654321").isFinishing());
	}

	@Test
	public void withNoSystemMessagesTheEmptyPageShowsInsteadOfTheList() {
		signIn("3");
		SystemListActivity ui = start(SystemListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemListActivity.class));
		// User 3 has no system messages, so only the empty view is visible.
		waitFor("the empty page", () -> ui.findViewById(R.id.no_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ui.findViewById(R.id.list_sy).getVisibility());
	}

	/** Starts a letter to a colleague the way the messages tab does: its new-letter icon, then the picker; waits for its first load. */
	private static MyMessageContentActivity letterTo(String name) {
		MainUI ui = MessagesTabTest.logIn("13800000001", "123456");
		MessagesTabTest.tab(ui, R.id.rb_content_fragment_newscenter, Item2.class).getView()
				.findViewById(R.id.img_message).performClick();
		CheckPeopleActivity pick = start(CheckPeopleActivity.class, started(CheckPeopleActivity.class));
		ExpandableListView lv = (ExpandableListView) pick.findViewById(R.id.classification_lv);
		// Waits for all four groups of colleagues to load.
		waitFor("the colleagues", () -> lv.getExpandableListAdapter().getGroupCount() == 4);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		// Every child row with the name is clicked, in every group, so the colleague is toggled
		// wherever they are listed.
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				View v = a.getChildView(g, c, false, null, lv);
				if (name.equals(text(v, R.id.txt_name))) {
					v.findViewById(R.id.check_ll).performClick();
				}
			}
		}
		click(pick, R.id.right_txtview);
		MyMessageContentActivity screen = start(MyMessageContentActivity.class, started(MyMessageContentActivity.class));
		// its first load (behind a spinner that takes the clicks) finds no conversation yet
		waitFor("no conversation yet", () -> "当前没有聊天内容".equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	/** The conversation as shown: "R:" my letters on the right, "L:" the colleague's on the left (dates left out). */
	private static List<String> chat(MyMessageContentActivity ui) {
		ListView lv = (ListView) ui.findViewById(R.id.chat_listview);
		List<String> out = new ArrayList<String>();
		if (lv.getAdapter() == null) {
			return out;
		}
		// The header wrapper is unwrapped so positions start at the first adapter row. View type 2
		// rows are skipped, type 0 rows are shown as mine and any other type as the colleague's.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			int type = a.getItemViewType(i);
			if (type != 2) {
				out.add((type == 0 ? "R:" : "L:") + text(a.getView(i, null, lv), R.id.chat_item_content_text));
			}
		}
		return out;
	}

	private static void send(MyMessageContentActivity ui, String text) {
		((EditText) ui.findViewById(R.id.toolbox_et_message)).setText(text);
		click(ui, R.id.toolbox_btn_send);
	}

	private static JSONObject letter(String pid, String author, String receiver, String content, long time) {
		JSONObject l = server.store().insert("letter", Util.obj("pid", pid, "author", author, "receiver", receiver,
				"content", content, "comid", "1", "addtime", String.valueOf(time), "readed", "0", "hidden", ""));
		// An empty pid makes the letter the first of a thread, whose id becomes its own id; later
		// letters pass that id in.
		l.put("pid", pid.isEmpty() ? l.getString("id") : pid);
		return l;
	}

	@Test
	public void theFirstLetterStartsAConversationAndTheNextOnesGoOnInItWithBothSidesShown() {
		MyMessageContentActivity ui = letterTo("李娜");
		assertEquals("李娜", text(ui.getWindow().getDecorView(), R.id.textview));

		send(ui, "你好");
		waitFor("the first letter", () -> chat(ui).equals(List.of("R:你好")));
		List<JSONObject> letters = server.store().table("letter");
		String pid = letters.get(0).getString("pid");
		// The first letter sent starts the thread, so its pid equals its own id.
		assertEquals(letters.get(0).getString("id"), pid);
		assertEquals("2", letters.get(0).getString("receiver"));

		// A reply from user 2 in the same thread, placed between the two letters user 1 sends.
		letter(pid, "2", "1", "收到", Util.now());
		send(ui, "明天开会");
		waitFor("the conversation", () -> chat(ui).equals(List.of("R:你好", "L:收到", "R:明天开会")));
		// All three letters share the thread id.
		assertEquals(3, server.store().where("letter", l -> l.getString("pid").equals(pid)).size());
		click(ui, R.id.img_people);
		assertEquals("2", started(FriendDetailsActivity.class).getStringExtra("id"));
		click(ui, R.id.linear_back);
		assertTrue(ui.isFinishing());
	}

	@Test
	public void anEmptyLetterIsNotSentAndPullingDownPutsTheOlderPageAboveTheNewer() {
		// Eleven letters dated an hour back at t+1 to t+11. Even k is user 1 writing to user 2
		// (shown on the right), odd k is user 2 writing to user 1, starting with the first letter.
		long t = Util.now() - 3600;
		String pid = letter("", "2", "1", "第1条", t).getString("pid");
		for (int k = 2; k <= 11; k++) {
			letter(pid, k % 2 == 0 ? "1" : "2", k % 2 == 0 ? "2" : "1", "第" + k + "条", t + k);
		}
		MyMessageContentActivity ui = letterTo("李娜");
		send(ui, "");
		assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
		// The empty letter was refused, so the store still holds only the eleven seeded letters.
		assertEquals(11, server.store().table("letter").size());

		send(ui, "第12条");
		waitFor("the newest page", () -> chat(ui).equals(List.of("L:第11条", "R:第12条")));
		// Pulling down loads the older page and puts it above the letters already shown; with
		// twelve letters in all, every one is then on screen.
		ui.onReflash();
		waitFor("the older page above", () -> chat(ui).size() == 12);
		List<String> shown = chat(ui);
		assertEquals("L:第1条", shown.get(0));
		// k = 10 is even, so it is user 1's letter and sits on the right.
		assertEquals("R:第10条", shown.get(9));
		assertEquals("R:第12条", shown.get(11));
	}
}
