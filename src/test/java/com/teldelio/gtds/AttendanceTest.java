package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.teldelio.gtds.activity.attendance.MySignUI;
import com.teldelio.gtds.activity.attendance.SignActivity;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.server.StandInServer;
import com.teldelio.gtds.server.Util;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A1: today's attendance (MySignUI) from the home tab's attendance tile. */
public class AttendanceTest extends AppTest {

	private static String text(MySignUI ui, int id) {
		return ((TextView) ui.findViewById(id)).getText().toString();
	}

	/** Where the device is: the last fix of its GPS provider. */
	private static void locateAt(double lat, double lon) {
		Context c = RuntimeEnvironment.getApplication();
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
		server.store().insert("attendance", Util.obj("uid", "1", "comid", "1", "signInTime", String.valueOf(today + 9 * 3600 + 20 * 60),
				"late", "1", "signInIpAddress", "中关村软件园"));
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
		assertEquals(View.INVISIBLE, ui.findViewById(R.id.ll_off).getVisibility());
		assertEquals("签退", text(ui, R.id.btn_sign));

		// the sign button takes the day's state and the device's place to the signing screen
		click(ui, R.id.btn_sign);
		Intent sign = started(SignActivity.class);
		assertEquals("off", sign.getStringExtra("tag"));
		assertEquals(39.98, sign.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(116.31, sign.getDoubleExtra("lon", 0), 1e-9);
	}

	@Test
	public void withoutTheServerTheDayShowsTheNetworkNoticeAndNoSignIn() throws Exception {
		signIn("1");
		int port = server.port();
		server.stop();
		try {
			MySignUI ui = start(MySignUI.class, new Intent(RuntimeEnvironment.getApplication(), MySignUI.class));
			waitFor("the network notice", () -> BaseUI.messageDialog.isShowing());
			waitFor("the reply", () -> !ui.loading.isShowing());
			assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_sign).getVisibility());
			assertEquals(View.GONE, ui.findViewById(R.id.ll_on).getVisibility());
		} finally {
			server = StandInServer.start(port);
		}
	}
}
