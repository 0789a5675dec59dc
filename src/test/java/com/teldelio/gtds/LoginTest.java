/*
 * Types credentials into LoginActivity and checks the outcome: a stored uid and a MainUI showing
 * the user's name, or a toast with no token issued.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teldelio.gtds.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in (LoginActivity → Site/login → LoginProtocol), then the home tab. */
public class LoginTest extends AppTest {

	/**
	 * Types both fields and taps login without waiting, so each caller waits for its own outcome.
	 */
	private LoginActivity login(String user, String password) {
		LoginActivity ui = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) ui.findViewById(R.id.edt_user)).setText(user);
		((EditText) ui.findViewById(R.id.edt_pass)).setText(password);
		click(ui, R.id.tv_login);
		return ui;
	}

	@Test
	public void aSeededUserLogsInAndTheHomeTabShowsTheirName() {
		login("13800000001", "123456");
		Intent main = started(MainUI.class);
		// A successful login saves the uid in the "user" preferences before MainUI starts.
		assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("uid", null));

		MainUI ui = start(MainUI.class, main);
		TextView name = (TextView) ui.findViewById(R.id.txt_name);
		waitFor("the user's name", () -> "张伟".equals(name.getText().toString()));
	}

	@Test
	public void aWrongPasswordGivesNoTokenAndSaysSo() {
		LoginActivity ui = login("13800000001", "654321");
		waitFor("the refusal", () -> "账户或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password stores no uid, puts the button text back to "登录" and issues no token on
		// the server.
		assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("uid", null));
		assertEquals("登录", ((TextView) ui.findViewById(R.id.tv_login)).getText().toString());
		assertTrue(server.store().tokens.isEmpty());
	}

	@Test
	public void aUsernameThatIsNotAMobileNumberIsRefusedBeforeAnyRequest() {
		// A username that is not a mobile number is refused at once with a toast, and no token is
		// issued.
		login("zhangwei", "123456");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().tokens.isEmpty());
	}
}
