/*
 * Drives the attendance screens against seeded attendance rows and a GPS fix set through
 * Robolectric: today's status screen, choosing a place nearby, signing in and out, and the month
 * record with its month picker. The sign button on MySignUI starts SignActivity. After a sign, the
 * day screen is cycled through its lifecycle so that it reloads and shows the new state. Results
 * from the place screen are delivered by hand with receiveResult. Server-side effects are checked
 * in the store's attendance table.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.attendance.EditLocationActivity;
import com.teldelio.gtds.activity.attendance.MySignUI;
import com.teldelio.gtds.activity.attendance.SignActivity;
import com.teldelio.gtds.activity.attendance.SignRecordActivity;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.server.StandInServer;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.utils.UIUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Today's attendance (MySignUI) from the home tab's attendance tile, the sign place
 * (EditLocationActivity), signing in and out (SignActivity) and the month's record
 * (SignRecordActivity).
 */
public class AttendanceTest extends AppTest {

	/** Seconds of today at h:m. */
	private static long today(int h, int m) {
		// For example, today(8, 50) is local midnight plus 28800 + 3000 = 31800 seconds; the
		// result is in seconds, like the store's signInTime values.
		return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + h * 3600 + m * 60;
	}

	/** Today's attendance screen as the tile opens it, once its day has loaded. */
	private static ActivityController<MySignUI> mySign() {
		ActivityController<MySignUI> c = Robolectric.buildActivity(MySignUI.class,
				new Intent(RuntimeEnvironment.getApplication(), MySignUI.class)).setup();
		// The loading dialog closing marks that the day's reply has been handled.
		waitFor("today's attendance", () -> !c.get().loading.isShowing());
		return c;
	}

	/** Signs on the screen the sign button opens, with a remark; the screen. */
	private static SignActivity sign(MySignUI ui, String remark) {
		click(ui, R.id.btn_sign);
		SignActivity s = start(SignActivity.class, started(SignActivity.class));
		((EditText) s.findViewById(R.id.edt)).setText(remark);
		// Only clicks submit; callers wait for the outcome themselves, since the request completes
		// later.
		click(s, R.id.txt_submit);
		return s;
	}

