// Stand-in for the app's server: meetings — the three lists of MeetingUI, their tab counts, the
// meeting categories and statuses to filter by, the meeting page, and creating, editing, cancelling
// and recording a meeting (NewMeetingActivity).
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Meetings are rows of table "meeting" {author, title, desc, cid, leader, partner "id,id,", address,
 * starttime, endtime, status "1" 未记录 / "2" 已完成 (minutes recorded) / "3" 已取消, content (the
 * minutes), readers "id,id,", addtime, updatetime, canceltime, recordtime}; the categories are table
 * "meeting_category" {comid, name}.
 * The home counter reads the same fields.
 */
public class MeetingRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("meeting/index", q -> list(q, m -> takesPart(m, q.uid())));
		s.route("meeting/myIndex", q -> list(q, m -> Util.s(m, "author").equals(q.uid())));
		s.route("meeting/overview", q -> list(q, m -> ofCompany(m, q.user()) && (!ReportRoutes.picked(q, "dept")
				|| Util.s(st.user(Util.s(m, "leader")), "dept").equals(q.p("dept").trim()))));
		s.route("meeting/view", this::view);
		s.route("Meeting/create", q -> save(q, false));
		s.route("Meeting/editMeet", this::form);
		s.route("Meeting/record", this::form);
		s.route("Meeting/editMeetSave", q -> save(q, true));
		s.route("Meeting/cancel", this::cancel);
		s.route("Meeting/recordSave", this::recordSave);
		s.route("meeting/GetNavCount", this::navCount);
		s.route("Meeting/getMeetCategory", this::categories);
		s.route("Meeting/getMeetStatus", this::statuses);
	}

	/** The stored status; a meeting without one is still to be recorded. */
	static String status(JSONObject m) {
		String v = Util.s(m, "status");
		return v.isEmpty() ? "1" : v;
	}

	private static boolean takesPart(JSONObject m, String uid) {
		return Util.s(m, "leader").equals(uid) || Util.ids(Util.s(m, "partner")).contains(uid);
	}

	/** Clients of the company see only the meetings they take part in and create none. */
	private static String hide(JSONObject me) {
		return "1".equals(Util.s(me, "is_client")) ? "1" : "0";
	}

	private boolean ofCompany(JSONObject m, JSONObject me) {
		return Util.s(st.user(Util.s(m, "author")), "comid").equals(Util.s(me, "comid"));
	}

	/** How many of these meetings are still to come (not cancelled, not ended). */
	private int toCome(java.util.function.Predicate<JSONObject> which) {
		long now = Util.now();
		return st.where("meeting", m -> which.test(m) && !"3".equals(status(m))
				&& Shapes.time(m, "endtime", "starttime") >= now).size();
	}

	/**
	 * meeting/index (the meetings I lead or take part in), meeting/myIndex (the ones I started),
	 * meeting/overview (my company's, by the leader's dept): latest start first, filtered by type
	 * (category), status and time (of the start); data {data:[row], nofinish (of these, still to
	 * come), hide}.
	 */
	Reply list(Request q, java.util.function.Predicate<JSONObject> which) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		List<JSONObject> rows = st.where("meeting", m -> which.test(m)
				&& (!ReportRoutes.picked(q, "type") || Util.s(m, "cid").equals(q.p("type").trim()))
				&& (!ReportRoutes.picked(q, "status") || status(m).equals(q.p("status").trim()))
				&& ReportRoutes.inDays(Shapes.time(m, "starttime"), q));
		rows.sort(Comparator.comparingLong((JSONObject m) -> Shapes.time(m, "starttime"))
				.thenComparingInt(m -> Util.i(m, "id")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject m : ReportRoutes.page(rows, q)) {
			data.add(row(m, uid, ReportRoutes.totalPage(rows.size())));
		}
		return Reply.ok(Util.obj("data", data, "nofinish", String.valueOf(toCome(which)), "hide", hide(me)));
	}

	/**
	 * What a meeting is for one viewer: 已取消, 已完成, 未记录 (its leader, once it has begun),
	 * otherwise 已查看 or 未查看.
	 */
	static String statusText(JSONObject m, String uid) {
		String status = status(m);
		if (status.equals("3")) {
			return "已取消";
		}
		if (status.equals("2")) {
			return "已完成";
		}
		if (Util.s(m, "leader").equals(uid) && Shapes.time(m, "starttime") <= Util.now()) {
			return "未记录";
		}
		return seen(m, uid) ? "已查看" : "未查看";
	}

	private static boolean seen(JSONObject m, String uid) {
		return Util.s(m, "author").equals(uid) || Util.ids(Util.s(m, "readers")).contains(uid);
	}

	/** One list row as ReportInfoItem and MyReportItemAdapter read it. */
	private JSONObject row(JSONObject m, String uid, int totalPage) {
		JSONObject author = st.user(Util.s(m, "author"));
		String text = statusText(m, uid);
		JSONObject row = Util.obj("id", Util.s(m, "id"), "title", Util.s(m, "title"), "desc", Util.s(m, "desc"),
				"starttime", String.valueOf(Shapes.time(m, "starttime")), "endtime", String.valueOf(Shapes.time(m, "endtime")),
				"status", status(m), "status_cn", text,
				"label_color", text.equals("未记录") || text.equals("未查看") ? "red" : "gray",
				"leader", Util.s(m, "leader"), "leader_cn", Shapes.nickname(st, Util.s(m, "leader")),
				"author", Util.s(m, "author"), "author_cn", Util.s(author, "nickname"), "avatar", Shapes.avatar(s, author),
				"cid", Util.s(m, "cid"), "cname", ReportRoutes.name(st, "meeting_category", Util.s(m, "cid")),
				"address", Util.s(m, "address"), "readed", seen(m, uid) ? "1" : "0",
				"updatetime_cn", Util.date(Shapes.time(m, "updatetime", "addtime", "starttime"), "MM-dd HH:mm"));
		row.put("is_edit", Util.s(m, "author").equals(uid) && "1".equals(status(m)) ? 1 : 0);
		row.put("totalPage", totalPage);
		return row;
	}

	/**
	 * meeting/GetNavCount: the three tabs of MeetingUI in order — my meetings, the ones I started,
	 * the company's — each with how many are still to come.
	 */
	Reply navCount(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		JSONArray a = new JSONArray();
		a.add(Util.obj("name", "我的会议", "num", String.valueOf(toCome(m -> takesPart(m, uid))), "hide", "0"));
		a.add(Util.obj("name", "我发起的", "num", String.valueOf(toCome(m -> Util.s(m, "author").equals(uid))), "hide", hide(me)));
		a.add(Util.obj("name", "会议总览", "num", String.valueOf(toCome(m -> ofCompany(m, me))), "hide", hide(me)));
		return Reply.ok(a);
	}

	/** Meeting/getMeetCategory (GET and POST): data [{id, name}] of my company. */
	Reply categories(Request q) {
		String comid = Util.s(q.needUser(), "comid");
		JSONArray a = new JSONArray();
		for (JSONObject c : st.where("meeting_category", c -> Util.s(c, "comid").equals(comid))) {
			a.add(Util.obj("id", Util.s(c, "id"), "name", Util.s(c, "name")));
		}
		return Reply.ok(a);
	}

	/** Meeting/getMeetStatus: data [{status, status_cn}], the stored statuses. */
	Reply statuses(Request q) {
		q.needUser();
		JSONArray a = new JSONArray();
		a.add(Util.obj("status", "1", "status_cn", "未记录"));
		a.add(Util.obj("status", "2", "status_cn", "已完成"));
		a.add(Util.obj("status", "3", "status_cn", "已取消"));
		return Reply.ok(a);
	}

	/** The meeting asked for (id) when the user is its author or leader (who), else null. */
	private JSONObject mine(Request q, String who) {
		JSONObject m = st.find("meeting", q.p("id").trim());
		return m != null && Util.s(m, who).equals(Util.s(q.needUser(), "id")) ? m : null;
	}

	private JSONArray partners(JSONObject m) {
		JSONArray a = new JSONArray();
		for (String id : Util.ids(Util.s(m, "partner"))) {
			JSONObject u = st.user(id);
			a.add(Util.obj("id", id, "uid", id, "nickname", Util.s(u, "nickname"), "avatar", Shapes.avatar(s, u)));
		}
		return a;
	}

	/** meeting/view (GET): the meeting page (MeetDetailBean), times as timestamps; the viewer has now seen it. */
	Reply view(Request q) {
		String uid = Util.s(q.needUser(), "id");
		JSONObject m = st.find("meeting", q.p("id").trim());
		if (m == null) {
			return Reply.empty();
		}
		if (!seen(m, uid)) {
			m.put("readers", Util.s(m, "readers") + uid + ",");
		}
		JSONObject author = st.user(Util.s(m, "author"));
		long added = Shapes.time(m, "addtime", "starttime");
		return Reply.ok(Util.obj("id", Util.s(m, "id"), "title", Util.s(m, "title"), "desc", Util.s(m, "desc"),
				"content", Util.s(m, "content"), "cname", ReportRoutes.name(st, "meeting_category", Util.s(m, "cid")),
				"address", Util.s(m, "address"), "starttime", String.valueOf(Shapes.time(m, "starttime")),
				"endtime", String.valueOf(Shapes.time(m, "endtime")), "addtime", String.valueOf(added),
				"addweek", Util.week(added), "author_cn", Util.s(author, "nickname"), "avatar", Shapes.avatar(s, author),
				"partnerList", partners(m)));
	}

	/**
	 * Meeting/editMeet (its author) and Meeting/record (its leader), POST: the form of
	 * NewMeetingActivity, times as the picker writes them; could_cancel "1" when the cancel is not
	 * offered (only the author cancels a meeting still to be held or recorded).
	 */
	Reply form(Request q) {
		boolean edit = q.route().equalsIgnoreCase("Meeting/editMeet");
		JSONObject m = mine(q, edit ? "author" : "leader");
		if (m == null) {
			return Reply.unauthorized();
		}
		JSONObject leader = st.user(Util.s(m, "leader"));
		String pattern = "yyyy-MM-dd HH:mm";
		return Reply.ok(Util.obj("id", Util.s(m, "id"), "title", Util.s(m, "title"), "desc", Util.s(m, "desc"),
				"content", Util.s(m, "content"), "address", Util.s(m, "address"),
				"starttime", Util.date(Shapes.time(m, "starttime"), pattern), "endtime", Util.date(Shapes.time(m, "endtime"), pattern),
				"cid", Util.s(m, "cid"), "cname", ReportRoutes.name(st, "meeting_category", Util.s(m, "cid")),
				"leader", Util.s(m, "leader"), "leader_cn", Util.s(leader, "nickname"), "avatar", Shapes.avatar(s, leader),
				"partner", Util.s(m, "partner"), "partnerList", partners(m),
				"could_cancel", Util.s(m, "author").equals(q.uid()) && "1".equals(status(m)) ? "0" : "1"));
	}

	/**
	 * Meeting/create and Meeting/editMeetSave (its author, while still to be held): title, leader
	 * (one of my company), partner "id,id,", address, desc, cid; starttime "1" (now) or a time;
	 * endtime "1" or "3" (hours after the start) or a time. data {id}.
	 */
	Reply save(Request q, boolean edit) {
		JSONObject me = q.needUser();
		JSONObject m = edit ? mine(q, "author") : new JSONObject(true);
		if (m == null || !"1".equals(status(m))) {
			return Reply.unauthorized();
		}
		JSONObject leader = st.user(q.p("leader").trim());
		if (q.p("title").trim().isEmpty()) {
			return Reply.fail("请输入标题");
		}
		if (leader == null || !Util.s(leader, "comid").equals(Util.s(me, "comid"))) {
			return Reply.fail("请选择负责人");
		}
		String from = q.p("starttime").trim();
		String to = q.p("endtime").trim();
		long start = from.equals("1") ? Util.now() : Util.time(from);
		long end = to.equals("1") || to.equals("3") ? start + Util.toInt(to) * 3600L : Util.time(to);
		if (start == 0 || end <= start) {
			return Reply.fail("结束时间要晚于开始时间");
		}
		StringBuilder partner = new StringBuilder();
		for (String id : Util.ids(q.p("partner"))) {
			partner.append(id).append(",");
		}
		m.putAll(Util.obj("title", q.p("title").trim(), "desc", q.p("desc").trim(), "address", q.p("address").trim(),
				"leader", Util.s(leader, "id"), "partner", partner.toString(), "starttime", String.valueOf(start),
				"endtime", String.valueOf(end), "updatetime", Util.nowText()));
		if (q.has("cid")) {
			m.put("cid", q.p("cid").trim());
		}
		if (!edit) {
			m.putAll(Util.obj("author", Util.s(me, "id"), "status", "1", "content", "", "readers", "",
					"addtime", Util.nowText()));
			st.insert("meeting", m);
		}
		return Reply.ok(Util.obj("id", Util.s(m, "id")));
	}

	/** Meeting/cancel: its author cancels a meeting still to be held or recorded. */
	Reply cancel(Request q) {
		JSONObject m = mine(q, "author");
		if (m == null || !"1".equals(status(m))) {
			return Reply.fail("不能取消该会议");
		}
		m.put("status", "3");
		m.put("canceltime", Util.nowText());
		return Reply.ok("");
	}

	/** Meeting/recordSave: its leader records the minutes (content) of a meeting not cancelled. */
	Reply recordSave(Request q) {
		JSONObject m = mine(q, "leader");
		if (m == null || "3".equals(status(m)) || q.p("content").trim().isEmpty()) {
			return Reply.fail("不能记录该会议");
		}
		m.put("content", q.p("content").trim());
		m.put("status", "2");
		m.put("recordtime", Util.nowText());
		return Reply.ok("");
	}
}
