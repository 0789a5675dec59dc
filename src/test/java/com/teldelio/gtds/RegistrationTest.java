/*
 * Drives the login screen's links through Robolectric against the in-process test server:
 * registering a new company with an invite code, asking to join an existing company, opening the
 * service terms and resetting a forgotten password. Each flow starts in fromLogin, which opens
 * LoginActivity and follows one link. Each later screen is reached by taking the Intent the
 * previous screen started and starting it by hand. SMS codes are read back from
 * server.store().lastCode only after the screen confirms a send. Results are checked on screen, in
 * the server's store, and through logsIn, which tries a real sign-in.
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
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.login.CompleteActivity;
import com.teldelio.gtds.activity.login.FindPasswordActivity;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.activity.login.ResetInfoActivity;
import com.teldelio.gtds.activity.login.ResetPasswordActivity;
import com.teldelio.gtds.activity.login.ResetUI;
import com.teldelio.gtds.activity.login.SerchFrimActivity;
import com.teldelio.gtds.activity.login.ServiceClassActivity;
import com.teldelio.gtds.activity.login.VerifyPhoneActivity;
import com.teldelio.gtds.server.Util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the login screen: registering a company, joining one, the service terms and a
 * forgotten password, against the server stand-in (which keeps the SMS codes it would send).
 */
public class RegistrationTest extends AppTest {

	/**
	 * setChecked also fires the view's checked-change listener, so the screen sees the same state
	 * a tap would leave.
	 */
	private static void check(Activity a, int id) {
		((CompoundButton) a.findViewById(id)).setChecked(true);
	}

	private static void waitForToast(String text) {
		// Toasts from network replies only appear once the request returns, so this polls the
		// latest toast instead of asserting at once; an earlier toast with the same text would
		// also end the wait.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The login screen as SplashUI opens it for a new user, then a link of it. */
	private static <T extends Activity> T fromLogin(int link, Class<T> type) {
		MainUI.instant = null; // a new user's process has no main screen yet
		// The Intent is built here because the test starts the login screen itself rather than
		// arriving from the splash screen.
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		click(login, link);
		// The screen is started from the Intent the link launched, so it receives the same extras
		// the app passed.
		return start(type, started(type));
	}

	/** ResetInfoActivity: the phone, the code the stand-in sent to it, a password, then submit. */
	private static CompleteActivity submit(ResetInfoActivity info, String mobile, String password) {
		type(info, R.id.edit_phone, mobile);
		click(info, R.id.txt_get_code);
		// Waiting for the send confirmation ensures the server has stored a code before lastCode
		// reads it.
		waitForToast("验证码发送成功,请注意查收");
		type(info, R.id.edit_code, server.store().lastCode(mobile));
		type(info, R.id.edit_pass, password);
		click(info, R.id.txt_btn);
		// Only a submit the screen and server both accept moves on to CompleteActivity, which the
		// tests then read.
		return start(CompleteActivity.class, started(CompleteActivity.class));
	}

	/** Logs in on a new login screen; true when MainUI opens. */
	private static boolean logsIn(String user, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.edt_user, user);
		type(login, R.id.edt_pass, password);
		click(login, R.id.tv_login);
		// The button label returning to its idle text marks a refused reply, and the screen
		// finishing marks a successful one. Either ends the wait, and isFinishing then tells them
		// apart.
		waitFor("the login reply", () -> "登录".equals(text(login, R.id.tv_login)) || login.isFinishing());
		return login.isFinishing();
	}

	@Test
	public void aNewCompanyIsRegisteredWithAnInviteCodeAndItsManagerLogsIn() {
		ResetUI reset = fromLogin(R.id.txt_free_log, ResetUI.class);
		type(reset, R.id.edit_frim, "新星科技");
		// This invite code is one the server accepts; a wrong code is refused in
		// theRegistrationScreenChecksItsFieldsAndTheInviteCode.
		type(reset, R.id.edit_invite_code, "ZW2016");
		// The agreement must be accepted, or the button only shows a toast.
		check(reset, R.id.radio_black);
		click(reset, R.id.txt_btn);
		ResetInfoActivity info = start(ResetInfoActivity.class, started(ResetInfoActivity.class));
		// The company name typed on the first screen is carried into the second.
		assertTrue(text(info, R.id.txt_frim_name).contains("新星科技"));
		type(info, R.id.edit_persionl, "赵敏");
		check(info, R.id.radio_girl);
		CompleteActivity done = submit(info, "13900000009", "abc123");

		assertEquals("13900000009", text(done, R.id.user_name));
		assertEquals("abc123", text(done, R.id.user_pass));
		assertTrue(text(done, R.id.txt_frim_name).contains("新星科技"));
		JSONObject u = server.store().userByName("13900000009");
		assertEquals("赵敏", Util.s(u, "nickname"));
		// Choosing radio_girl is stored as sex "2".
		assertEquals("2", Util.s(u, "sex"));
		// Registering a company makes the new user its manager: the company's manager field holds
		// the user's id.
		assertEquals(Util.s(u, "id"), Util.s(server.store().company(Util.s(u, "comid")), "manager"));

		click(done, R.id.txt_btn);
		started(LoginActivity.class);
		// The final button must close the whole registration chain, not just the last screen.
		assertTrue(reset.isFinishing() && info.isFinishing() && done.isFinishing());
		// A company's manager can log in right away, with no approval step.
		assertTrue(logsIn("13900000009", "abc123"));
	}

