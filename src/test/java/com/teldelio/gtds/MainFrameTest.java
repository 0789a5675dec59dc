/*
 * Starts MainUI for a signed-in user and checks what it sets up around its pages: the ViewPager
 * tabs, the address book it loads into MyCookieStore.peopleCache, the names the IM shows from that
 * cache, the red dot for new circle posts, and its reaction to IM connection changes. The
 * connection listener is fetched by reflection and called directly, and dialogs are found through
 * ShadowDialog.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.base.impl.Item1;
import com.teldelio.gtds.base.impl.Item2;
import com.teldelio.gtds.base.impl.Item3;
import com.teldelio.gtds.base.impl.Item4;
import com.teldelio.gtds.bean.AddressClass;
import com.teldelio.gtds.dialog.MessageDialog;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.server.Util;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main frame (MainUI): tabs, red dots, IM connect and the address book, being kicked offline. */
public class MainFrameTest extends AppTest {

	/**
	 * Starts MainUI fully through the shared start helper; tests must sign in first.
	 */
	static MainUI main() {
		return start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
	}

	@Test
	public void theTabsSwitchPagesAndTheImConnectFillsThePeopleCache() {
		signIn("1");
		MainUI ui = main();
		// The pager starts on the home page.
		assertEquals(0, MainUI.mViewPager.getCurrentItem());
		waitFor("the address book", () -> MyCookieStore.peopleCache != null);
		int people = 0;
		// Sums each department's members; the total must equal company 1's head count, and the
		// first department is 总经办.
		for (AddressClass d : MyCookieStore.peopleCache) {
			people += d.getDepartment_list().size();
		}
		assertEquals(server.store().members("1").size(), people);
		assertEquals("总经办", MyCookieStore.peopleCache.get(0).getDepartment_name());

		// the IM names people through the provider registered from the cache
		RongIM.getInstance().startPrivateChat(ui, "2", null);
		assertEquals("李娜", RongIMClientWrapper.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)
				.get(0).getConversationTitle());

		int[] tabs = {R.id.rb_content_fragment_home, R.id.rb_content_fragment_newscenter,
				R.id.rb_content_fragment_smartservice, R.id.rb_content_fragment_govaffairs};
		Class<?>[] pages = {Item1.class, Item2.class, Item3.class, Item4.class};
		// Walks the tabs from last to first so that every click moves the pager, including the
		// final one back to page 0. waitFor with a true condition lets queued work run once before
		// the check.
		for (int k = tabs.length - 1; k >= 0; k--) {
			click(ui, tabs[k]);
			waitFor("tab " + k, () -> true);
			assertEquals(k, MainUI.mViewPager.getCurrentItem());
			assertTrue(ui.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.isAdded()
					&& pages[MainUI.mViewPager.getCurrentItem()].isInstance(f)));
		}
	}

	@Test
	public void theCircleDotShowsColleaguesNewPostsUntilTheCircleTabIsOpened() {
		signIn("1");
		// A post by user 2 in company 1, timestamped now in seconds, lights only the circle dot
		// (item 4), not item 2's.
		server.store().insert("talk", Util.obj("comid", "1", "uid", "2", "content", "新品上线",
				"addtime", String.valueOf(System.currentTimeMillis() / 1000)));
		MainUI ui = main();
		View dot = ui.findViewById(R.id.iv_red_item4);
		waitFor("the circle's dot", () -> dot.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ui.findViewById(R.id.iv_red_item2).getVisibility());

		click(ui, R.id.rb_content_fragment_govaffairs);
		waitFor("the circle tab", () -> MainUI.mViewPager.getCurrentItem() == 3);
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void beingKickedOfflineSaysSoAndLeadsToLogin() throws Exception {
		signIn("1");
		MainUI ui = main();
		waitFor("the address book", () -> MyCookieStore.peopleCache != null);
		assertNull(kickDialog());

		// Calls MainUI's registered listener directly with the kick-off status.
		listener().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
		waitFor("the notice", () -> kickDialog() != null);
		MessageDialog dialog = kickDialog();
		assertEquals("您的账号在另一台设备登录，如非本人操作，请及时更换密码。",
				((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

		// Confirming starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes MainUI.
		dialog.findViewById(R.id.tv_enter).performClick();
		Intent login = started(LoginActivity.class);
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(ui.isFinishing());
	}

	@Test
	public void otherConnectionChangesLeaveTheUserIn() throws Exception {
		signIn("1");
		MainUI ui = main();
		waitFor("the address book", () -> MyCookieStore.peopleCache != null);
		// A plain disconnect shows no dialog and keeps MainUI open.
		listener().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
		waitFor("the change", () -> true);
		assertNull(kickDialog());
		assertTrue(!ui.isFinishing());
	}

	/** The connection-status listener MainUI registered with the IM stand-in. */
	private static RongIMClient.ConnectionStatusListener listener() throws Exception {
		// statusListener is a private static field, so it is read with setAccessible and
		// f.get(null). It stays null until MainUI registers, and the assertion catches that case.
		Field f = RongIMClientWrapper.class.getDeclaredField("statusListener");
		f.setAccessible(true);
		RongIMClient.ConnectionStatusListener l = (RongIMClient.ConnectionStatusListener) f.get(null);
		assertNotNull(l);
		return l;
	}

	private static MessageDialog kickDialog() {
		// Returns the first MessageDialog still showing, or null.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof MessageDialog && d.isShowing()) {
				return (MessageDialog) d;
			}
		}
		return null;
	}
}