	/** Where the device is: the last fix of its GPS provider. */
	private static void locateAt(double lat, double lon) {
		Context c = RuntimeEnvironment.getApplication();
		// The fix carries the current time and is set as the last known GPS location through
		// Robolectric's LocationManager shadow.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Test
	public void theAttendanceTileShowsTodaysSignInAndSignsOutFromWhereIAm() {
		signIn("1");
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		// 9*3600 + 20*60 = 33600 seconds after midnight, shown as 09:20 and flagged late.
		server.store().insert("attendance", Util.obj("uid", "1", "comid", "1", "signInTime", String.valueOf(today + 9 * 3600 + 20 * 60),
				"late", "1", "signInIpAddress", "中关村软件园"));
		// A complete day from yesterday, which must not show on today's screen.
		server.store().insert("attendance", Util.obj("uid", "1", "comid", "1", "signInTime", String.valueOf(today - 86400 + 8 * 3600),
				"signOutTime", String.valueOf(today - 86400 + 18 * 3600), "signInIpAddress", "昨天的地点"));
		locateAt(39.98, 116.31);

		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_attendance);
		MySignUI ui = start(MySignUI.class, started(MySignUI.class));
		waitFor("today's attendance", () -> !ui.loading.isShowing());

		assertEquals("未签退", text(ui, R.id.txt_sign_status));
		assertEquals(Util.date(Util.now(), "yyyy-MM-dd") + " " + Util.week(Util.now()), text(ui, R.id.tv_left_days));
		assertEquals(View.GONE, ui.findViewById(R.id.tv_sign).getVisibility());
		assertEquals("09:20", text(ui, R.id.tv_in_time));
		assertEquals("中关村软件园", text(ui, R.id.tv_in_location));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_in_status).getVisibility());
		// The sign-out block stays INVISIBLE, keeping its space, until a sign-out exists.
		assertEquals(View.INVISIBLE, ui.findViewById(R.id.ll_off).getVisibility());
		assertEquals("签退", text(ui, R.id.btn_sign));
		// the title bar keeps its 48dp and the day shows below it
		View bar = (View) ui.findViewById(R.id.linear_backs).getParent();
		// The bar's height in pixels is 48 times the density, rounded; at density 1.5 that is 72.
		assertEquals(Math.round(48 * ui.getResources().getDisplayMetrics().density), bar.getHeight());
		assertTrue(ui.findViewById(R.id.btn_sign).getHeight() > 0);

		// the sign button takes the day's state and the device's place to the signing screen
		click(ui, R.id.btn_sign);
		Intent sign = started(SignActivity.class);
		// The tag is "off" because today already has a sign-in; a day without one sends "go".
		assertEquals("off", sign.getStringExtra("tag"));
		assertEquals(39.98, sign.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(116.31, sign.getDoubleExtra("lon", 0), 1e-9);
	}

	@Test
	public void withoutTheServerTheDayShowsTheNetworkNoticeAndNoSignIn() throws Exception {
		signIn("1");
		// The port is kept so the server can come back at the same address, the one gtds.server
		// already names.
		int port = server.port();
		server.stop();
		try {
			MySignUI ui = start(MySignUI.class, new Intent(RuntimeEnvironment.getApplication(), MySignUI.class));
			// Waits for the network notice first and then for the loading dialog to close.
			waitFor("the network notice", () -> BaseUI.messageDialog.isShowing());
			waitFor("the reply", () -> !ui.loading.isShowing());
			assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_sign).getVisibility());
			assertEquals(View.GONE, ui.findViewById(R.id.ll_on).getVisibility());
		} finally {
			// Restarting in finally keeps later tests working even when an assert failed; the new
			// server replaces the static field.
			server = StandInServer.start(port);
		}
	}

	/** Picks the first place nearby on the place screen that the place row opens. */
	private static void choosePlace(MySignUI ui) {
		click(ui, R.id.ll_location);
		// The place row starts its screen for a result, and the request is taken from MySignUI's
		// queue.
		ShadowActivity.IntentForResult pick = shadowOf(ui).getNextStartedActivityForResult();
		EditLocationActivity places = start(EditLocationActivity.class, pick.intent);
		ListView lv = (ListView) places.findViewById(R.id.listview);
		waitFor("the places nearby", () -> lv.getAdapter().getCount() > 0);
		// A null view is enough here: the click reaches the list's item listener with position 0.
		lv.performItemClick(null, 0, 0);
		assertEquals(1, shadowOf(places).getResultCode());
		// Hands the place screen's result code and intent to MySignUI as onActivityResult would.
		shadowOf(ui).receiveResult(pick.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
	}

	@Test
	public void anotherPlaceChosenNearbyIsWhereISignFrom() {
		signIn("1");
		locateAt(39.98, 116.31);
		MySignUI ui = mySign().get();
		choosePlace(ui);
		// The chosen place shows as latitude,longitude with six decimals, taken from the fix that
		// locateAt set.
		assertEquals("39.980000,116.310000", text(ui, R.id.tv_location));
		click(ui, R.id.btn_sign);
		Intent sign = started(SignActivity.class);
		assertEquals("go", sign.getStringExtra("tag"));
		assertEquals("39.980000,116.310000", sign.getStringExtra("address"));
		assertEquals(116.31, sign.getDoubleExtra("lon", 0), 1e-9);
	}

	@Test
	public void iSignInLateAndSignOutAndTheDayShowsBoth() {
		signIn("1");
		// With work start and end both at 00:00, the test expects the sign-in to count as late and
		// the sign-out as not early.
		server.store().company("1").put("workstart", "00:00");
		server.store().company("1").put("workend", "00:00");
		locateAt(39.98, 116.31);
		ActivityController<MySignUI> c = mySign();
		MySignUI ui = c.get();
		assertEquals("未签到", text(ui, R.id.txt_sign_status));

		// no place yet: the signing screen asks for one and sends nothing
		SignActivity s = sign(ui, "");
		// Without a chosen place, a toast asks for one and nothing reaches the store.
		assertEquals("请选择当前打卡地点", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().table("attendance").isEmpty());
		// Closes the refused signing screen before the next try.
		s.finish();

		choosePlace(ui);
		SignActivity in = sign(ui, "地铁晚点");
		// The signing screen finishes once the server has accepted the sign-in.
		waitFor("the sign-in", in::isFinishing);
		assertEquals("签到成功。。。。", ShadowToast.getTextOfLatestToast());
		// The table was empty before this sign-in, so index 0 is today's row.
		JSONObject day = server.store().table("attendance").get(0);
		assertEquals("1", Util.s(day, "late"));
		assertEquals("39.980000,116.310000", Util.s(day, "signInIpAddress"));
		assertEquals("地铁晚点", Util.s(day, "signInRemark"));

		// Cycling the lifecycle makes the screen fetch the day again, and waitFor then watches for
		// the new status text.
		c.pause().stop().restart().start().resume();
		waitFor("the day signed in", () -> text(ui, R.id.txt_sign_status).equals("未签退"));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_in_status).getVisibility());

		// a second sign-in is refused with the server's words
		SignActivity again = start(SignActivity.class, new Intent(ui, SignActivity.class).putExtra("tag", "go").putExtra("address", "here"));
		click(again, R.id.txt_submit);
		// The failure row becomes visible and holds the server's message.
		waitFor("the refusal", () -> again.findViewById(R.id.ll_txt).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) again.findViewById(R.id.txt_sign_fail)).getText().toString().startsWith("今天已经签到过了"));

		// a device with no mobile radio signs out too
		shadowOf((ConnectivityManager) ui.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		SignActivity out = sign(ui, "");
		waitFor("the sign-out", out::isFinishing);
		assertEquals("0", Util.s(day, "early"));
		c.pause().stop().restart().start().resume();
		waitFor("the day signed out", () -> text(ui, R.id.txt_sign_status).equals("已签退"));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.ll_off).getVisibility());
		assertEquals("39.980000,116.310000", text(ui, R.id.tv_off_location));
		assertEquals(View.GONE, ui.findViewById(R.id.tv_off_status).getVisibility());
	}

	/** The record's rows as "date in out" lines. */
	private static List<String> records(ListView lv) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Each row is built with getView and no recycled view, independent of what the
			// ListView has laid out.
			View row = a.getView(i, null, lv);
			out.add(((TextView) row.findViewById(R.id.txt_date)).getText() + " " + ((TextView) row.findViewById(R.id.tv_in_time)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tv_off_time)).getText());
		}
		return out;
	}

	@Test
	public void theRecordCountsAMonthsDaysAndAnotherMonthIsPickedInThePopup() {
		signIn("1");
		server.store().insert("attendance", Util.obj("uid", "1", "signInTime", String.valueOf(today(8, 50)),
				"signOutTime", String.valueOf(today(18, 5))));
		long may3 = Util.time("2016-05-03 09:20");
		server.store().insert("attendance", Util.obj("uid", "1", "signInTime", String.valueOf(may3), "late", "1",
				"signInIpAddress", "中关村软件园"));
		// A day after the seeded sign-in: 09:20 minus 1200 s gives 09:00 for the sign-in, and
		// 09:20 plus 8 hours gives 17:20 for the sign-out, matching the row asserted below.
		server.store().insert("attendance", Util.obj("uid", "1", "signInTime", String.valueOf(may3 + 86400 - 1200),
				"signOutTime", String.valueOf(may3 + 86400 + 8 * 3600)));

		MySignUI ui = mySign().get();
		// tv_right on the day screen opens the record.
		ui.findViewById(R.id.tv_right).performClick();
		SignRecordActivity r = start(SignRecordActivity.class, started(SignRecordActivity.class));
		waitFor("this month", () -> !r.loading.isShowing());
		View page = r.getWindow().getDecorView();
		// The list is taken as the third child of the layout's root view, so reordering that
		// layout breaks this lookup.
		ListView lv = (ListView) ((ViewGroup) ((ViewGroup) r.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		String thisMonth = UIUtils.getCurrentTime2();
		// Today's row has both times and no late flag, so it counts as one normal day.
		assertEquals(thisMonth + " 正常出勤的天数: 1天 非正常出勤的天数: 0天", header(page));
		assertEquals(List.of(Util.date(today(8, 50), "yyyy-MM-dd") + " 08:50 18:05"), records(lv));

		pickMonth(page, 2016, 5, R.id.txt_sure);
		// The late day without a sign-out counts as abnormal and the next day as normal; rows come
		// newest first.
		waitFor("May 2016", () -> header(page).equals("2016-05 正常出勤的天数: 1天 非正常出勤的天数: 1天"));
		assertEquals(List.of("2016-05-04 09:00 17:20", "2016-05-03 09:20 未签退"), records(lv));
		pickMonth(page, 2016, 6, R.id.txt_sure);
		waitFor("June 2016", () -> header(page).equals("2016-06 正常出勤的天数: 0天 非正常出勤的天数: 0天"));
		// A month with no rows shows zero counts and an empty list.
		assertEquals(List.of(), records(lv));
		// no choice: back to this month
		pickMonth(page, 2016, 5, R.id.txt_cancel);
		waitFor("this month again", () -> header(page).equals(thisMonth + " 正常出勤的天数: 1天 非正常出勤的天数: 0天"));
		assertEquals(1, records(lv).size());
	}

	private static String header(View page) {
		// Joins the month, the normal-day text and the abnormal-day text with spaces, in the form
		// the asserts compare.
		return ((TextView) page.findViewById(R.id.txt_time)).getText() + " " + ((TextView) page.findViewById(R.id.tv_left_days)).getText()
				+ " " + ((TextView) page.findViewById(R.id.tv_right_days)).getText();
	}

	/** Opens the month picker of the record's header, sets a month and taps button. */
	private static void pickMonth(View page, int year, int month, int button) {
		page.findViewById(R.id.lin_time).performClick();
		// Robolectric keeps the last popup shown, and its content view holds the year and month
		// pickers.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((NumberPicker) popup.findViewById(R.id.yearpicker)).setValue(year);
		((NumberPicker) popup.findViewById(R.id.monthpicker)).setValue(month);
		// button is txt_sure to apply the chosen month or txt_cancel to drop it.
		popup.findViewById(button).performClick();
	}
}
