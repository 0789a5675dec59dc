/*
 * Walks through the app's screens in order. It starts the launcher intent, builds each activity
 * that gets started with Robolectric, prints the activity's class and visible texts, and then
 * takes the next started intent off the application's queue. The guide screen's button is clicked,
 * and the login fields and button are filled in and clicked once, so the walk gets past both. The
 * screens start every other successor themselves. The walk ends after eight seconds with no new
 * intent.
 */
package com.teldelio.gtds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the manifest's launcher activity the way Android would, against the
 * server that gtds.server names, and prints each screen it reaches with the texts it shows. With
 * gtds.username and gtds.password it types them into the login screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		String username = System.getProperty("gtds.username");
		// quiet marks when a screen last arrived. The loop ends only when no intent is pending and
		// 8000 ms have passed since then, so a screen that starts its successor after a delay is
		// still caught.
		long quiet = System.currentTimeMillis();
		while (intent != null || System.currentTimeMillis() - quiet < 8000) {
			if (intent != null && intent.getComponent() != null) {
				Class<?> type = Class.forName(intent.getComponent().getClassName());
				if (Activity.class.isAssignableFrom(type)) {
					Activity a = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
					// Running one second of the main looper lets delayed callbacks the screen
					// posted fire before its texts are read.
					shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
					System.out.println("== " + type.getName() + "\n   " + texts(a.getWindow().getDecorView()));
					if (type.getSimpleName().equals("GuideUI")) {
						a.findViewById(id(a, "btn")).performClick();
					}
					if (username != null && type.getSimpleName().equals("LoginActivity")) {
						type(a, "edt_user", username);
						type(a, "edt_pass", System.getProperty("gtds.password", ""));
						a.findViewById(id(a, "tv_login")).performClick();
						// Clearing username makes the login happen only once, even if the login
						// screen comes back.
						username = null;
					}
				} else {
					System.out.println("== (not a screen) " + type.getName());
				}
				quiet = System.currentTimeMillis();
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			// Each pass takes at most one started intent; null means none yet, and the loop keeps
			// polling every 50 ms.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	private static int id(Activity a, String name) {
		// Returns 0 when the app's package has no id of that name.
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private static void type(Activity a, String field, String text) {
		((EditText) a.findViewById(id(a, field))).setText(text);
	}

	/**
	 * Collects depth first, so texts come in layout order. A view that is not VISIBLE hides its
	 * whole subtree, and TextViews with empty text are left out.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
