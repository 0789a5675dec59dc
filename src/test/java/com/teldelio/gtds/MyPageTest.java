/*
 * Robolectric tests drive the personal page opened from the home screen's avatar, against the
 * in-test server reached through server.store(). Every test goes through openFromHome. It
 * registers a token on the server, stores the same token and a saved login on the client, starts
 * MainUI, taps the avatar and starts the activity that tap launched. It then waits for the header
 * to fill. The main field keeps that MainUI so the logout tests can check that the home screen
 * finishes along with the page.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.activity.my.AboutUsActivity;
import com.teldelio.gtds.activity.my.MyFBActivity;
import com.teldelio.gtds.activity.my.MyInformationActivity;
import com.teldelio.gtds.activity.my.MySetActivity;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My page (MyActivity), from the home tab's avatar. */
public class MyPageTest extends AppTest {

	/**
	 * Reassigned on each openFromHome call; only the two logout tests read it.
	 */
	private MainUI main;

	/** Logs the user in (saved login and a token the server knows) and opens my page from the avatar. */
	private MyActivity openFromHome(String uid, String username) {
		Context c = RuntimeEnvironment.getApplication();
		// The server accepts the token only because it is mapped to this uid here; without the
		// entry the profile request is refused, as the card test below shows by clearing the map.
		server.store().tokens.put("token-" + uid, uid);
		CacheUtils.putString(c, "token", "token-" + uid);
		// commit writes synchronously, so the saved login is in place before MainUI starts and
		// reads it.
		c.getSharedPreferences("user", 0).edit().putString("uid", uid).putString("username", username)
				.putString("password", "123456").commit();
		main = start(MainUI.class, new Intent(c, MainUI.class));
		click(main, R.id.img_head_portrait);
		// Starting the exact intent the avatar tap produced keeps any extras the page expects from
		// its real caller.
		MyActivity ui = start(MyActivity.class, started(MyActivity.class));
		// The header is filled from an asynchronous server reply, so the field assertions would
		// race without this wait.
		waitFor("the header's profile", () -> text(ui, R.id.txt_name).length() > 0);
		return ui;
	}

	@Test
	public void theAvatarOpensMyPageWithMyProfileAndItsRowsOpenTheirScreens() {
		MyActivity ui = openFromHome("1", "13800000001");
		assertEquals("张伟", text(ui, R.id.txt_name));
		assertEquals("总经办", text(ui, R.id.txt_positon));
		assertEquals("把每件事做到位", text(ui, R.id.txt_Signature));
		// The page stays open after each row tap, so one page instance serves all three row
		// checks.
		click(ui, R.id.rel_set);
		started(MySetActivity.class);
		click(ui, R.id.rel_fb);
		started(MyFBActivity.class);
		click(ui, R.id.rel_ab);
		started(AboutUsActivity.class);
	}

	@Test
	public void anEmptySignatureShowsThePlaceholder() {
		MyActivity ui = openFromHome("3", "13800000003");
		assertEquals("王强", text(ui, R.id.txt_name));
		// User 3 is seeded with an empty signature, so the page substitutes its own placeholder
		// text.
		assertEquals("当我第一次知道要签名的时候，其实我是拒绝的", text(ui, R.id.txt_Signature));
	}

	@Test
	public void theHeaderHandsMyProfileToTheCardWhichShowsItWhenTheServerRefuses() {
		MyActivity ui = openFromHome("1", "13800000001");
		click(ui, R.id.lin_head);
		Intent card = started(MyInformationActivity.class);
		// The card intent is captured before the token is removed, so only the card's own request
		// is refused and any text it shows must come from the profile carried in the intent.
		server.store().tokens.clear();
		MyInformationActivity info = start(MyInformationActivity.class, card);
		// Waiting for the refusal toast makes the field checks run after the failed request has
		// been handled, not before.
		waitFor("the refusal", () -> "您未被授权该操作".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张伟", text(info, R.id.txt_name));
		assertEquals("总经理", text(info, R.id.txt_postion));
		// The expectation goes through the app's own date formatter, so it matches whatever
		// conversion the card applies to the stored value.
		assertEquals(StringUtils.getDateToString("326937600", "2"), text(info, R.id.txt_Birthday));
	}

	@Test
	public void shareOffersTheAppTextThroughTheChooser() {
		MyActivity ui = openFromHome("1", "13800000001");
		click(ui, R.id.rel_share);
		// Share starts a chooser that wraps the real send intent, so the inner intent is unwrapped
		// from EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		// The body is the assertion message, so a failure prints the text actually sent.
		assertTrue(body, body.contains("星河办公相伴，高效执行相随！") && body.contains("http://office-app.example"));
	}

	@Test
	public void switchUserForgetsTheSavedLoginAndOpensTheLoginScreen() {
		MyActivity ui = openFromHome("1", "13800000001");
		click(ui, R.id.txt_out);
		Dialog out = ShadowDialog.getLatestDialog();
		out.findViewById(R.id.lin_out_login).performClick();
		started(LoginActivity.class);
		// Switching user must remove the saved username and password but finish both screens; the
		// quit test below checks the opposite for the same keys.
		SharedPreferences user = ui.getSharedPreferences("user", 0);
		assertNull(user.getString("username", null));
		assertNull(user.getString("password", null));
		assertTrue(ui.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void quitClosesMyPageAndTheMainScreenAndKeepsTheLogin() {
		MyActivity ui = openFromHome("1", "13800000001");
		click(ui, R.id.txt_out);
		ShadowDialog.getLatestDialog().findViewById(R.id.lin_close).performClick();
		assertTrue(ui.isFinishing());
		assertTrue(main.isFinishing());
		// Unlike switching user, quitting starts no screen and leaves the saved login in place.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		SharedPreferences user = ui.getSharedPreferences("user", 0);
		assertEquals("13800000001", user.getString("username", null));
		assertEquals("123456", user.getString("password", null));
	}
}
