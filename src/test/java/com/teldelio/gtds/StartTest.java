/*
 * Starts the app from its launcher intent and follows the splash screen's routes: the first-run
 * guide with its install report, automatic login from saved credentials, and a refused automatic
 * login that lands on the login screen.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, from the launcher intent. */
public class StartTest extends AppTest {

	private static Intent launcher() {
		Context c = RuntimeEnvironment.getApplication();
		// The intent the launcher would send, resolved from the package rather than built by hand.
		return c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
	}

	@Test
	public void firstRunShowsTheGuideReportsTheInstallAndLeadsToLogin() {
		start(SplashUI.class, launcher());
		Intent guide = started(GuideUI.class);
		// The install is reported to the server asynchronously, so the test waits for its row.
		// Robolectric's device model is "robolectric".
		waitFor("install report", () -> !server.store().table("install_info").isEmpty());
		assertEquals("robolectric", server.store().table("install_info").get(0).getString("model"));

		GuideUI ui = start(GuideUI.class, guide);
		click(ui, R.id.btn);
		started(LoginActivity.class);
		// The guide's button clears the first-run flag, so the next start skips the guide.
		assertFalse(CacheUtils.getBoolean(ui, SplashUI.IS_FIRST_OPEN, true));
	}

	@Test
	public void savedCredentialsLogInAutomatically() {
		Context c = RuntimeEnvironment.getApplication();
		CacheUtils.putBoolean(c, SplashUI.IS_FIRST_OPEN, false);
		// Credentials saved in the "user" preferences are what the splash logs in with.
		c.getSharedPreferences("user", 0).edit().putString("username", "13800000001")
				.putString("password", "123456").commit();
		start(SplashUI.class, launcher());
		started(MainUI.class);
		String token = CacheUtils.getString(c, "token", null);
		assertNotNull(token);
		// The cached token maps to user 1 on the server.
		assertEquals("1", server.store().tokens.get(token));
	}

	@Test
	public void aRefusedAutoLoginLeadsToTheLoginScreen() {
		Context c = RuntimeEnvironment.getApplication();
		CacheUtils.putBoolean(c, SplashUI.IS_FIRST_OPEN, false);
		c.getSharedPreferences("user", 0).edit().putString("username", "13800000001")
				.putString("password", "wrong").commit();
		start(SplashUI.class, launcher());
		started(LoginActivity.class);
		assertEquals("自动登录失败", ShadowToast.getTextOfLatestToast());
	}
}
