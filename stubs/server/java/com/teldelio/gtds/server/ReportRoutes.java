// Stand-in for the app's server: reports — the lists of ReportUI (mine, to review, copied to me,
// the overview by report and by staff, one person's reports), their tab counts, the categories, the
// report page, create, and the form data and save of EditReportActivity.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Reports are rows of table "report" {author, title, cid, label and content (plain texts, or JSON
 * arrays of texts, one content a label), examine (the reviewer), copy "id,id,", status "0" 未汇报 / "1" 待审核 / "2" 已完成 /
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
		s.route("report/index", q -> list(q, r -> Util.s(r, "author").equals(q.uid()), true));
		s.route("Report/examineList", q -> list(q, r -> Util.s(r, "examine").equals(q.uid()) && written(r), true));
		s.route("Report/copyList", q -> list(q, r -> Util.ids(Util.s(r, "copy")).contains(q.uid()) && written(r), true));
		s.route("Report/overview", q -> list(q, r -> colleague(q, Util.s(r, "author")), false));
		s.route("report/UserOverview", this::staff);
		s.route("report/OverviewDetail", this::person);
		s.route("Report/create", q -> save(q, st.insert("report", Util.obj("author", q.needUser().getString("id"),
				"readers", "", "addtime", Util.nowText()))));
		s.route("Report/edit", this::edit);
		s.route("Report/update", q -> save(q, mine(q)));
		s.page("Report/view", this::view);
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

	/** Written, so its reviewer and copy list see it: not 未汇报. */
	static boolean written(JSONObject r) {
		return !"0".equals(Util.s(r, "status"));
	}

	/** The author is in my company and, when a department is picked, in that department. */
	private boolean colleague(Request q, String uid) {
		JSONObject u = st.user(uid);
		return Util.s(u, "comid").equals(Util.s(q.needUser(), "comid"))
				&& (!picked(q, "dept") || Util.s(u, "dept").equals(q.p("dept").trim()));
	}

	/** The reports that pass the list filters: cid, status ("" all) and time. */
	private List<JSONObject> filtered(Request q, Predicate<JSONObject> which, String status) {
		List<JSONObject> rows = st.where("report", r -> which.test(r)
				&& (!picked(q, "cid") || Util.s(r, "cid").equals(q.p("cid").trim()))
				&& (status.isEmpty() || Util.s(r, "status").equals(status))
				&& inDays(Shapes.time(r, "addtime"), q));
		rows.sort(Comparator.comparingLong((JSONObject r) -> Shapes.time(r, "addtime"))
				.thenComparingInt(r -> Util.i(r, "id")).reversed());
		return rows;
	}

	/**
	 * report/index (mine), Report/examineList, Report/copyList, Report/overview: newest first,
	 * filtered; data {data:[row], nofinish (my reports still to write, on the first three)}.
	 */
	Reply list(Request q, Predicate<JSONObject> which, boolean nofinish) {
		String uid = Util.s(q.needUser(), "id");
		List<JSONObject> rows = filtered(q, which, q.p("status").trim());
		JSONArray data = new JSONArray();
		for (JSONObject r : page(rows, q)) {
			data.add(row(r, uid, totalPage(rows.size())));
		}
		return Reply.ok(Util.obj("data", data, "nofinish", nofinish ? String.valueOf(toWrite(uid)) : "0"));
	}

	/** The four counts of a person's reports: all, finished (2), not finished (0, 1, 3), cancelled (4). */
	private void counts(JSONObject to, List<JSONObject> reports) {
		int[] n = new int[4];
		for (JSONObject r : reports) {
			String status = Util.s(r, "status");
			n[0]++;
			n[status.equals("2") ? 1 : status.equals("4") ? 3 : 2]++;
		}
		to.put("all_report", String.valueOf(n[0]));
		to.put("finish_report", String.valueOf(n[1]));
		to.put("nofinish_report", String.valueOf(n[2]));
		to.put("cancel_report", String.valueOf(n[3]));
	}

	/** report/UserOverview: my colleagues (dept filter) with the counts of their reports (time filter). */
	Reply staff(Request q) {
		List<JSONObject> people = st.where("user", u -> "1".equals(Util.s(u, "status")) && colleague(q, Util.s(u, "id")));
		JSONArray data = new JSONArray();
		for (JSONObject u : page(people, q)) {
			String uid = Util.s(u, "id");
			JSONObject row = Util.obj("uid", uid, "nickname", Util.s(u, "nickname"), "avatar", Shapes.avatar(s, u),
					"signature", Util.s(u, "signature"), "dept_cn", st.deptName(Util.s(u, "dept")),
					"position_cn", st.positionName(Util.s(u, "position")));
			counts(row, st.where("report", r -> Util.s(r, "author").equals(uid) && inDays(Shapes.time(r, "addtime"), q)));
			row.put("totalPage", totalPage(people.size()));
			data.add(row);
		}
		return Reply.ok(Util.obj("data", data, "nofinish", "0"));
	}

	/**
	 * report/OverviewDetail (one person's reports, AllMissionDetailsActivity): uid, status "0" all,
	 * "1" finished, "2" not finished, "3" cancelled, cid, time; data {data:[row], userInfo, counts}.
	 */
	Reply person(Request q) {
		String uid = q.p("uid").trim();
		if (!colleague(q, uid)) {
			return Reply.empty();
		}
		String tab = q.p("status", "0");
		List<JSONObject> all = filtered(q, r -> Util.s(r, "author").equals(uid), "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject r : all) {
			String status = Util.s(r, "status");
			if (tab.equals("0") || tab.equals("1") && status.equals("2") || tab.equals("3") && status.equals("4")
					|| tab.equals("2") && !status.equals("2") && !status.equals("4")) {
				rows.add(r);
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject r : page(rows, q)) {
			data.add(row(r, q.uid(), totalPage(rows.size())));
		}
		JSONObject reply = Util.obj("data", data, "userInfo", Shapes.nickname(st, uid));
		counts(reply, all);
		return Reply.ok(reply);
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

	/** A report I wrote, or null. */
	private JSONObject mine(Request q) {
		JSONObject r = st.find("report", q.p("id").trim());
		return r != null && Util.s(r, "author").equals(Util.s(q.needUser(), "id")) ? r : null;
	}

	/** The texts of a label or content field: a JSON array as it is, a plain text as one entry. */
	static List<String> texts(String t) {
		List<String> out = new ArrayList<String>();
		if (t.trim().startsWith("[")) {
			try {
				for (Object o : JSONArray.parseArray(t)) {
					out.add(String.valueOf(o));
				}
				return out;
			} catch (RuntimeException e) {
				out.clear();
			}
		}
		out.add(t);
		return out;
	}

	/** The labels of a report: one "汇报内容" when it has none. */
	static List<String> labels(JSONObject r) {
		return Util.isEmpty(Util.s(r, "label")) ? texts("汇报内容") : texts(Util.s(r, "label"));
	}

	/**
	 * Report/create, Report/update (POST, mine): report[cid], [title], [label], [content],
	 * [examine], [copy]; absent fields stay. The report is then 待审核 for its reviewer.
	 */
	Reply save(Request q, JSONObject r) {
		if (r == null) {
			return Reply.fail("汇报不存在");
		}
		for (String k : new String[] {"cid", "title", "label", "content", "examine", "copy"}) {
			if (q.params.containsKey("report[" + k + "]")) {
				r.put(k, q.p("report[" + k + "]").trim());
			}
		}
		r.put("status", "1");
		r.put("updatetime", Util.nowText());
		return Reply.ok(Util.obj("id", Util.s(r, "id")));
	}

	private JSONObject person(String uid) {
		JSONObject u = st.user(uid);
		return Util.obj("id", uid, "nickname", Util.s(u, "nickname"), "avatar", Shapes.avatar(s, u));
	}

	/**
	 * Report/edit (POST, mine): the report as EditReportActivity reads it, with lable_list and
	 * word_list (one text a label) and copy_arr [{id, nickname, avatar}].
	 */
	Reply edit(Request q) {
		JSONObject r = mine(q);
		if (r == null) {
			return Reply.fail("汇报不存在");
		}
		JSONArray copy = new JSONArray();
		for (String id : Util.ids(Util.s(r, "copy"))) {
			copy.add(person(id));
		}
		List<String> labels = labels(r);
		List<String> words = Util.isEmpty(Util.s(r, "content")) ? new ArrayList<String>() : texts(Util.s(r, "content"));
		while (words.size() < labels.size()) {
			words.add("");
		}
		JSONObject d = Util.obj("id", Util.s(r, "id"), "author", Util.s(r, "author"),
				"author_cn", Shapes.nickname(st, Util.s(r, "author")), "title", Util.s(r, "title"), "cid", Util.s(r, "cid"),
				"cname", name(st, "report_category", Util.s(r, "cid")), "comid", Util.s(q.user(), "comid"),
				"examine", Util.s(r, "examine"), "examine_cn", Shapes.nickname(st, Util.s(r, "examine")), "copy_arr", copy,
				"author_avatar", Shapes.avatar(s, st.user(Util.s(r, "author"))),
				"examine_avatar", Shapes.avatar(s, st.user(Util.s(r, "examine"))), "copy", Util.s(r, "copy"),
				"remind_mode", "0", "addtime", Util.s(r, "addtime"), "updatetime", Util.s(r, "updatetime"),
				"status", Util.s(r, "status"), "content", Util.s(r, "content"), "type", "1",
				"deadline", Util.s(r, "deadline"), "finish", "", "finishtime", "", "delay", "0", "ex_day", "0",
				"getPoint", Util.s(r, "getPoint"), "getEvaluation", "", "lable_list", labels, "word_list", words);
		return Reply.ok(d);
	}

	static final String[] STATUS = {"未汇报", "待审核", "已完成", "未通过", "已取消"};

	/**
	 * Report/view (the page of ReportWebDetilsUI): the report as HTML, for its author, reviewer, copy
	 * list and my company's administrators; reading marks it read.
	 */
	Reply view(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		JSONObject r = st.find("report", q.p("id").trim());
		if (r == null || !(Util.s(r, "author").equals(uid) || Util.s(r, "examine").equals(uid)
				|| Util.ids(Util.s(r, "copy")).contains(uid) || st.isAdmin(me) && colleague(q, Util.s(r, "author")))) {
			return Reply.html("汇报详情", "<p>汇报不存在</p>");
		}
		if (!Util.s(r, "author").equals(uid) && !Util.ids(Util.s(r, "readers")).contains(uid)) {
			r.put("readers", Util.s(r, "readers") + uid + ",");
		}
		StringBuilder sb = new StringBuilder("<p>").append(Util.esc(Shapes.nickname(st, Util.s(r, "author")))).append(" · ")
				.append(Util.esc(name(st, "report_category", Util.s(r, "cid")))).append(" · ")
				.append(Util.date(Shapes.time(r, "updatetime", "addtime"), "yyyy-MM-dd HH:mm")).append(" · ")
				.append(STATUS[Math.min(4, Util.i(r, "status"))]).append("</p>\n");
		List<String> labels = labels(r);
		List<String> words = texts(Util.s(r, "content"));
		for (int k = 0; k < labels.size(); k++) {
			sb.append("<h3>").append(Util.esc(labels.get(k))).append("</h3>\n<p class=\"content\">")
					.append(Util.esc(k < words.size() ? words.get(k) : "")).append("</p>\n");
		}
		sb.append("<p>审阅人：").append(Util.esc(Shapes.nickname(st, Util.s(r, "examine")))).append("</p>\n<p>抄送：");
		for (String id : Util.ids(Util.s(r, "copy"))) {
			sb.append(Util.esc(Shapes.nickname(st, id))).append(' ');
		}
		return Reply.html(Util.s(r, "title"), sb.append("</p>").toString());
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
	 * me (unread), overview (my company's reports not finished or cancelled; administrators only).
	 */
	Reply navCount(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		int review = st.where("report", r -> Util.s(r, "examine").equals(uid) && "1".equals(Util.s(r, "status"))).size();
		int copied = st.where("report", r -> Util.ids(Util.s(r, "copy")).contains(uid)
				&& !"0".equals(Util.s(r, "status")) && !Util.ids(Util.s(r, "readers")).contains(uid)).size();
		int open = st.where("report", r -> colleague(q, Util.s(r, "author"))
				&& !"2".equals(Util.s(r, "status")) && !"4".equals(Util.s(r, "status"))).size();
		JSONArray a = new JSONArray();
		a.add(Util.obj("name", "我的汇报", "num", String.valueOf(toWrite(uid)), "hide", "0"));
		a.add(Util.obj("name", "审阅汇报", "num", String.valueOf(review), "hide", "0"));
		a.add(Util.obj("name", "抄送我的", "num", String.valueOf(copied), "hide", "0"));
		a.add(Util.obj("name", "汇报总览", "num", String.valueOf(open), "hide", st.isAdmin(me) ? "0" : "1"));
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
