// Stand-in for the app's server: reports — the report list of ReportUI (my reports), its tab counts
// and the report categories.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Reports are rows of table "report" {author, title, cid, content (plain text, or a JSON array of
 * texts), examine (the reviewer), copy "id,id,", status "0" 未汇报 / "1" 待审核 / "2" 已完成 /
 * "3" 未通过 / "4" 已取消, addtime, updatetime, getPoint, gold, readers "id,id,"}; the categories are
 * table "report_category" {comid, name}. The home counter and the ranking read the same fields.
 */
public class ReportRoutes implements StandInServer.Routes {

	/** Rows to a page (MyCookieStore.everyPageNum in the app). */
	static final int PAGE = 10;

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("report/index", this::myReports);
		s.route("report/getNavCount", this::navCount);
		s.route("Report/getReportCategory", this::categories);
	}

	// ---- shared with the meeting and notice routes ----

	/** The rows of the page asked for (page, from 1). */
	static List<JSONObject> page(List<JSONObject> rows, Request q) {
		int page = Math.max(1, Util.toInt(q.p("page", "1")));
		int from = Math.min(rows.size(), (page - 1) * PAGE);
		return rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static int totalPage(int rows) {
		return (rows + PAGE - 1) / PAGE;
	}

	/**
	 * The time filter of TopFilterView: sttr "3"/"7"/"15"/"30" keeps the last so many days up to the
	 * end of today ("0" or none keeps all); no_day "1" leaves today out.
	 */
	static boolean inDays(long t, Request q) {
		int days = Util.toInt(q.p("sttr", "0"));
		if (days <= 0) {
			return true;
		}
		long today = Util.startOfToday();
		long to = "1".equals(q.p("no_day")) ? today : today + 86400;
		return t >= today - (days - 1) * 86400L && t < to;
	}

	/** A filter value that picks something: not absent, "" or "0" (不限). */
	static boolean picked(Request q, String name) {
		String v = q.p(name, "");
		return !v.isEmpty() && !v.equals("0");
	}

	static String name(Store st, String table, String id) {
		return Util.s(st.find(table, id), "name");
	}

	// ---- routes ----

	/**
	 * report/index: my reports, newest first, filtered by cid, status ("" all) and time; data
	 * {data:[row], nofinish (my reports still to write)}.
	 */
	Reply myReports(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String status = q.p("status").trim();
		List<JSONObject> rows = st.where("report", r -> Util.s(r, "author").equals(uid)
				&& (!picked(q, "cid") || Util.s(r, "cid").equals(q.p("cid").trim()))
				&& (status.isEmpty() || Util.s(r, "status").equals(status))
				&& inDays(Shapes.time(r, "addtime"), q));
		rows.sort(Comparator.comparingLong((JSONObject r) -> Shapes.time(r, "addtime"))
				.thenComparingInt(r -> Util.i(r, "id")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject r : page(rows, q)) {
			data.add(row(r, uid, totalPage(rows.size())));
		}
		return Reply.ok(Util.obj("data", data, "nofinish", String.valueOf(toWrite(uid))));
	}

	private int toWrite(String uid) {
		return st.where("report", r -> Util.s(r, "author").equals(uid) && "0".equals(Util.s(r, "status"))).size();
	}

	/** One list row as ReportInfoItem and MyReportItemAdapter read it. */
	private JSONObject row(JSONObject r, String uid, int totalPage) {
		JSONObject author = st.user(Util.s(r, "author"));
		long added = Shapes.time(r, "addtime");
		String status = Util.s(r, "status");
		boolean mine = Util.s(r, "author").equals(uid);
		JSONObject row = Util.obj("id", Util.s(r, "id"), "title", Util.s(r, "title"), "status", status,
				"red_point", !mine && !Util.ids(Util.s(r, "readers")).contains(uid) ? "1" : "0",
				"content", content(Util.s(r, "content")), "author", Util.s(r, "author"),
				"author_cn", Util.s(author, "nickname"), "avatar", Shapes.avatar(s, author),
				"addtime", added > 0 ? Util.date(added, "yyyy-MM-dd HH:mm") : "", "week_cn", added > 0 ? Util.week(added) : "",
				"cid", Util.s(r, "cid"), "cname", name(st, "report_category", Util.s(r, "cid")),
				"examine", Util.s(r, "examine"), "examine_cn", Shapes.nickname(st, Util.s(r, "examine")),
				"updatetime_cn", Util.date(Shapes.time(r, "updatetime", "addtime"), "MM-dd HH:mm"));
		// a report still to write opens in the editor (ReportUI); the others open as a page
		row.put("is_edit", mine && "0".equals(status) ? 1 : 0);
		row.put("totalPage", totalPage);
		if (!Util.isEmpty(Util.s(r, "gold"))) {
			row.put("gold", Util.s(r, "gold"));
		}
		return row;
	}

	/** The list text of a report: "false" when there is none; the texts of a JSON array joined. */
	static String content(String c) {
		if (Util.isEmpty(c)) {
			return "false";
		}
		if (c.trim().startsWith("[")) {
			try {
				StringBuilder sb = new StringBuilder();
				for (Object o : JSONArray.parseArray(c)) {
					sb.append(sb.length() > 0 ? " " : "").append(String.valueOf(o));
				}
				return sb.toString();
			} catch (RuntimeException e) {
				return c;
			}
		}
		return c;
	}

	/**
	 * report/getNavCount: the four tabs of ReportUI in order — mine (to write), to review, copied to
	 * me (unread), overview (administrators only).
	 */
	Reply navCount(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		int review = st.where("report", r -> Util.s(r, "examine").equals(uid) && "1".equals(Util.s(r, "status"))).size();
		int copied = st.where("report", r -> Util.ids(Util.s(r, "copy")).contains(uid)
				&& !"0".equals(Util.s(r, "status")) && !Util.ids(Util.s(r, "readers")).contains(uid)).size();
		JSONArray a = new JSONArray();
		a.add(Util.obj("name", "我的汇报", "num", String.valueOf(toWrite(uid)), "hide", "0"));
		a.add(Util.obj("name", "审阅汇报", "num", String.valueOf(review), "hide", "0"));
		a.add(Util.obj("name", "抄送我的", "num", String.valueOf(copied), "hide", "0"));
		a.add(Util.obj("name", "汇报总览", "num", "0", "hide", st.isAdmin(me) ? "0" : "1"));
		return Reply.ok(a);
	}

	/** Report/getReportCategory (GET and POST): data [{id, name}] of my company. */
	Reply categories(Request q) {
		String comid = Util.s(q.needUser(), "comid");
		JSONArray a = new JSONArray();
		for (JSONObject c : st.where("report_category", c -> Util.s(c, "comid").equals(comid))) {
			a.add(Util.obj("id", Util.s(c, "id"), "name", Util.s(c, "name")));
		}
		return Reply.ok(a);
	}
}
