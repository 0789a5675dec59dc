/*
 * Robolectric tests that build MainUI against the local test server and check the home tab, the
 * version prompt with its download, and the crash-log upload. Each test seeds rows or settings in
 * server.store(), most sign a user in, the screen is built, and waitFor polls until the
 * asynchronous replies show up in views, dialogs, toasts or server tables. MyCookieStore's static
 * fields carry state between tests in one JVM, so freshProcess resets them before each test, and
 * the crash folder under /sdcard is removed after each one.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.approve.ApproveWebviewActivity;
import com.teldelio.gtds.activity.attendance.MySignUI;
import com.teldelio.gtds.activity.client.ClientUI;
import com.teldelio.gtds.activity.meeting.MeetingUI;
import com.teldelio.gtds.activity.mission.MissionUI;
import com.teldelio.gtds.activity.my.EditMySignatureActivity;
import com.teldelio.gtds.activity.notice.NoticeUI;
import com.teldelio.gtds.activity.report.ReportUI;
import com.teldelio.gtds.activity.schedule.ScheduleActivity;
import com.teldelio.gtds.activity.shop.MyStoresUI;
import com.teldelio.gtds.activity.skydrive.SkyDriveActivity;
import com.teldelio.gtds.base.impl.Item1;
import com.teldelio.gtds.dialog.DownloadDialog;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.server.StandInServer;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.service.UpdateService;
import com.teldelio.gtds.utils.CacheUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab (Item1: Index/index, its tiles and icons), the version check and update
 * (Site/checkVersion, DownloadDialog, UpdateService), the crash-log upload (site/MobileError).
 */
public class HomeTest extends AppTest {

	/** Item1's crash folder: an absolute path, which Robolectric leaves on the host's file system. */
	private static final File CRASH = new File("/sdcard/crash/");
	/**
	 * Set by crashFile when it had to create /sdcard itself, so teardown removes that directory
	 * only when this test made it.
	 */
	private boolean madeSdcard;

	@Before
	public void freshProcess() {
		// Static fields outlive a test in the same JVM, so each test starts with no cached people
		// and updataTag true; the update tests expect it to turn false once the prompt is
		// answered.
		MyCookieStore.peopleCache = null;
		MyCookieStore.updataTag = true;
	}

	@After
	public void settleAndRemoveCrashFolder() throws Exception {
		// Runs after every test, whether or not it made crash files; File.delete on the parent
		// succeeds only once that directory is empty.
		Item1.delete(CRASH);
		if (madeSdcard) {
			CRASH.getParentFile().delete();
		}
	}

	private static ActivityController<MainUI> main() {
		// setup() takes the activity through create, start and resume, so its fragments and views
		// exist when this returns.
		return Robolectric.buildActivity(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).setup();
	}

