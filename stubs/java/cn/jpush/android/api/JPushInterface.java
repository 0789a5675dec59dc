// Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android SDK (push service; not served by
// any registry). No push ever arrives: it keeps, in the SharedPreferences file "jpush_stub", the state
// the app sets (registration id, stopped, push time) and the time the app's screens spend in front.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Set;
import java.util.TreeSet;

public class JPushInterface {
	static final String PREFS = "jpush_stub";
	private static final String KEY_REG_ID = "registration_id";
	private static final String KEY_STOPPED = "push_stopped";
	private static final String KEY_PUSH_DAYS = "push_days";
	private static final String KEY_PUSH_START_HOUR = "push_start_hour";
	private static final String KEY_PUSH_END_HOUR = "push_end_hour";
	private static final String KEY_FOREGROUND_MS = "foreground_ms";

	private static long resumedAt;

	private static SharedPreferences prefs(Context context) {
		Context app = context.getApplicationContext();
		return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Starts the service: registers this install (see getRegistrationID). */
	public static void init(Context context) {
		getRegistrationID(context);
	}

	/** This install's registration id: made once, kept across runs. */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString(KEY_REG_ID, null);
		if (id == null) {
			byte[] b = new byte[10];
			new SecureRandom().nextBytes(b);
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			// The id is made here from 10 random bytes, written as 20 hex digits and cut to 19,
			// then kept in preferences. The SDK's id is issued by its server once registration
			// succeeds.
			id = sb.substring(0, 19);
			sp.edit().putString(KEY_REG_ID, id).commit();
		}
		return id;
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean(KEY_STOPPED, false);
	}

	/**
	 * Allows pushes only on these days of the week (0 = Sunday .. 6) between startHour and endHour
	 * (0..23); null days mean every day, hours out of range are refused.
	 */
	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
		if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23) {
			return;
		}
		Set<Integer> chosen = new TreeSet<Integer>();
		for (int d = 0; d <= 6; d++) {
			if (weekDays == null || weekDays.contains(d)) {
				chosen.add(d);
			}
		}
		StringBuilder days = new StringBuilder();
		for (Integer d : chosen) {
			if (days.length() > 0) {
				days.append(',');
			}
			days.append(d);
		}
		prefs(context).edit().putString(KEY_PUSH_DAYS, days.toString())
				.putInt(KEY_PUSH_START_HOUR, startHour).putInt(KEY_PUSH_END_HOUR, endHour).commit();
	}

	/** A screen came to the front: its time in front is counted from now. */
	public static void onResume(Context context) {
		resumedAt = System.currentTimeMillis();
	}

	/** The screen left the front: its time in front is added to the total. */
	public static void onPause(Context context) {
		if (resumedAt == 0) {
			return;
		}
		long spent = System.currentTimeMillis() - resumedAt;
		resumedAt = 0;
		SharedPreferences sp = prefs(context);
		sp.edit().putLong(KEY_FOREGROUND_MS, sp.getLong(KEY_FOREGROUND_MS, 0) + Math.max(0, spent)).commit();
	}
}
