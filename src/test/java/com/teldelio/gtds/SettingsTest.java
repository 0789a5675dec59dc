/*
 * Drives the app's "my" area through Robolectric against the test server that AppTest provides,
 * covering the profile card and its editor, the signature, reminders, cache and logout, desktop QR
 * login, password and phone changes, feedback and the about page. Each test walks the screens as a
 * user would: the my() helper logs in and opens the my page, then open() taps a row and starts the
 * screen it launched. Results are checked in two places, on screen through text() and toasts, and
 * in the server's store. The field main holds the home screen so that tests can check it was
 * closed. The @After hook clears the scan-image property that the QR test sets, so no later test
 * scans that picture.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.activity.my.AboutUsActivity;
import com.teldelio.gtds.activity.my.AddressActivity;
import com.teldelio.gtds.activity.my.AtSyActivity;
import com.teldelio.gtds.activity.my.EditBGActivity;
import com.teldelio.gtds.activity.my.EditMyActivity;
import com.teldelio.gtds.activity.my.EditMySignatureActivity;
import com.teldelio.gtds.activity.my.EtPwActivity;
import com.teldelio.gtds.activity.my.EtTelActivity;
import com.teldelio.gtds.activity.my.MakeclauseActivity;
import com.teldelio.gtds.activity.my.MessageReminderActivity;
import com.teldelio.gtds.activity.my.MyFBActivity;
import com.teldelio.gtds.activity.my.MyInformationActivity;
import com.teldelio.gtds.activity.my.MySetActivity;
import com.teldelio.gtds.activity.my.WebLogingActivity;
import com.teldelio.gtds.activity.my.WelcomeActivity;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.utils.CacheUtils;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile card and its editing, the signature, settings, password, phone, feedback and about. */
public class SettingsTest extends AppTest {

	/**
	 * Set by my() and by the home-signature test; logout, password change and number change are
	 * expected to finish it along with the screens above it.
	 */
	private MainUI main;

	@After
	public void noScanImage() {
		// CaptureActivity reads its picture from this system property when it is set, so leaving
		// it set would feed the same code to every later scan.
		System.clearProperty(CaptureActivity.SCAN_IMAGE);
	}