	/** The home tab's own view (the other tabs hold views with the same ids). */
	private static View home(MainUI ui) {
		// Other tabs reuse the same view ids, so the search goes through the Item1 fragment; one
		// without a view yet is skipped.
		for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
			if (f instanceof Item1 && f.getView() != null) {
				return f.getView();
			}
		}
		throw new AssertionError("no home tab");
	}

	private static DownloadDialog updateDialog() {
		// Returns the first DownloadDialog still showing, or null, which lets waitFor poll until
		// the prompt appears.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DownloadDialog && d.isShowing()) {
				return (DownloadDialog) d;
			}
		}
		return null;
	}

	private static int updateDialogsShown() {
		int n = 0;
		// Counts every DownloadDialog shown during this test, dismissed ones included, so a second
		// prompt after the first was closed gives 2.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			n += d instanceof DownloadDialog ? 1 : 0;
		}
		return n;
	}

	// ---- the home tab ----

	@Test
	public void theHomeTabShowsMyProfileAndADotForEachCounterWithData() {
		signIn("1");
		// The task names user 1 as leader with status 1 and the article lists user 1 as receiver
		// but not as reader; with these two rows the test expects dots 1 and 6 shown and the other
		// four hidden.
		server.store().insert("task", Util.obj("title", "整理周报", "author", "2", "leader", "1", "partner", "", "status", "1"));
		server.store().insert("article", Util.obj("title", "放假通知", "receiver", "1,2,", "readers", "2,"));
		MainUI ui = main().get();
		View home = home(ui);
		waitFor("my name", () -> "张伟".equals(text(home, R.id.txt_name)));
		assertEquals("把每件事做到位", text(home, R.id.signa));
		ImageView avatar = (ImageView) home.findViewById(R.id.img_head_portrait);
		// The avatar counts as loaded only once the ImageView holds a BitmapDrawable whose bitmap
		// is 96 pixels wide, not merely any drawable.
		waitFor("my avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

		int[] dots = {R.id.txt_num, R.id.txt_num2, R.id.txt_num3, R.id.txt_num4, R.id.txt_num5, R.id.txt_num6};
		int[] shown = {View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE};
		for (int k = 0; k < dots.length; k++) {
			assertEquals("dot " + (k + 1), shown[k], home.findViewById(dots[k]).getVisibility());
		}
	}

	@Test
	public void aCounterBackAtZeroHidesItsDotOnReturn() {
		signIn("1");
		// Status 2 keeps the task counted, so the dot appears first.
		JSONObject task = server.store().insert("task", Util.obj("title", "整理周报", "author", "2", "leader", "1", "partner", "", "status", "2"));
		ActivityController<MainUI> c = main();
		View dot = home(c.get()).findViewById(R.id.txt_num);
		waitFor("the task dot", () -> dot.getVisibility() == View.VISIBLE);

		// The server thread reads this same object, so the change is made under the store's lock
		// and the next request sees status 4.
		synchronized (server.store()) {
			task.put("status", "4");
		}
		// Cycling through stop and restart makes the home tab ask again, and the fresh reply must
		// hide the dot.
		c.pause().stop().restart().start().resume();
		waitFor("the dot to go", () -> dot.getVisibility() == View.GONE);
	}

	@Test
	public void eachTileAndIconOpensItsScreen() {
		signIn("1");
		MainUI ui = main().get();
		View home = home(ui);
		waitFor("my name", () -> "张伟".equals(text(home, R.id.txt_name)));
		// ids and screens are parallel: each click on ids[k] is followed by started(screens[k]);
		// only the last intent, from the signature line, is kept to check that it carries the
		// current signature and the ITEM tag.
		int[] ids = {R.id.relat_task, R.id.relat_report, R.id.relat_notice, R.id.relat_approval, R.id.relat_attendance,
				R.id.relat_skydrive, R.id.relat_customer, R.id.relat_schedule, R.id.relat_metting,
				R.id.img_head_portrait, R.id.img_slidingmenu, R.id.txt_sign, R.id.signa};
		Class<?>[] screens = {MissionUI.class, ReportUI.class, NoticeUI.class, ApproveWebviewActivity.class, MySignUI.class,
				SkyDriveActivity.class, ClientUI.class, ScheduleActivity.class, MeetingUI.class,
				MyActivity.class, MyStoresUI.class, RightSlidingUI.class, EditMySignatureActivity.class};
		Intent last = null;
		for (int k = 0; k < ids.length; k++) {
			home.findViewById(ids[k]).performClick();
			last = started(screens[k]);
		}
		assertEquals("把每件事做到位", last.getStringExtra("sin"));
		assertEquals("ITEM", last.getStringExtra("tag"));
	}

	@Test
	public void withoutASignatureTheHomeShowsThePromptAndEditsFromEmpty() {
		// User 3 has no signature, so the line shows the default prompt while the editor receives
		// an empty string, not the prompt text.
		signIn("3");
		MainUI ui = main().get();
		View home = home(ui);
		waitFor("my name", () -> "王强".equals(text(home, R.id.txt_name)));
		assertEquals("当我第一次知道要签名的时候，其实我是拒绝的", text(home, R.id.signa));
		home.findViewById(R.id.signa).performClick();
		assertEquals("", started(EditMySignatureActivity.class).getStringExtra("sin"));
	}

	@Test
	public void aRefusedHomeKeepsTheEmptyScreenAndTheSignatureStillOpens() {
		// A token the server does not know makes the home request fail: the refusal toast shows,
		// the name stays empty, and the signature line still opens the editor with an empty
		// signature.
		CacheUtils.putString(RuntimeEnvironment.getApplication(), "token", "a-token-the-server-forgot");
		MainUI ui = main().get();
		View home = home(ui);
		waitFor("the refusal", () -> "您未被授权该操作".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(home, R.id.txt_name));
		home.findViewById(R.id.signa).performClick();
		assertEquals("", started(EditMySignatureActivity.class).getStringExtra("sin"));
	}

	// ---- the version check and update ----

	@Test
	public void aForcedUpdateDownloadsTheNamedPackage() throws Exception {
		signIn("1");
		// The settings object is changed before main() so the first version check already sees
		// force 1; a forced prompt hides its close icon.
		JSONObject version = server.store().settings.getJSONObject("app_version");
		version.put("force", "1");
		main();
		waitFor("the update prompt", () -> updateDialog() != null);
		DownloadDialog dialog = updateDialog();
		assertEquals(version.getString("content"), ((TextView) dialog.findViewById(R.id.tv123)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.img_chanl).getVisibility());

		// The download button closes the prompt, clears updataTag and starts UpdateService with
		// the package URL, the version and the app name's string id.
		dialog.findViewById(R.id.txt_button).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(MyCookieStore.updataTag);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals(server.url() + "/download/gtds-1.1.apk", service.getStringExtra("url"));
		assertEquals("1.1", service.getStringExtra("version"));
		assertEquals(R.string.app_name, service.getIntExtra("titleId", 0));

		// Robolectric records started services without running them, so the service is built from
		// the recorded intent and given start id 1 by hand.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// Other activity starts may be queued ahead of the installer, so the queue is drained and
		// the ACTION_VIEW one kept; the one-slot array lets the lambda store it.
		waitFor("the install screen", () -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (Intent.ACTION_VIEW.equals(i.getAction())) {
					install[0] = i;
				}
			}
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The saved file must sit in the app's external files directory and match byte for byte
		// what Files.apk gives for this version.
		assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(null), apk.getParentFile());
		assertArrayEquals(com.teldelio.gtds.server.Files.apk(version), java.nio.file.Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void closingThePromptStartsNothingAndTheRunAsksNoMore() {
		signIn("1");
		ActivityController<MainUI> c = main();
		waitFor("the update prompt", () -> updateDialog() != null);
		DownloadDialog dialog = updateDialog();
		// A prompt that is not forced shows the close icon; closing it clears updataTag but starts
		// no service.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_chanl).getVisibility());
		dialog.findViewById(R.id.img_chanl).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(MyCookieStore.updataTag);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// back on the home tab (Index/index again, with a new name to see it land)
		synchronized (server.store()) {
			server.store().user("1").put("nickname", "张伟伟");
		}
		c.pause().stop().restart().start().resume();
		View home = home(c.get());
		waitFor("the home again", () -> "张伟伟".equals(text(home, R.id.txt_name)));
		// idleAWhile gives any late version reply time to land; the count must stay at the one
		// prompt already closed.
		idleAWhile();
		assertEquals(1, updateDialogsShown());
	}

	@Test
	public void noNewVersionNoPrompt() {
		signIn("1");
		// With the served version set to 1.0 the test expects no prompt and updataTag left true.
		server.store().settings.getJSONObject("app_version").put("app_version", "1.0");
		View home = home(main().get());
		waitFor("my name", () -> "张伟".equals(text(home, R.id.txt_name)));
		idleAWhile();
		assertEquals(0, updateDialogsShown());
		assertTrue(MyCookieStore.updataTag);
	}

	/** Lets replies that carry no visible sign land. */
	private static void idleAWhile() {
		// Polls until 500 ms of wall time have passed; used where the thing checked is a dialog
		// that must not appear or a flag that must not change.
		long end = System.currentTimeMillis() + 500;
		waitFor("a while", () -> System.currentTimeMillis() > end);
	}

	// ---- the crash-log upload ----

	private void crashFile(String name, String text) throws Exception {
		// The |= keeps the flag true once any call created /sdcard: the first call may create it,
		// the second finds it existing and leaves the flag as it was.
		madeSdcard |= !CRASH.getParentFile().exists();
		CRASH.mkdirs();
		assertTrue("the host lets the test create " + CRASH, CRASH.isDirectory());
		FileWriter w = new FileWriter(new File(CRASH, name));
		w.write(text);
		w.close();
		// Reported as mounted so code that checks the external storage state goes on to read the
		// crash folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void crashLogsAreUploadedAndTheFolderRemoved() throws Exception {
		crashFile("crash-1.log", "java.lang.NullPointerException\n\tat Item1.onClick");
		crashFile("crash-2.log", "java.lang.IllegalStateException: pager");
		signIn("1");
		main();
		// Both files end up in one mobile_error row, each text followed by a newline, with type 2
		// and the signed-in uid.
		waitFor("the crash folder to go", () -> !CRASH.exists());
		List<JSONObject> rows = server.store().table("mobile_error");
		assertEquals(1, rows.size());
		String content = rows.get(0).getString("content");
		assertTrue(content, content.contains("java.lang.NullPointerException\n\tat Item1.onClick\n"));
		assertTrue(content, content.contains("java.lang.IllegalStateException: pager\n"));
		assertEquals("2", rows.get(0).getString("type"));
		assertEquals("1", rows.get(0).getString("uid"));
	}

	@Test
	public void aFailedUploadKeepsTheFolder() throws Exception {
		crashFile("crash-1.log", "java.lang.NullPointerException");
		signIn("1");
		// The server is stopped so the upload fails; the finally block starts a new one on the
		// same port and puts it back in the shared field even when an assertion fails.
		int port = server.port();
		server.stop();
		try {
			main();
			// BaseUI.messageDialog showing marks the network failure, after which the crash file
			// must still exist.
			waitFor("the network notice", () -> BaseUI.messageDialog.isShowing());
			assertTrue(new File(CRASH, "crash-1.log").exists());
		} finally {
			server = StandInServer.start(port);
		}
	}
}