	@Test
	public void aPersonFindsTheCompanyAndTheirJoinRequestReachesItsManager() {
		ResetUI reset = fromLogin(R.id.txt_free_log, ResetUI.class);
		// Switches the form from company registration to the personal-name field, which leads to
		// the company search instead of the details screen.
		click(reset, R.id.imgs_persionl);
		type(reset, R.id.edit_persionl, "孙丽");
		check(reset, R.id.radio_girl);
		check(reset, R.id.radio_black);
		click(reset, R.id.txt_btn);
		SerchFrimActivity search = start(SerchFrimActivity.class, started(SerchFrimActivity.class));
		// The search screen's header begins with the name typed on the previous screen.
		assertTrue(text(search, R.id.txt_frim_name).startsWith("孙丽"));
		type(search, R.id.edit_frim_name, "示例");
		click(search, R.id.txt_btn);
		// The count line only reads this once the search reply has filled the list with exactly
		// one company.
		waitFor("the companies found", () -> "共找到1个公司,点击申请加入".equals(text(search, R.id.txt_count)));
		ListView rows = (ListView) search.findViewById(R.id.lin_views);
		// The row is drawn straight from the adapter, so its text can be read without laying out
		// the list.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("示例科技有限公司", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		// Tapping the found company opens ResetInfoActivity to apply to join it.
		rows.performItemClick(row, 0, 0);
		CompleteActivity done = submit(start(ResetInfoActivity.class, started(ResetInfoActivity.class)), "13900000008", "abc123");

		assertEquals("您已成功提交加入示例科技有限公司的申请,请等待管理员审核！", text(done, R.id.txt_persionl_name));
		JSONObject u = server.store().userByName("13900000008");
		assertEquals("孙丽", Util.s(u, "nickname"));
		assertEquals("2", Util.s(u, "sex"));
		// The applicant joins company 1 with status "0".
		assertEquals("1", Util.s(u, "comid"));
		assertEquals("0", Util.s(u, "status"));
		// Exactly one system message carries the applicant's id, and it goes to user 1 as
		// receiver.
		List<JSONObject> asks = server.store().where("sysmessage", m -> Util.s(m, "apply_uid").equals(Util.s(u, "id")));
		assertEquals(1, asks.size());
		assertEquals("1", Util.s(asks.get(0), "receiver"));
		// Status "0" keeps the account from logging in until the request is approved.
		assertFalse("waits for approval", logsIn("13900000008", "abc123"));
	}

	@Test
	public void theServiceTermsOpenFromTheRegistrationScreen() throws Exception {
		ResetUI reset = fromLogin(R.id.txt_free_log, ResetUI.class);
		click(reset, R.id.txt_service);
		ServiceClassActivity terms = start(ServiceClassActivity.class, started(ServiceClassActivity.class));
		String url = shadowOf((WebView) terms.findViewById(R.id.wv_approve)).getLastLoadedUrl();
		// The terms page is served by the test server, so the expected URL is built from
		// server.url().
		assertEquals(server.url() + "/mobile/index.php?r=site/agreement", url);
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The page body is passed as the failure message, so a wrong page shows what was
			// served.
			assertTrue(page, page.contains("服务条款") && page.contains("企业管理员负责审核"));
		}
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeAndOnlyTheNewOneLogsIn() {
		FindPasswordActivity find = fromLogin(R.id.txt_forgetpassword, FindPasswordActivity.class);
		type(find, R.id.edt_phones, "13800000002");
		click(find, R.id.lin_btn);
		VerifyPhoneActivity verify = start(VerifyPhoneActivity.class, started(VerifyPhoneActivity.class));
		assertEquals("13800000002", text(verify, R.id.txt_phone));
		click(verify, R.id.txt_input);
		// The countdown label appears only after the code request is accepted, so lastCode can be
		// read after it.
		waitFor("the countdown", () -> text(verify, R.id.txt_input).endsWith("秒后重发"));
		type(verify, R.id.edt_serch, server.store().lastCode("13800000002"));
		click(verify, R.id.lin_btn);
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
		// & # + and spaces travel in the GET query unharmed
		type(reset, R.id.edt_name, "new&pass #1+");
		type(reset, R.id.edt_pass, "new&pass #1+");
		// New password and confirmation match, so the reset goes to the server.
		click(reset, R.id.lin_btn);
		CompleteActivity done = start(CompleteActivity.class, started(CompleteActivity.class));

		assertEquals("找回密码", text(done, R.id.textview));
		assertEquals(View.VISIBLE, done.findViewById(R.id.txt_suss).getVisibility());
		// "234567" is this number's password before the reset; it must no longer match.
		assertFalse(server.store().checkPassword("13800000002", "234567"));
		click(done, R.id.txt_btn);
		started(LoginActivity.class);
		// Only the new password, with its special characters intact, now signs in.
		assertTrue(logsIn("13800000002", "new&pass #1+"));
	}