	/** Logs the user in (saved login and a token the server knows) and opens my page from the home tab's avatar. */
	private MyActivity my(String uid) {
		signIn(uid);
		// Stores 123456 with the saved login, the same old password the password tests type and
		// that the server still holds after a refused change.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("password", "123456").commit();
		main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.img_head_portrait);
		// Tapping the avatar only records the intent; started() fetches it and start() actually
		// brings MyActivity up.
		return start(MyActivity.class, started(MyActivity.class));
	}

	/** Taps a row of a screen and starts the screen it opens. */
	private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
		click(from, row);
		return start(type, started(type));
	}

	private static void toast(String text) {
		// Polls rather than asserting once, because the toast comes after an asynchronous server
		// reply.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps a choice of the dialog on top, and lets its dismiss listener run. */
	private static void choose(int id) {
		// findViewById on the latest dialog ties each choice to whichever dialog opened last, so
		// the caller must open the dialog right before choosing.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		// Running the queued main-looper work lets the dismiss listener copy the choice into the
		// screen before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a WebView would show: the page the server serves at the URL. */
	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole response as UTF-8, so pages with Chinese text compare exactly with
			// the expected strings.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A picture file, as the album or the camera gives it. */
	private static Uri picture(String name, int color) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// A 40x40 RGB image with one coloured pixel at (5,5), enough for the app to decode it as a
		// real bitmap.
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		img.setRGB(5, 5, color);
		ImageIO.write(img, "png", f);
		return Uri.fromFile(f);
	}

	/** Answers the last screen the activity started for a result. */
	private static Intent answer(Activity a, int resultCode, Intent data) {
		// Takes the oldest unanswered start-for-result, so calls must answer requests in the order
		// the activity made them.
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// Delivering the result through the shadow calls the activity's onActivityResult with the
		// original request intent.
		shadowOf(a).receiveResult(asked.intent, resultCode, data);
		return asked.intent;
	}

	/** The user logs in on the login screen, and MainUI opens. */
	private static void logsIn(String user, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.edt_user, user);
		type(login, R.id.edt_pass, password);
		click(login, R.id.tv_login);
		// Only checks that the login screen moved on to MainUI, which proves the credentials were
		// accepted.
		started(MainUI.class);
	}

	// ---- profile card ----

	@Test
	public void theCardShowsMyProfileAndTakesANewBackgroundFromTheAlbum() throws Exception {
		// User 2's profile is expected as seeded on the server, name and phone, before any change.
		MyInformationActivity card = open(my("2"), R.id.lin_head, MyInformationActivity.class);
		waitFor("the profile", () -> text(card, R.id.txt_name).equals("李娜"));
		assertEquals("13800000002", text(card, R.id.txt_tel));
		click(card, R.id.txt_bg);
		ShadowActivity.IntentForResult bg = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(EditBGActivity.class.getName(), bg.intent.getComponent().getClassName());
		EditBGActivity edit = start(EditBGActivity.class, bg.intent);
		click(edit, R.id.txt_photo);
		// The background editor must ask the album with ACTION_PICK; the answer carries the red
		// test picture.
		assertEquals(Intent.ACTION_PICK, answer(edit, Activity.RESULT_OK, new Intent().setData(picture("bg.png", 0xff0000))).getAction());
		// 101 is the result code EditBGActivity returns after taking a picture, and the card
		// reacts to it by loading the new background.
		assertEquals(101, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());
		// Passes 101 back with no data, so the card's bitmap has to come from what the editor
		// saved.
		shadowOf(card).receiveResult(bg.intent, 101, null);
		ImageView shown = (ImageView) card.findViewById(R.id.bg_iv);
		assertTrue(shown.getDrawable() instanceof BitmapDrawable);
	}

	// ---- edit profile, signature ----

	@Test
	public void editingMyProfileSavesSexBirthdayEmailAndAnAvatarThatTheServerServes() throws Exception {
		MyInformationActivity card = open(my("1"), R.id.lin_head, MyInformationActivity.class);
		EditMyActivity edit = open(card, R.id.lin_edt, EditMyActivity.class);
		// Waiting for the email proves the profile request has answered, so later edits are not
		// overwritten by its late arrival.
		waitFor("the profile", () -> text(edit, R.id.txt_eamil).equals("zhangwei@example.com"));
		click(edit, R.id.lin_sex);
		// In the sex dialog txt_gril is the female choice; the server stores it as sex "2".
		choose(R.id.txt_gril);
		assertEquals("女", text(edit, R.id.txt_sex));
		click(edit, R.id.lin_Birthday);
		// The date dialog offers three NumberPickers. Setting year 1990, month 5 and day 6 makes
		// the label "1990-5-6" with no padding.
		Dialog date = ShadowDialog.getLatestDialog();
		((NumberPicker) date.findViewById(R.id.yearpicker)).setValue(1990);
		((NumberPicker) date.findViewById(R.id.monthpicker)).setValue(5);
		((NumberPicker) date.findViewById(R.id.daypicker)).setValue(6);
		choose(R.id.txt_sure);
		assertEquals("1990-5-6", text(edit, R.id.txt_Birthday));
		type(edit, R.id.txt_eamil, "zw@example.com");

		// Here the same dialog ids choose the picture source: txt_gril answers with the album and
		// txt_boy with the camera, as the cancel test shows.
		click(edit, R.id.rl_head);
		choose(R.id.txt_gril);
		Uri album = picture("head.png", 0x00ff00);
		answer(edit, Activity.RESULT_OK, new Intent().setData(album));
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
		// The crop request must carry the album URI it was given, and its answer carries a 30x30
		// bitmap in the "data" extra as the cropper returns it.
		assertEquals(album, answer(edit, Activity.RESULT_OK, crop).getData());
		click(edit, R.id.txt_button);
		toast("信息保存成功");
		assertTrue(edit.isFinishing());

		JSONObject me = server.store().user("1");
		assertEquals("2", me.getString("sex"));
		// The birthday goes to the server as Util.time of the zero-padded date, so 1990-5-6 is
		// sent as the value for 1990-05-06.
		assertEquals(String.valueOf(Util.time("1990-05-06")), me.getString("birthdate"));
		assertEquals("zw@example.com", me.getString("email"));
		// The untouched signature from the seed is sent back unchanged with the other fields.
		assertEquals("把每件事做到位", me.getString("signature"));
		// The saved avatar is a server-relative path; fetching it proves the upload stored a file
		// the server can serve.
		assertTrue(page(server.url() + me.getString("avatar")).length() > 0);
		// the card shows what was saved when the user comes back to it
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(card);
		waitFor("the new birthday", () -> text(card, R.id.txt_Birthday).equals("1990-05-06"));
		assertEquals("zw@example.com", text(card, R.id.txt_email));
	}

	@Test
	public void theHomeSignatureOpensTheEditorWhichSavesTheNewSignature() {
		signIn("1");
		// Built with a controller rather than start() so that the test can later stop and restart
		// the home screen.
		ActivityController<MainUI> home = Robolectric.buildActivity(MainUI.class).setup();
		main = home.get();
		waitFor("the home signature", () -> text(main, R.id.signa).equals("把每件事做到位"));
		EditMySignatureActivity sign = open(main, R.id.signa, EditMySignatureActivity.class);
		// Stopping home while the editor is on top reproduces the real lifecycle; the restart at
		// the end is what refreshes the signature.
		home.pause().stop();
		assertEquals("把每件事做到位", text(sign, R.id.edits));
		type(sign, R.id.edits, "今日事今日毕");
		// The counter shows the number of characters typed: the six characters of the new
		// signature give "6".
		assertEquals("6", text(sign, R.id.txt1));
		click(sign, R.id.btn);
		toast("签名修改成功");
		assertTrue(sign.isFinishing());
		assertEquals("今日事今日毕", server.store().user("1").getString("signature"));
		home.restart().start().resume();
		waitFor("the new home signature", () -> text(main, R.id.signa).equals("今日事今日毕"));
	}

	@Test
	public void profileEditKeepsTheBirthdayOnCancelSendsNoPlaceholderSignatureAndRefusesAWrongDate() {
		// User 3 has a birthday but an empty signature; both cases below rely on that seed.
		MyInformationActivity card = open(my("3"), R.id.lin_head, MyInformationActivity.class);
		EditMyActivity edit = open(card, R.id.lin_edt, EditMyActivity.class);
		waitFor("the profile", () -> text(edit, R.id.txt_Birthday).length() > 0);
		String birthday = text(edit, R.id.txt_Birthday);
		click(edit, R.id.lin_Birthday);
		// Cancel must leave the birthday label as it was, without sending a date back.
		choose(R.id.txt_cancel);
		assertEquals(birthday, text(edit, R.id.txt_Birthday));
		// a cancelled photo starts no crop
		while (shadowOf(edit).getNextStartedActivityForResult() != null) {
			// what was started before
		}
		click(edit, R.id.rl_head);
		choose(R.id.txt_boy);
		// The camera choice starts ACTION_IMAGE_CAPTURE; answering RESULT_CANCELED must not lead
		// to a crop request.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(edit, Activity.RESULT_CANCELED, null).getAction());
		assertNull(shadowOf(edit).getNextStartedActivityForResult());
		// an empty signature opens the editor empty
		click(edit, R.id.rel_signature);
		// The signature row passes the current signature in the "sin" extra, empty here rather
		// than any placeholder text.
		assertEquals("", started(EditMySignatureActivity.class).getStringExtra("sin"));

		click(edit, R.id.txt_button);
		toast("信息保存成功");
		// Saving sends the signature as an empty string, so the server keeps it empty.
		assertEquals("", server.store().user("3").getString("signature"));

		click(edit, R.id.lin_Birthday);
		Dialog date = ShadowDialog.getLatestDialog();
		((NumberPicker) date.findViewById(R.id.monthpicker)).setValue(2);
		((NumberPicker) date.findViewById(R.id.daypicker)).setValue(31);
		choose(R.id.txt_sure);
		click(edit, R.id.txt_button);
		toast("信息保存失败");
		assertEquals(String.valueOf(Util.time(birthday)), server.store().user("3").getString("birthdate"));
	}

	// ---- settings ----

	@Test
	public void theRemindersSaveTheSwitchesAndStopAndResumePush() {
		// Reminders sits two screens deep: my page, then settings row rel_set, then its row lin1.
		MessageReminderActivity ui = open(open(my("1"), R.id.rel_set, MySetActivity.class), R.id.lin1, MessageReminderActivity.class);
		Context app = RuntimeEnvironment.getApplication();
		// Counts the registered receivers before any toggle, so the final check sees only what the
		// switches added.
		long receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		// The first tap turns push off: "关" is saved under "jpush" in the "set" preferences, and
		// JPush reports push stopped.
		click(ui, R.id.uiswitch1);
		assertEquals("关", app.getSharedPreferences("set", 0).getString("jpush", null));
		assertTrue(JPushInterface.isPushStopped(app));
		click(ui, R.id.uiswitch2);
		// Switch 1 goes off to on, on to off, then off to on again, so push ends resumed after two
		// resumes.
		click(ui, R.id.uiswitch1);
		click(ui, R.id.uiswitch1);
		click(ui, R.id.uiswitch1);
		assertFalse(JPushInterface.isPushStopped(app));
		assertEquals("关", app.getSharedPreferences("set", 0).getString("soundSwitch", null));
		click(ui, R.id.uiswitch3);
		assertEquals("关", app.getSharedPreferences("set", 0).getString("vibrationSwitch", null));
		// one MyReceiver, however often push is turned back on
		assertEquals(receivers + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void clearingTheCacheEmptiesItAndLogOutGoesBackToLogin() throws Exception {
		// A 4096-byte file in the cache directory makes the cache size label non-empty before it
		// is cleared.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		MyActivity me = my("1");
		MySetActivity set = open(me, R.id.rel_set, MySetActivity.class);
		assertFalse(text(set, R.id.txt_2).isEmpty());
		click(set, R.id.lin2);
		assertEquals("", text(set, R.id.txt_2));
		assertFalse(cached.exists());

		click(set, R.id.txt_loginout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		started(LoginActivity.class);
		assertNull(set.getSharedPreferences("user", 0).getString("username", null));
		assertTrue(me.isFinishing() && main.isFinishing() && set.isFinishing());
	}

	@Test
	public void scanningTheDesktopCodeLogsTheWebPageInAsMe() throws Exception {
		// The desktop QR page carries the login URL as the text of the element with id "qr". The
		// capture group takes it up to the next tag.
		Matcher qr = Pattern.compile("id=\"qr\">([^<]+)<").matcher(page(server.url() + "/desktop/site/qrcode"));
		assertTrue(qr.find());
		// The page escapes & as &amp;, so the link is unescaped before encoding, or the scan would
		// not match the URL the server expects.
		String scanned = qr.group(1).replace("&amp;", "&");
		// Encodes the URL into a 240x240 bit matrix and paints set modules black and the rest
		// white, so the scanner can decode a real picture.
		BitMatrix m = new QRCodeWriter().encode(scanned, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		ImageIO.write(img, "png", code);
		// Points CaptureActivity at the written PNG instead of a camera.
		System.setProperty(CaptureActivity.SCAN_IMAGE, code.getPath());

		MySetActivity set = open(my("1"), R.id.rel_set, MySetActivity.class);
		click(set, R.id.lin4);
		ShadowActivity.IntentForResult scan = shadowOf(set).getNextStartedActivityForResult();
		// Running the capture screen to setup makes it decode the picture and set its result,
		// which is then handed back to settings.
		CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		shadowOf(set).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		assertEquals(scanned, text(set, R.id.scan_result));

		// After a scan, settings shows the decoded text and starts WebLogingActivity with it,
		// which must load exactly the scanned URL.
		WebLogingActivity web = start(WebLogingActivity.class, started(WebLogingActivity.class));
		WebView view = findWebView(web.getWindow().getDecorView());
		assertEquals(scanned, shadowOf(view).getLastLoadedUrl());
		// The scanned page offers a confirm link, and its first href is taken as the confirmation.
		Matcher confirm = Pattern.compile("href=\"([^\"]+)\"").matcher(page(scanned));
		assertTrue(confirm.find());
		// The link is given to the WebView's client as if the user tapped it. The client finishes
		// the screen and loads the URL with the login token appended.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, confirm.group(1).replace("&amp;", "&"));
		assertTrue(web.isFinishing());
		String sent = shadowOf(view).getLastLoadedUrl();
		// The sent URL must end with "&token=" and the token cached for the user, which is how the
		// server knows who confirms.
		assertTrue(sent, sent.endsWith("&token=" + CacheUtils.getString(web, "token", "")));
		assertTrue(page(sent).contains("已确认登录"));
		assertEquals("1", server.store().table("qrlogin").get(0).getString("uid"));
	}

	/**
	 * Walks the view tree depth-first and returns the first WebView, or null when the tree holds
	 * none.
	 */
	private static WebView findWebView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	// ---- password, phone number ----

	@Test
	public void aChangedPasswordSendsMeToLoginWhereTheNewOneWorks() {
		// The password and phone screens sit under settings, then the safety row lin3.
		AtSyActivity safety = open(open(my("1"), R.id.rel_set, MySetActivity.class), R.id.lin3, AtSyActivity.class);
		EtPwActivity pw = open(safety, R.id.lin_pw, EtPwActivity.class);
		type(pw, R.id.edt_oldpw, "123456");
		type(pw, R.id.edt_newpw, "abcdef");
		type(pw, R.id.edt_surepw, "abcdef");
		click(pw, R.id.txt_button);
		started(LoginActivity.class);
		// A successful change finishes home and the password screen and sends the user to login,
		// where only the new password is tried.
		assertTrue(main.isFinishing() && pw.isFinishing());
		logsIn("13800000001", "abcdef");
	}

	@Test
	public void passwordRulesAreCheckedHereAndByTheServer() {
		my("1");
		EtPwActivity pw = start(EtPwActivity.class, new Intent(main, EtPwActivity.class));
		// Checks in order: empty new password, length outside 6 to 14 (three letters fail), then a
		// confirm that differs, as abcdeg does from abcdef.
		click(pw, R.id.txt_button);
		assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
		type(pw, R.id.edt_newpw, "abc");
		type(pw, R.id.edt_surepw, "abc");
		click(pw, R.id.txt_button);
		assertEquals("密码必须在6-14位中间哦", ShadowToast.getTextOfLatestToast());
		type(pw, R.id.edt_surepw, "abcdef");
		type(pw, R.id.edt_newpw, "abcdeg");
		click(pw, R.id.txt_button);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		// With all local checks passed, a wrong old password is refused by the server: the screen
		// stays open and 123456 still works.
		type(pw, R.id.edt_oldpw, "000000");
		type(pw, R.id.edt_newpw, "abcdef");
		click(pw, R.id.txt_button);
		toast("密码修改失败");
		assertFalse(pw.isFinishing());
		assertTrue(server.store().checkPassword("13800000001", "123456"));
	}

	@Test
	public void aChangedNumberSendsMeToLoginWhereTheNewNumberWorks() {
		AtSyActivity safety = open(open(my("1"), R.id.rel_set, MySetActivity.class), R.id.lin3, AtSyActivity.class);
		EtTelActivity tel = open(safety, R.id.lin_lp, EtTelActivity.class);
		assertEquals("13800000001", text(tel, R.id.txt_tel));
		// The tv tap reveals the r2 panel where the new number and code are entered.
		click(tel, R.id.tv);
		assertEquals(View.VISIBLE, tel.findViewById(R.id.r2).getVisibility());
		type(tel, R.id.edt_tel, "13900000009");
		click(tel, R.id.txt_code);
		toast("验证码发送成功");
		// Once a code is sent, the send button stays disabled until its countdown ends.
		assertFalse(tel.findViewById(R.id.txt_code).isClickable());
		// Types the code the server last issued for this number.
		type(tel, R.id.edt_getcode, server.store().lastCode("13900000009"));
		click(tel, R.id.t_sure);
		started(LoginActivity.class);
		// The phone number is the login name, so the server changes username, and the new number
		// then logs in with the old password.
		assertEquals("13900000009", server.store().user("1").getString("username"));
		logsIn("13900000009", "123456");
	}

	@Test
	public void theNumberChangeRefusesANumberInUseAndAWrongCode() {
		my("1");
		EtTelActivity tel = start(EtTelActivity.class, new Intent(main, EtTelActivity.class));
		click(tel, R.id.tv);
		click(tel, R.id.txt_code);
		// An empty number is refused locally, before any request.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(tel, R.id.edt_tel, "13800000002");
		click(tel, R.id.txt_code);
		// 13800000002 belongs to user 2, so the server refuses to send a code.
		toast("该手机号已被使用");
		type(tel, R.id.edt_tel, "13900000009");
		click(tel, R.id.txt_code);
		toast("验证码发送成功");
		// the code can be asked for again after a minute
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
		assertEquals("重新获取", text(tel, R.id.txt_code));
		assertTrue(tel.findViewById(R.id.txt_code).isClickable());
		// Picks whichever of 000000 and 111111 differs from the issued code, so the code is wrong
		// for certain.
		type(tel, R.id.edt_getcode, "000000".equals(server.store().lastCode("13900000009")) ? "111111" : "000000");
		click(tel, R.id.t_sure);
		toast("手机号修改失败");
		// A wrong code leaves the username at the old number.
		assertEquals("13800000001", server.store().user("1").getString("username"));
	}

	// ---- feedback ----

	@Test
	public void feedbackIsSentAndKeptAndAnEmptyOneIsRefused() {
		MyFBActivity fb = open(my("1"), R.id.rel_fb, MyFBActivity.class);
		// An empty text is refused locally with a toast, and nothing is sent.
		click(fb, R.id.txt_button);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(fb, R.id.edit_fb, "希望增加夜间模式");
		click(fb, R.id.txt_button);
		toast("提交成功");
		assertTrue(fb.isFinishing());
		// The feedback table is empty before this test, so row 0 is the one just sent, with the
		// sender's uid.
		JSONObject kept = server.store().table("feedback").get(0);
		assertEquals("1", kept.getString("uid"));
		assertEquals("希望增加夜间模式", kept.getString("content"));
	}

	// ---- about ----

	@Test
	public void aboutShowsTheCompanyAndItsRowsOpenWelcomeDialTermsAndTheVendorSite() throws Exception {
		AboutUsActivity about = open(my("1"), R.id.rel_ab, AboutUsActivity.class);
		// The three labels fill from separate data, so the wait lasts until all of them are set
		// before any check runs.
		waitFor("the about data", () -> text(about, R.id.tv_bottom3).length() > 0 && text(about, R.id.txt_tel).length() > 0
				&& text(about, R.id.txt_code).length() > 0);
		assertEquals("示例科技有限公司 版权所有", text(about, R.id.tv_bottom2));
		assertEquals("400-800-1234", text(about, R.id.txt_tel));
		assertEquals("www.vendor.example", text(about, R.id.txt_websites));
		assertEquals("V1.1", text(about, R.id.txt_code));
		click(about, R.id.ll_welcome);
		started(WelcomeActivity.class);
		click(about, R.id.ll_tel);
		// The phone row starts ACTION_DIAL with a tel: URI made from the number shown.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
		MakeclauseActivity terms = open(about, R.id.ll_protol, MakeclauseActivity.class);
		String url = shadowOf((WebView) terms.findViewById(R.id.wv_approve)).getLastLoadedUrl();
		// The terms screen loads a server URL; fetching it proves the page holds the terms text.
		assertTrue(page(url).contains("本应用仅供企业内部办公使用"));
		AddressActivity site = open(about, R.id.ll_address, AddressActivity.class);
		assertEquals("http://www.vendor.example", shadowOf((WebView) site.findViewById(R.id.wv_oauth)).getLastLoadedUrl());
	}
}
