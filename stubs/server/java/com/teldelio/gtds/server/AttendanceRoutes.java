// Stand-in for the app's server: attendance — today's sign-in and sign-out of the user (MySignUI).
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONObject;

/**
 * A day's attendance of a user is a row of table "attendance" {uid, comid, dept, signInTime,
 * signOutTime (seconds; absent or "0" before signing out), late "1", early "1", signInIp,
 * signInIpAddress (the place), signOutIp, signOutIpAddress, signInRemark, signOutRemark,
 * signInIsmobile, signOutIsmobile, addtime}. The working day runs from the company's workstart to its
 * workend ("09:00" and "18:00" unless the company row says otherwise).
 */
public class AttendanceRoutes implements StandInServer.Routes {

	static final String WORK_START = "09:00";
	static final String WORK_END = "18:00";

	private static final String[] SIGN_FIELDS = {"id", "uid", "uname", "signInTime", "signOutTime", "late", "early",
			"signInIp", "signInIpAddress", "signOutIp", "signOutIpAddress", "comid", "addtime", "signInRemark",
			"signOutRemark", "dept", "signInIsmobile", "signOutIsmobile"};

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("workAttendance/index", this::index);
	}

	/** The company's start or end of the working day. */
	String workTime(JSONObject me, String key, String def) {
		String t = Util.s(st.company(Util.s(me, "comid")), key);
		return t.isEmpty() ? def : t;
	}

	/** A user's attendance row of the day that starts at dayStart (seconds), or null. */
	JSONObject day(String uid, long dayStart) {
		for (JSONObject a : st.where("attendance", a -> Util.s(a, "uid").equals(uid))) {
			long in = Util.time(Util.s(a, "signInTime"));
			if (in >= dayStart && in < dayStart + 86400) {
				return a;
			}
		}
		return null;
	}

	/** A sign time as the app shows it ("false" when not signed). */
	private static String clock(JSONObject a, String key) {
		long t = Util.time(Util.s(a, key));
		return t > 0 ? Util.date(t, "HH:mm") : "false";
	}

	/**
	 * workAttendance/index: data{signInToday ("false" or the time), signOutToday ("false" or the
	 * time), signToday (the day's row with every field, or "" before signing in), now (today's date
	 * and weekday), avatar, workstart, workend}.
	 */
	Reply index(Request q) {
		JSONObject me = q.needUser();
		long now = Util.now();
		JSONObject a = day(Util.s(me, "id"), Util.startOfToday());
		Object signToday = "";
		if (a != null) {
			JSONObject row = new JSONObject(true);
			for (String k : SIGN_FIELDS) {
				row.put(k, Util.s(a, k));
			}
			row.put("uname", Util.s(me, "nickname"));
			row.put("late", "1".equals(Util.s(a, "late")) ? "1" : "0");
			row.put("early", "1".equals(Util.s(a, "early")) ? "1" : "0");
			signToday = row;
		}
		return Reply.ok(Util.obj("signInToday", a == null ? "false" : clock(a, "signInTime"),
				"signOutToday", a == null ? "false" : clock(a, "signOutTime"), "signToday", signToday,
				"now", Util.date(now, "yyyy-MM-dd") + " " + Util.week(now), "avatar", Shapes.avatar(s, me),
				"workstart", workTime(me, "workstart", WORK_START), "workend", workTime(me, "workend", WORK_END)));
	}
}
