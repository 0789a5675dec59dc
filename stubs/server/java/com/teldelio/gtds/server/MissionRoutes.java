// Stand-in for the app's server: tasks and the schedule — the title counts and first page of my tasks
// (MissionUI), and a day of my schedule (ScheduleActivity).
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
 * "4" 已完成 "5" 已取消, starttime, endtime, addtime (seconds or date text), emergency "1"/"0", setGold or gold}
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
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String role = q.p("role", "0");
		String status = q.p("status", "0");
		int days = Util.toInt(q.p("sttr", "0"));
		long today = startOfDay(Util.now());
		long from = today - (days - 1) * 86400L;
		long to = "1".equals(q.p("no_day")) ? today : today + 86400;
		List<JSONObject> tasks = st.where("task", t -> {
			if (role.equals("1") ? !Util.s(t, "leader").equals(uid)
					: role.equals("2") ? !Util.ids(Util.s(t, "partner")).contains(uid) : !mine(t, uid)) {
				return false;
			}
			String ts = Util.s(t, "status");
			if (status.equals("1") && !ts.equals("4") || status.equals("2") && !unfinished(t)
					|| status.equals("3") && !ts.equals("5")) {
				return false;
			}
			long added = Shapes.time(t, "addtime", "starttime");
			return days <= 0 || added >= from && added < to;
		});
		tasks.sort(Comparator.comparingLong((JSONObject t) -> Shapes.time(t, "addtime", "starttime"))
				.thenComparingInt(t -> Util.i(t, "id")).reversed());
		long tomorrow = today + 86400;
		int future = st.where("task", t -> mine(t, uid) && Shapes.time(t, "starttime") >= tomorrow
				&& Shapes.time(t, "starttime") < tomorrow + 2 * 86400).size();
		int nofinish = st.where("task", t -> mine(t, uid) && unfinished(t)).size();
		return Reply.ok(Util.obj("data", page(tasks, q, uid), "future_task", String.valueOf(future),
				"nofinish_task", String.valueOf(nofinish)));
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

	static long startOfDay(long seconds) {
		ZoneId zone = ZoneId.systemDefault();
		return Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
	}
}