	@Test
	public void theRegistrationScreenChecksItsFieldsAndTheInviteCode() {
		ResetUI reset = fromLogin(R.id.txt_free_log, ResetUI.class);
		// Empty-field checks run on the device with no request, so the latest toast can be
		// asserted at once.
		click(reset, R.id.txt_btn);
		assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edit_frim, "新星科技");
		click(reset, R.id.txt_btn);
		// With a company name but the agreement unchecked, the agreement check is next.
		assertEquals("请仔细阅读并同意该协议！", ShadowToast.getTextOfLatestToast());
		check(reset, R.id.radio_black);
		type(reset, R.id.edit_invite_code, "NOSUCH");
		click(reset, R.id.txt_btn);
		// The invite code is checked by the server, so this toast has to be waited for.
		waitForToast("邀请码错误");

		click(reset, R.id.imgs_persionl);
		type(reset, R.id.edit_persionl, "孙丽");
		click(reset, R.id.txt_btn);
		// In personal mode the gender must be chosen before anything is sent.
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		// No click along the way started another screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void registrationRefusesAKnownNumberAWrongCodeAndAShortPassword() {
		// Started directly with a company-name and type extra, without going through ResetUI.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetInfoActivity.class)
				.putExtra("frim_name", "新星科技").putExtra("type", "frim");
		ResetInfoActivity info = start(ResetInfoActivity.class, intent);
		type(info, R.id.edit_phone, "13800000001");
		click(info, R.id.txt_get_code);
		// A number already in the store is refused when a code is requested.
		waitForToast("该手机号已注册");

		type(info, R.id.edit_persionl, "赵敏");
		check(info, R.id.radio_boy);
		type(info, R.id.edit_phone, "13900000009");
		type(info, R.id.edit_code, "000000");
		// Five characters fall below the length range the toast gives (6 to 14). This check runs
		// before any request.
		type(info, R.id.edit_pass, "abc12");
		click(info, R.id.txt_btn);
		assertEquals("密码必须在6-14位中间哦", ShadowToast.getTextOfLatestToast());
		type(info, R.id.edit_pass, "abc123");
		click(info, R.id.txt_btn);
		// A code that was never sent is refused by the server, and no user is created.
		waitForToast("验证码错误或已过期");
		assertNull(server.store().userByName("13900000009"));
	}

	@Test
	public void aSearchThatFindsNoCompanySaysSo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SerchFrimActivity.class)
				.putExtra("frim_name", "孙丽").putExtra("sex", "2");
		SerchFrimActivity search = start(SerchFrimActivity.class, intent);
		type(search, R.id.edit_frim_name, "没有这家");
		click(search, R.id.txt_btn);
		waitForToast("没有搜索到相关公司");
		// With no results the count line stays hidden.
		assertEquals(View.GONE, search.findViewById(R.id.txt_count).getVisibility());
	}

	@Test
	public void passwordResetRefusesAnUnknownNumberAWrongCodeAndMismatchedPasswords() {
		FindPasswordActivity find = fromLogin(R.id.txt_forgetpassword, FindPasswordActivity.class);
		type(find, R.id.edt_phones, "13900000009");
		click(find, R.id.lin_btn);
		// An unknown number is refused before the verification screen opens.
		waitForToast("该手机号尚未注册");

		// Opened directly with a registered number, to test the code check alone.
		VerifyPhoneActivity verify = start(VerifyPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class).putExtra("phone", "13800000002"));
		click(verify, R.id.txt_input);
		waitFor("the countdown", () -> text(verify, R.id.txt_input).endsWith("秒后重发"));
		// A code the server never sent is refused.
		type(verify, R.id.edt_serch, "000000");
		click(verify, R.id.lin_btn);
		waitForToast("验证码错误或已过期");

		// Opened directly for a number that passed no code check this time, so the server must
		// refuse the reset.
		ResetPasswordActivity reset = start(ResetPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("phone", "13800000002"));
		type(reset, R.id.edt_name, "abcdef");
		type(reset, R.id.edt_pass, "abcdeg");
		click(reset, R.id.lin_btn);
		// A mismatch between the two entries is caught locally, before any request.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_pass, "abcdef");
		click(reset, R.id.lin_btn);
		waitForToast("请先验证手机号");
		// After the refusal the old password still matches.
		assertTrue(server.store().checkPassword("13800000002", "234567"));
	}
}
