// Stand-in for the app's server: tasks and the schedule — the task lists of MissionUI (mine, dispatched,
// the overview by task and by staff), one person's tasks, tomorrow's tasks, the task page, create, edit
// and delete; a day of my schedule and personal schedules; the people of the people picker.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Table "task": {title, content, author, leader, partner "id,id,", status "1" 待接收 "2" 进行中 "3" 待验收
 * "4" 已完成 "5" 已取消, starttime, endtime, addtime (seconds or date text), emergency "1"/"0", setGold or gold,
 * and from its page's steps receive_time, apply_finish_time and summary, set_finish_time and evaluation, cancel_time}
 * (the fields Store.counters and the task ranking read).
 * Table "schedule": {author (whose day it is), title, content, starttime, endtime, type "0" personal "1" task
 * "2" report "3" meeting, viewid (the task, report or meeting), finish, ...}.
 */
public class MissionRoutes implements StandInServer.Routes {

	static final int PAGE = 10;
	private static final String[] TYPE_CN = {"个人", "任务", "汇报", "会议"};
	private static final String[] STATUS_CN = {"", "待接收", "进行中", "待验收", "已完成", "已取消"};

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("task/getNavCount", this::navCount);
		s.route("Task/index", this::myTasks);
		s.route("Schedule/index", this::scheduleDay);
		s.route("article/getUsers", this::people);
		s.route("Task/myIndex", this::dispatched);
		s.route("Task/overview", this::overview);
		s.route("Task/UserOverview", this::staff);
		s.route("Task/getDepartment", this::departments);
		s.route("Task/overviewDetail", this::personTasks);
		s.route("task/IndexFuture", q -> future(q, true));
		s.route("task/overviewFuture", q -> future(q, false));
		s.route("site/getGoldRange", this::goldRange);
		s.route("Task/create", q -> save(q, null));
		s.route("Task/updateSave", q -> save(q, q.p("id")));
		s.route("Task/update", this::editForm);
		s.route("Task/delete", this::delete);
		s.page("Task/view", this::view);
		s.page("task/receive", q -> step(q, "leader", "1", "2", "receive_time"));
		s.page("task/applyFinish", this::applyFinish);
		s.page("Task/setFinish", q -> step(q, "author", "3", "1".equals(q.p("agree")) ? "4" : "2", "set_finish_time"));
		s.page("Task/cancel", q -> step(q, "author", "123", "5", "cancel_time"));
		s.route("Schedule/view", this::scheduleView);
		s.route("Schedule/create", this::scheduleCreate);
	}

	/**
	 * article/getUsers (GET, the people picker CheckPeopleActivity): my company's people ->
	 * data [{id, uid, nickname, dept, dept_cn, position_cn, avatar}].
	 */
	Reply people(Request q) {
		JSONArray a = new JSONArray();
		for (JSONObject u : st.members(Util.s(q.needUser(), "comid"))) {
			a.add(Util.obj("id", Util.s(u, "id"), "uid", Util.s(u, "id"), "nickname", Util.s(u, "nickname"),
					"dept", Util.s(u, "dept"), "dept_cn", st.deptName(Util.s(u, "dept")),
					"position_cn", st.positionName(Util.s(u, "position")), "avatar", Shapes.avatar(s, u)));
		}
		return Reply.ok(a);
	}

	// ---- tasks ----

	private static boolean mine(JSONObject t, String uid) {
		return Util.s(t, "leader").equals(uid) || Util.ids(Util.s(t, "partner")).contains(uid);
	}

	private static boolean unfinished(JSONObject t) {
		String status = Util.s(t, "status");
		return status.equals("1") || status.equals("2") || status.equals("3");
	}

	/** Mine to take or to do. */
	private static boolean todo(JSONObject t, String uid) {
		String status = Util.s(t, "status");
		return mine(t, uid) && (status.equals("1") || status.equals("2"));
	}

	/** What the home task counter counts for uid: mine to take or do, or mine to check. */
	private static boolean waiting(JSONObject t, String uid) {
		return todo(t, uid) || Util.s(t, "author").equals(uid) && "3".equals(Util.s(t, "status"));
	}

	/**
	 * task/getNavCount: data [{name, num, hide}] for the title menu, in the order 我的任务, 我派发的,
	 * 任务总览: my tasks to take or do, my dispatched tasks to check, my company's unfinished tasks
	 * (the overview is hidden from all but administrators).
	 */
	Reply navCount(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String comid = Util.s(me, "comid");
		int my = st.where("task", t -> todo(t, uid)).size();
		int dispatched = st.where("task", t -> Util.s(t, "author").equals(uid) && "3".equals(Util.s(t, "status"))).size();
		int all = st.where("task", t -> Util.s(st.user(Util.s(t, "author")), "comid").equals(comid) && unfinished(t)).size();
		JSONArray a = new JSONArray();
		a.add(Util.obj("name", "我的任务", "num", String.valueOf(my), "hide", "0"));
		a.add(Util.obj("name", "我派发的", "num", String.valueOf(dispatched), "hide", "0"));
		a.add(Util.obj("name", "任务总览", "num", String.valueOf(all), "hide", st.isAdmin(me) ? "0" : "1"));
		return Reply.ok(a);
	}

	/**
	 * Task/index (GET): the tasks I lead or take part in, newest first, a page of PAGE. Filters: role
	 * ("1" I lead, "2" I take part), status ("1" 已完成, "2" 未完成, "3" 已取消), sttr (added in the last
	 * n days) with no_day "1" leaving out today; page. data {data [task rows], future_task (mine
	 * starting tomorrow or the day after), nofinish_task}.
	 */
	Reply myTasks(Request q) {
		String uid = Util.s(q.needUser(), "id");
		String role = q.p("role", "0");
		List<JSONObject> tasks = filtered(q, t -> role.equals("1") ? Util.s(t, "leader").equals(uid)
				: role.equals("2") ? Util.ids(Util.s(t, "partner")).contains(uid) : mine(t, uid), true);
		return list(q, tasks, uid, t -> mine(t, uid));
	}

	/** Task/myIndex (GET): the tasks I dispatched; filters type ("1" 单次, "2" 日常), status, sttr, no_day. */
	Reply dispatched(Request q) {
		String uid = Util.s(q.needUser(), "id");
		String type = q.p("type", "0");
		List<JSONObject> tasks = filtered(q, t -> Util.s(t, "author").equals(uid)
				&& (type.equals("0") || type.equals(taskType(t))), true);
		return list(q, tasks, uid, t -> Util.s(t, "author").equals(uid));
	}

	private boolean ofCompany(JSONObject t, String comid) {
		return Util.s(st.user(Util.s(t, "author")), "comid").equals(comid);
	}

	/** Task/overview (GET): my company's tasks; filters dept (the leader's), sttr, no_day. */
	Reply overview(Request q) {
		JSONObject me = q.needUser();
		String comid = Util.s(me, "comid");
		String dept = q.p("dept", "0");
		List<JSONObject> tasks = filtered(q, t -> ofCompany(t, comid)
				&& (dept.equals("0") || Util.s(st.user(Util.s(t, "leader")), "dept").equals(dept)), true);
		return list(q, tasks, Util.s(me, "id"), t -> ofCompany(t, comid));
	}

	/**
	 * Task/UserOverview (GET): my company's people (filter dept), each with the counts of the tasks
	 * they lead or take part in (filters sttr, no_day): all_task, finish_task, nofinish_task, cancel_task.
	 */
	Reply staff(Request q) {
		JSONObject me = q.needUser();
		String dept = q.p("dept", "0");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : st.members(Util.s(me, "comid"))) {
			if (!dept.equals("0") && !Util.s(u, "dept").equals(dept)) {
				continue;
			}
			String uid = Util.s(u, "id");
			JSONObject row = Util.obj("uid", uid, "nickname", Util.s(u, "nickname"), "avatar", Shapes.avatar(s, u),
					"signature", Util.s(u, "signature"), "dept_cn", st.deptName(Util.s(u, "dept")),
					"position_cn", st.positionName(Util.s(u, "position")));
			counts(row, filtered(q, t -> mine(t, uid), false));
			rows.add(row);
		}
		JSONArray data = new JSONArray();
		int totalPage = (rows.size() + PAGE - 1) / PAGE;
		int page = Math.max(1, Util.toInt(q.p("page", "1")));
		for (int k = (page - 1) * PAGE; k < Math.min(rows.size(), page * PAGE); k++) {
			rows.get(k).put("totalPage", String.valueOf(totalPage));
			data.add(rows.get(k));
		}
		return Reply.ok(info(data, 0, 0));
	}

	/** Task/getDepartment: data [{id, name, comid}], my company's departments. */
	Reply departments(Request q) {
		String comid = Util.s(q.needUser(), "comid");
		JSONArray a = new JSONArray();
		for (JSONObject d : st.where("department", d -> Util.s(d, "comid").equals(comid))) {
			a.add(Util.obj("id", Util.s(d, "id"), "name", Util.s(d, "name"), "comid", comid));
		}
		return Reply.ok(a);
	}

	/**
	 * Task/overviewDetail (GET): one person's (uid) tasks; filters status (0 all, 1 finished, 2
	 * unfinished, 3 cancelled), sttr, no_day, type, role. userInfo is their name; the four counts
	 * leave the status filter out.
	 */
	Reply personTasks(Request q) {
		q.needUser();
		String uid = q.p("uid");
		String role = q.p("role", "0");
		String type = q.p("type", "0");
		List<JSONObject> all = filtered(q, t -> (role.equals("1") ? Util.s(t, "leader").equals(uid)
				: role.equals("2") ? Util.ids(Util.s(t, "partner")).contains(uid) : mine(t, uid))
				&& (type.equals("0") || type.equals(taskType(t))), false);
		List<JSONObject> tasks = filtered(q, all::contains, true);
		JSONObject info = info(page(sorted(tasks), q, uid), 0, 0);
		info.put("userInfo", Shapes.nickname(st, uid));
		counts(info, all);
		return Reply.ok(info);
	}

	/** task/IndexFuture (my tasks) and task/overviewFuture (my company's): those starting tomorrow or the day after. */
	Reply future(Request q, boolean mineOnly) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String comid = Util.s(me, "comid");
		long tomorrow = startOfDay(Util.now()) + 86400;
		List<JSONObject> tasks = st.where("task", t -> (mineOnly ? mine(t, uid) : ofCompany(t, comid))
				&& Shapes.time(t, "starttime") >= tomorrow && Shapes.time(t, "starttime") < tomorrow + 2 * 86400);
		return Reply.ok(info(page(sorted(tasks), q, uid), tasks.size(), 0));
	}

	private static String taskType(JSONObject t) {
		return Util.isEmpty(Util.s(t, "type")) ? "1" : Util.s(t, "type");
	}

	/**
	 * The tasks that pass base and the filters sttr (added in the last n days), no_day ("1" leaves
	 * out those added today or later) and, when withStatus, status ("1" 已完成, "2" 未完成, "3" 已取消).
	 */
	List<JSONObject> filtered(Request q, java.util.function.Predicate<JSONObject> base, boolean withStatus) {
		String status = withStatus ? q.p("status", "0") : "0";
		int days = Util.toInt(q.p("sttr", "0"));
		long today = startOfDay(Util.now());
		long from = days > 0 ? today - (days - 1) * 86400L : Long.MIN_VALUE;
		long to = "1".equals(q.p("no_day")) ? today : days > 0 ? today + 86400 : Long.MAX_VALUE;
		return st.where("task", t -> {
			String ts = Util.s(t, "status");
			if (!base.test(t) || status.equals("1") && !ts.equals("4") || status.equals("2") && !unfinished(t)
					|| status.equals("3") && !ts.equals("5")) {
				return false;
			}
			long added = Shapes.time(t, "addtime", "starttime");
			return added >= from && added < to;
		});
	}

	/** Newest first. */
	static List<JSONObject> sorted(List<JSONObject> tasks) {
		tasks.sort(Comparator.comparingLong((JSONObject t) -> Shapes.time(t, "addtime", "starttime"))
				.thenComparingInt(t -> Util.i(t, "id")).reversed());
		return tasks;
	}

	/** A page of tasks with future_task and nofinish_task counted over the tasks that pass of. */
	Reply list(Request q, List<JSONObject> tasks, String uid, java.util.function.Predicate<JSONObject> of) {
		long tomorrow = startOfDay(Util.now()) + 86400;
		int future = st.where("task", t -> of.test(t) && Shapes.time(t, "starttime") >= tomorrow
				&& Shapes.time(t, "starttime") < tomorrow + 2 * 86400).size();
		int nofinish = st.where("task", t -> of.test(t) && unfinished(t)).size();
		return Reply.ok(info(page(sorted(tasks), q, uid), future, nofinish));
	}

	/** The MissionInfo shape: every key the parser may read. */
	static JSONObject info(JSONArray data, int future, int nofinish) {
		return Util.obj("data", data, "future_task", String.valueOf(future), "nofinish_task", String.valueOf(nofinish),
				"userInfo", "", "all_task", "0", "finish_task", "0", "cancel_task", "0");
	}

	static void counts(JSONObject into, List<JSONObject> tasks) {
		int finished = 0;
		int cancelled = 0;
		int open = 0;
		for (JSONObject t : tasks) {
			finished += "4".equals(Util.s(t, "status")) ? 1 : 0;
			cancelled += "5".equals(Util.s(t, "status")) ? 1 : 0;
			open += unfinished(t) ? 1 : 0;
		}
		into.put("all_task", String.valueOf(tasks.size()));
		into.put("finish_task", String.valueOf(finished));
		into.put("nofinish_task", String.valueOf(open));
		into.put("cancel_task", String.valueOf(cancelled));
	}

	/** One page of task rows; each row carries totalPage (the list reads it from the first). */
	JSONArray page(List<JSONObject> tasks, Request q, String uid) {
		int totalPage = (tasks.size() + PAGE - 1) / PAGE;
		int page = Math.max(1, Util.toInt(q.p("page", "1")));
		JSONArray out = new JSONArray();
		for (int k = (page - 1) * PAGE; k < Math.min(tasks.size(), page * PAGE); k++) {
			JSONObject row = row(tasks.get(k), uid);
			row.put("totalPage", String.valueOf(totalPage));
			out.add(row);
		}
		return out;
	}

	/**
	 * A task as the list rows read it (MyMissionItem): its fields, times as text, the names and
	 * avatar of its people, my role in it, the weekday of its start, "已延期" when it is unfinished
	 * past its end, red_point "1" when it waits for me, and gold only when it carries a reward.
	 */
	JSONObject row(JSONObject t, String uid) {
		JSONObject row = new JSONObject(true);
		for (String k : t.keySet()) {
			row.put(k, Util.s(t, k));
		}
		JSONObject author = st.user(Util.s(t, "author"));
		long start = Shapes.time(t, "starttime");
		long end = Shapes.time(t, "endtime");
		int status = Util.toInt(Util.s(t, "status"));
		row.put("starttime", start > 0 ? Util.date(start, "yyyy-MM-dd HH:mm") : "");
		row.put("endtime", end > 0 ? Util.date(end, "yyyy-MM-dd HH:mm") : "");
		row.put("week_cn", start > 0 ? Util.week(start) : "");
		row.put("leader_cn", Shapes.nickname(st, Util.s(t, "leader")));
		row.put("author_cn", Util.s(author, "nickname"));
		row.put("author_avatar", author == null ? "" : Shapes.avatar(s, author));
		row.put("role", Util.s(t, "leader").equals(uid) ? "负责人"
				: Util.ids(Util.s(t, "partner")).contains(uid) ? "参与人" : Util.s(t, "author").equals(uid) ? "发布人" : "");
		row.put("status_cn", status >= 1 && status <= 5 ? STATUS_CN[status] : "");
		row.put("emergency", Util.isEmpty(Util.s(t, "emergency")) ? "0" : Util.s(t, "emergency"));
		row.put("overtime", unfinished(t) && end > 0 && end < Util.now() ? "已延期" : "");
		row.put("red_point", waiting(t, uid) ? "1" : "0");
		String gold = !Util.isEmpty(Util.s(t, "gold")) ? Util.s(t, "gold") : Util.s(t, "setGold");
		row.put("gold", Util.isEmpty(gold) ? null : gold);
		return row;
	}

	// ---- one task ----

	/** site/getGoldRange: the coins a task may carry, from 0 to what I hold: data {min, max}. */
	Reply goldRange(Request q) {
		return Reply.ok(Util.obj("min", "0", "max", String.valueOf(Util.i(q.needUser(), "gold"))));
	}

	/**
	 * Task/create and Task/updateSave (id, mine to change): title, content, leader, partner "id,id,",
	 * starttime ("1" now, or a date and time), endtime ("1" or "3" days after the start, or a date and
	 * time, after the start), setGold, need_check, emergency.
	 */
	Reply save(Request q, String id) {
		JSONObject me = q.needUser();
		JSONObject t = id == null ? Util.obj("author", Util.s(me, "id"), "addtime", Util.nowText(), "status", "1", "type", "1")
				: st.find("task", id);
		if (t == null || !Util.s(t, "author").equals(Util.s(me, "id"))) {
			return Reply.fail("任务不存在");
		}
		long start = "1".equals(q.p("starttime")) ? Util.now() : Util.time(q.p("starttime"));
		String endText = q.p("endtime");
		long end = endText.equals("1") || endText.equals("3") ? start + Util.toInt(endText) * 86400L : Util.time(endText);
		if (Util.isEmpty(q.p("title")) || st.user(q.p("leader")) == null || start <= 0 || end <= start) {
			return Reply.fail("请填写标题、负责人和正确的时间");
		}
		for (String k : new String[] {"title", "content", "leader", "partner", "setGold", "need_check", "emergency"}) {
			t.put(k, q.p(k));
		}
		t.put("starttime", String.valueOf(start));
		t.put("endtime", String.valueOf(end));
		t.put("updatetime", Util.nowText());
		if (id == null) {
			st.insert("task", t);
		}
		return Reply.ok(Util.obj("id", Util.s(t, "id")));
	}

	/** Task/update: the edit form of my task, every key in the order the form reads them. */
	Reply editForm(Request q) {
		JSONObject me = q.needUser();
		JSONObject t = st.find("task", q.p("id"));
		if (t == null || !Util.s(t, "author").equals(Util.s(me, "id"))) {
			return Reply.fail("任务不存在");
		}
		JSONArray partners = new JSONArray();
		for (String pid : Util.ids(Util.s(t, "partner"))) {
			JSONObject u = st.user(pid);
			partners.add(Util.obj("nickname", Util.s(u, "nickname"), "avatar", u == null ? "" : Shapes.avatar(s, u), "id", pid));
		}
		JSONObject leader = st.user(Util.s(t, "leader"));
		JSONObject row = row(t, Util.s(me, "id"));
		return Reply.ok(Util.obj("id", Util.s(t, "id"), "title", Util.s(t, "title"), "content", Util.s(t, "content"),
				"attachment", "", "leader", Util.s(t, "leader"), "leader_cn", Util.s(leader, "nickname"),
				"leader_avatar", leader == null ? "" : Shapes.avatar(s, leader), "partner_arr", partners,
				"need_check", Util.s(t, "need_check"), "addtime", Util.s(t, "addtime"), "remind_mode", "0",
				"status", Util.s(t, "status"), "comid", Util.s(me, "comid"), "author", Util.s(t, "author"),
				"author_cn", Util.s(me, "nickname"), "updatetime", Util.s(t, "updatetime"), "emergency", row.get("emergency"),
				"is_mobile", "1", "setGold", Util.isEmpty(Util.s(t, "setGold")) ? "0" : Util.s(t, "setGold"),
				"endtime", row.get("endtime"), "starttime", row.get("starttime"), "distributetime", row.get("starttime"),
				"type", taskType(t), "distribute_now", "0", "summary", "", "apply_finish_time", "", "set_finish_time", "",
				"queue_id", ""));
	}

	/** Task/delete: my task (id) goes. */
	Reply delete(Request q) {
		JSONObject t = st.find("task", q.p("id"));
		if (t == null || !Util.s(t, "author").equals(q.uid())) {
			return Reply.fail("任务不存在");
		}
		st.remove("task", q.p("id"));
		return Reply.ok("");
	}

	/**
	 * Task/view (the page of a task): its fields and people, the steps its status offers me, and a link
	 * back to the task list. The leader takes a task (待接收 → 进行中) and applies to finish it on the
	 * task/applyFinish page (→ 待验收); the author checks it (→ 已完成, or back to 进行中) and may cancel
	 * it while unfinished (→ 已取消).
	 */
	Reply view(Request q) {
		JSONObject t = st.find("task", q.p("id"));
		if (t == null) {
			return Reply.html("任务不存在", "");
		}
		JSONObject row = row(t, q.uid());
		List<String> partners = new ArrayList<String>();
		for (String pid : Util.ids(Util.s(t, "partner"))) {
			partners.add(Shapes.nickname(st, pid));
		}
		StringBuilder b = new StringBuilder("<p>").append(Util.esc(Util.s(t, "content"))).append("</p>\n<ul>");
		String[][] fields = {{"状态", Util.s(row, "status_cn")}, {"发布人", Util.s(row, "author_cn")},
				{"负责人", Util.s(row, "leader_cn")}, {"参与人", String.join("、", partners)},
				{"开始", Util.s(row, "starttime")}, {"结束", Util.s(row, "endtime")}};
		for (String[] f : fields) {
			b.append("<li>").append(f[0]).append(": ").append(Util.esc(f[1])).append("</li>");
		}
		b.append("</ul>\n");
		String id = Util.s(t, "id");
		String token = q.p("token", "");
		String status = Util.s(t, "status");
		boolean leader = Util.s(t, "leader").equals(q.uid());
		boolean author = Util.s(t, "author").equals(q.uid());
		if (leader && status.equals("1")) {
			b.append(form("receive", "task/receive", id, token, "")).append("<button>接收任务</button></form>\n");
		}
		if (leader && status.equals("2")) {
			b.append("<p><a id=\"applyFinish\" href=\"").append(Util.esc(s.link("task/applyFinish", "id", id, "token", token)))
					.append("\">申请完成</a></p>\n");
		}
		if (author && status.equals("3")) {
			b.append(form("check", "Task/setFinish", id, token, "<p>完成说明: " + Util.esc(Util.s(t, "summary")) + "</p>\n"))
					.append("<p><label><input type=\"radio\" name=\"agree\" value=\"1\" checked>通过</label> ")
					.append("<label><input type=\"radio\" name=\"agree\" value=\"2\">不通过</label></p>\n")
					.append("<p>评价 <textarea name=\"evaluation\" rows=\"3\"></textarea></p>\n<button>验收</button></form>\n");
		}
		if (author && unfinished(t)) {
			b.append(form("cancel", "Task/cancel", id, token, "")).append("<button>取消任务</button></form>\n");
		}
		b.append("<p><a href=\"").append(Util.esc(s.link("task/index"))).append("\">返回任务列表</a></p>");
		return Reply.html(Util.s(t, "title"), b.toString());
	}

	/** The opening of a form posting id and token to route r, then the given fields. */
	private String form(String name, String r, String id, String token, String fields) {
		return "<form id=\"" + name + "\" method=\"post\" action=\"" + Util.esc(s.link(r)) + "\">\n"
				+ "<input type=\"hidden\" name=\"id\" value=\"" + Util.esc(id) + "\">\n"
				+ "<input type=\"hidden\" name=\"token\" value=\"" + Util.esc(token) + "\">\n" + fields;
	}

	/**
	 * A step of a task (POST id): when I am its who ("leader" or "author") and its status is one of
	 * from, it becomes to, with the time in timeKey and the note (content) or evaluation sent; then the
	 * task page again.
	 */
	Reply step(Request q, String who, String from, String to, String timeKey) {
		JSONObject t = st.find("task", q.p("id").trim());
		if (t != null && q.method.equals("POST") && Util.s(t, who).equals(Util.s(q.needUser(), "id"))
				&& from.contains(Util.s(t, "status"))) {
			t.put("status", to);
			t.put(timeKey, Util.nowText());
			for (String[] k : new String[][] {{"content", "summary"}, {"evaluation", "evaluation"}}) {
				if (q.params.containsKey(k[0])) {
					t.put(k[1], q.p(k[0]).trim());
				}
			}
		}
		return Reply.redirect(s.link("Task/view", "id", q.p("id").trim(), "token", q.p("token", "")));
	}

	/** task/applyFinish: GET, the leader's form with a note (id, finish "1", content); POST, the step to 待验收. */
	Reply applyFinish(Request q) {
		if (q.method.equals("POST")) {
			return step(q, "leader", "2", "3", "apply_finish_time");
		}
		JSONObject t = st.find("task", q.p("id").trim());
		if (t == null) {
			return Reply.html("任务不存在", "");
		}
		return Reply.html("申请完成", form("apply", "task/applyFinish", Util.s(t, "id"), q.p("token", ""),
				"<input type=\"hidden\" name=\"finish\" value=\"1\">\n<p>" + Util.esc(Util.s(t, "title"))
						+ "</p>\n<p>完成说明 <textarea name=\"content\" rows=\"5\"></textarea></p>\n") + "<button>提交</button></form>");
	}

	// ---- schedule ----

	/**
	 * Schedule/index (POST): sttr, a day ("2016-3-5", "2016-03-05", or a date and time) -> data [the
	 * items of my schedule starting that day, earliest first], today when sttr is absent. Every item
	 * carries every key the list reads; a task, report or meeting item takes the status of its record.
	 */
	Reply scheduleDay(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		long t = Util.time(q.p("sttr"));
		long day = startOfDay(t > 0 ? t : Util.now());
		List<JSONObject> items = new ArrayList<JSONObject>(st.where("schedule", r -> Util.s(r, "author").equals(uid)
				&& Shapes.time(r, "starttime") >= day && Shapes.time(r, "starttime") < day + 86400));
		for (JSONObject k : st.where("task", k -> mine(k, uid) && !"5".equals(Util.s(k, "status")))) {
			items.add(Util.obj("id", Util.s(k, "id"), "title", Util.s(k, "title"), "author", uid, "type", "1", "viewid",
					Util.s(k, "id"), "starttime", Util.s(k, "starttime"), "endtime", Util.s(k, "endtime")));
		}
		for (JSONObject m : st.where("meeting", m -> !"3".equals(Util.s(m, "status")) && (Util.s(m, "author").equals(uid)
				|| Util.s(m, "leader").equals(uid) || Util.ids(Util.s(m, "partner")).contains(uid)))) {
			items.add(Util.obj("id", Util.s(m, "id"), "title", Util.s(m, "title"), "author", uid, "type", "3", "viewid",
					Util.s(m, "id"), "starttime", Util.s(m, "starttime"), "endtime", Util.s(m, "endtime")));
		}
		items.removeIf(r -> Shapes.time(r, "starttime") < day || Shapes.time(r, "starttime") >= day + 86400);
		items.sort(Comparator.comparingLong(r -> Shapes.time(r, "starttime")));
		JSONArray out = new JSONArray();
		for (JSONObject r : items) {
			out.add(scheduleItem(r));
		}
		return Reply.ok(out);
	}

	JSONObject scheduleItem(JSONObject r) {
		String type = Util.isEmpty(Util.s(r, "type")) ? "0" : Util.s(r, "type");
		int ty = Util.toInt(type);
		long start = Shapes.time(r, "starttime");
		long end = Shapes.time(r, "endtime");
		String[] linkTable = {null, "task", "report", "meeting"};
		JSONObject linked = ty >= 1 && ty <= 3 ? st.find(linkTable[ty], Util.s(r, "viewid")) : null;
		return Util.obj("id", Util.s(r, "id"), "title", Util.s(r, "title"), "content", Util.s(r, "content"),
				"author", Util.s(r, "author"), "comid", Util.s(st.user(Util.s(r, "author")), "comid"),
				"starttime", start > 0 ? String.valueOf(start) : "", "endtime", end > 0 ? String.valueOf(end) : "",
				"finish", Util.isEmpty(Util.s(r, "finish")) ? "0" : Util.s(r, "finish"), "type", type,
				"viewid", Util.s(r, "viewid"), "controller", Util.s(r, "controller"), "action", Util.s(r, "action"),
				"param", Util.s(r, "param"), "status", linked != null ? Util.s(linked, "status") : Util.s(r, "status"),
				"type_cn", ty >= 0 && ty <= 3 ? TYPE_CN[ty] : "", "ex_day", Util.s(r, "ex_day"),
				"is_edit", Util.isEmpty(Util.s(r, "is_edit")) ? "0" : Util.s(r, "is_edit"),
				"start_time_cn", start > 0 ? Util.date(start, "yyyy-MM-dd HH:mm") : "",
				"end_time_cn", end > 0 ? Util.date(end, "yyyy-MM-dd HH:mm") : "");
	}

	/** Schedule/view: one of my personal schedules (id), its times as text. */
	Reply scheduleView(Request q) {
		JSONObject me = q.needUser();
		JSONObject r = st.find("schedule", q.p("id"));
		if (r == null || !Util.s(r, "author").equals(Util.s(me, "id"))) {
			return Reply.fail("日程不存在");
		}
		JSONObject item = scheduleItem(r);
		item.put("starttime", item.remove("start_time_cn"));
		item.put("endtime", item.remove("end_time_cn"));
		item.put("avatar", Shapes.avatar(s, me));
		item.put("avatar_cn", Util.s(me, "nickname"));
		return Reply.ok(item);
	}

	/** Schedule/create: a personal schedule of mine: title, content, starttime, endtime (dates and times). */
	Reply scheduleCreate(Request q) {
		JSONObject me = q.needUser();
		long start = Util.time(q.p("starttime"));
		long end = Util.time(q.p("endtime"));
		if (Util.isEmpty(q.p("title")) || start <= 0 || end < start) {
			return Reply.fail("请填写标题和正确的时间");
		}
		JSONObject r = st.insert("schedule", Util.obj("author", Util.s(me, "id"), "type", "0", "title", q.p("title"),
				"content", q.p("content"), "starttime", String.valueOf(start), "endtime", String.valueOf(end),
				"finish", "0", "addtime", Util.nowText()));
		return Reply.ok(Util.obj("id", Util.s(r, "id")));
	}

	static long startOfDay(long seconds) {
		ZoneId zone = ZoneId.systemDefault();
		return Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
	}
}
