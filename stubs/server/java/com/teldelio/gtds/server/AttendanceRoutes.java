// Stand-in for the app's server: attendance — today's sign-in and sign-out of the user (MySignUI), signing in
// and out (SignActivity) and a month's record (SignRecordActivity).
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
		s.route("WorkAttendance/signIn", q -> sign(q, true));
		s.route("WorkAttendance/signOut", q -> sign(q, false));
		s.route("workAttendance/record", this::record);
	}

	/** Seconds of a day's "HH:mm" after its start. */
	static long clockSeconds(String hhmm) {
		String[] p = hhmm.split(":");
		return Util.toInt(p[0]) * 3600L + (p.length > 1 ? Util.toInt(p[1]) * 60L : 0);
	}

	/** {status:"0", msg, data:{cn}}: a refusal that SignActivity shows as HTML. */
	static Reply refuse(String cn) {
		return Reply.json(Util.obj("status", "0", "msg", "refused", "data", Util.obj("cn", cn)));
	}

	/**
	 * WorkAttendance/signIn (signInIpAddress, signInRemark) and WorkAttendance/signOut
	 * (signOutIpAddress, signOutRemark), both with mac, wifiname, lng, lat. Signing in after the
	 * company's workstart is late, signing out before its workend is early. Once a day each; no
	 * sign-out before the sign-in, and none without a place.
	 */
	Reply sign(Request q, boolean in) {
		JSONObject me = q.needUser();
		long now = Util.now();
		long today = Util.startOfToday();
		JSONObject a = day(Util.s(me, "id"), today);
		String key = in ? "signIn" : "signOut";
		String place = q.p(key + "IpAddress").trim();
		if (place.isEmpty()) {
			return refuse("请选择当前打卡地点");
		}
		if (in && a != null) {
			return refuse("今天已经签到过了，签到时间 <font color=\"red\">" + clock(a, "signInTime") + "</font>");
		}
		if (!in && a == null) {
			return refuse("今天还没有签到，请先签到");
		}
		if (!in && Util.time(Util.s(a, "signOutTime")) > 0) {
			return refuse("今天已经签退过了，签退时间 <font color=\"red\">" + clock(a, "signOutTime") + "</font>");
		}
		if (in) {
			long start = today + clockSeconds(workTime(me, "workstart", WORK_START));
			a = st.insert("attendance", Util.obj("uid", Util.s(me, "id"), "comid", Util.s(me, "comid"),
					"dept", Util.s(me, "dept"), "late", now > start ? "1" : "0", "addtime", String.valueOf(now)));
		} else {
			long end = today + clockSeconds(workTime(me, "workend", WORK_END));
			a.put("early", now < end ? "1" : "0");
		}
		a.put(key + "Time", String.valueOf(now));
		a.put(key + "IpAddress", place);
		a.put(key + "Remark", q.p(key + "Remark").trim());
		a.put(key + "Ip", q.p("mac"));
		a.put(key + "Ismobile", "1");
		return Reply.ok("");
	}

	/**
	 * workAttendance/record: year, month (this month when absent) -> data{normalDays,
	 * unnormalDays (late, early or not signed out), avatar, list:[{date, signInTime, signOutTime
	 * ("" when not signed), signInAddress, signOutAddress, late, early}]} newest day first.
	 */
	Reply record(Request q) {
		JSONObject me = q.needUser();
		java.time.LocalDate first = java.time.LocalDate.now().withDayOfMonth(1);
		int month = Util.toInt(q.p("month").trim());
		if (q.has("year") && month >= 1 && month <= 12) {
			first = java.time.LocalDate.of(Util.toInt(q.p("year").trim()), month, 1);
		}
		long from = first.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		long to = first.plusMonths(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		java.util.List<JSONObject> days = st.where("attendance", a -> Util.s(a, "uid").equals(Util.s(me, "id"))
				&& Util.time(Util.s(a, "signInTime")) >= from && Util.time(Util.s(a, "signInTime")) < to);
		days.sort(java.util.Comparator.comparingLong((JSONObject a) -> Util.time(Util.s(a, "signInTime"))).reversed());
		com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
		int normal = 0;
		for (JSONObject a : days) {
			String out = clock(a, "signOutTime");
			boolean late = "1".equals(Util.s(a, "late"));
			boolean early = "1".equals(Util.s(a, "early"));
			if (!late && !early && !"false".equals(out)) {
				normal++;
			}
			list.add(Util.obj("date", Util.date(Util.time(Util.s(a, "signInTime")), "yyyy-MM-dd"),
					"signInTime", clock(a, "signInTime"), "signOutTime", "false".equals(out) ? "" : out,
					"signInAddress", Util.s(a, "signInIpAddress"), "signOutAddress", Util.s(a, "signOutIpAddress"),
					"late", late ? "1" : "0", "early", early ? "1" : "0"));
		}
		return Reply.ok(Util.obj("normalDays", String.valueOf(normal), "unnormalDays", String.valueOf(days.size() - normal),
				"avatar", Shapes.avatar(s, me), "list", list));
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
