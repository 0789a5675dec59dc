/*
 * Robolectric tests of the messages tab, run against the app after a real login. logIn fills and
 * submits the login screen, then builds MainUI from the intent the login launched. tab clicks a
 * bottom radio button and returns the first attached fragment of the wanted type that has a view.
 * The tests then read that fragment's views and the IM client's private conversation list. The
 * second test needs the address book cache filled before it opens chats. It then relies on
 * building MainUI again to remove chats with people who are not in that cache.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.activity.message.SystemListActivity;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.base.impl.Item2;
import com.teldelio.gtds.http.MyCookieStore;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The messages tab (Item2 inside MainUI). */
public class MessagesTabTest extends AppTest {

	/**
	 * Builds the list of target ids of the IM client's private conversations, in the wrapper's
	 * order. The pruning test compares it with equals, so both order and duplicates matter.
	 */
	private static List<String> privateChats() {
		List<String> ids = new ArrayList<String>();
		for (Conversation c : RongIMClientWrapper.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
			ids.add(c.getTargetId());
		}
		return ids;
	}

	/** Logs the user in through the login screen and opens the main screen it leads to. */
	static MainUI logIn(String user, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.edt_user)).setText(user);
		((EditText) login.findViewById(R.id.edt_pass)).setText(password);
		click(login, R.id.tv_login);
		// Uses the intent that started() finds for MainUI, so the main screen gets whatever extras
		// the login screen put on it.
		return start(MainUI.class, started(MainUI.class));
	}

	static <T extends Fragment> T tab(MainUI ui, int radio, Class<T> type) {
		click(ui, radio);
		for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
			// A fragment with a null view is in the manager but not shown, so it is skipped. If no
			// fragment matches, the helper fails the test instead of returning null.
			if (type.isInstance(f) && f.getView() != null) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void theSystemMessageRowShowsTheLatestMessageAndTheIconsOpenTheirScreens() {
		MainUI ui = logIn("13800000001", "123456");
		View tab = tab(ui, R.id.rb_content_fragment_newscenter, Item2.class).getView();
		TextView content = (TextView) tab.findViewById(R.id.tv_content);
		// The row text is filled in later, so the test waits for it instead of reading it at once.
		waitFor("the latest system message", () -> "欢迎使用".equals(content.getText().toString()));
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_num)).getText().toString());

		((ViewGroup) tab.findViewById(R.id.ll_future)).getChildAt(0).performClick();
		// The first child of ll_future is the system message row. Starting SystemListActivity from
		// the intent it launched proves the tap opens that screen.
		start(SystemListActivity.class, started(SystemListActivity.class));

		tab.findViewById(R.id.img_message).performClick();
		Intent pick = started(CheckPeopleActivity.class);
		assertEquals("MY_MESSAGE", pick.getStringExtra("tag"));
		assertNotNull(start(CheckPeopleActivity.class, pick));
	}

	@Test
	public void privateChatsWithPeopleOutsideTheAddressBookAreDeletedWhenTheTabIsBuilt() {
		MainUI ui = logIn("13800000001", "123456");
		// The chats are opened only after the people cache exists, because the tab decides which
		// chats to delete by comparing against it.
		waitFor("the address book", () -> MyCookieStore.peopleCache != null);
		RongIM.getInstance().startPrivateChat(ui, "2", "李娜");
		RongIM.getInstance().startPrivateChat(ui, "99", "离职的同事");
		assertTrue(privateChats().contains("99"));

		// A fresh MainUI builds the tab again, and that is when pruning runs. Id "99" is not in
		// the address book and is deleted; "2" is kept.
		start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		waitFor("the chat with a stranger deleted", () -> privateChats().equals(List.of("2")));
	}
}
