// Stand-in for the app's server: meetings — the meeting list of MeetingUI (my meetings), its tab
// counts, the meeting categories and the statuses to filter by.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Meetings are rows of table "meeting" {author, title, desc, cid, leader, partner "id,id,", address,
 * starttime, endtime, status "1" 未记录 / "2" 已完成 (minutes recorded) / "3" 已取消, content (the
 * minutes), readers "id,id,", addtime}; the categories are table "meeting_category" {comid, name}.
 * The home counter reads the same fields.
 */
public class MeetingRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("meeting/index", this::myMeetings);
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

	/** The home counter of meetings: those I take part in that are still to come. */
	private int upcoming(JSONObject me) {
		java.util.function.Function<JSONObject, Integer> f = st.counters.get("countMeeting");
		return f == null ? 0 : f.apply(me);
	}

	/**
	 * meeting/index: the meetings I lead or take part in, latest start first, filtered by type
	 * (category), status and time (of the start); data {data:[row], nofinish (still to come), hide}.
	 */
	Reply myMeetings(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		List<JSONObject> rows = st.where("meeting", m -> takesPart(m, uid)
				&& (!ReportRoutes.picked(q, "type") || Util.s(m, "cid").equals(q.p("type").trim()))
				&& (!ReportRoutes.picked(q, "status") || status(m).equals(q.p("status").trim()))
				&& ReportRoutes.inDays(Shapes.time(m, "starttime"), q));
		rows.sort(Comparator.comparingLong((JSONObject m) -> Shapes.time(m, "starttime"))
				.thenComparingInt(m -> Util.i(m, "id")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject m : ReportRoutes.page(rows, q)) {
			data.add(row(m, uid, ReportRoutes.totalPage(rows.size())));
		}
		return Reply.ok(Util.obj("data", data, "nofinish", String.valueOf(upcoming(me)), "hide", hide(me)));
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
	 * meeting/GetNavCount: the three tabs of MeetingUI in order — my meetings (still to come), the
	 * ones I started (still to come), the overview.
	 */
	Reply navCount(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		long now = Util.now();
		int started = st.where("meeting", m -> Util.s(m, "author").equals(uid) && !"3".equals(Util.s(m, "status"))
				&& Shapes.time(m, "endtime", "starttime") >= now).size();
		JSONArray a = new JSONArray();
		a.add(Util.obj("name", "我的会议", "num", String.valueOf(upcoming(me)), "hide", "0"));
		a.add(Util.obj("name", "我发起的", "num", String.valueOf(started), "hide", hide(me)));
		a.add(Util.obj("name", "会议总览", "num", "0", "hide", hide(me)));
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
}
