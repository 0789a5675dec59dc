// Stand-in for the app's server: core routes — login, install report, address book, home page and its
// counters, version check and update package, crash logs, my info, ranking.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoreRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("Site/login", this::login);
		s.route("site/uploadInstallInfoAndroid", this::installInfo);
		s.route("Addressbook/index", this::addressbook);
		s.route("Addressbook/view", this::person);
		s.route("Addressbook/create", this::createPerson);
		s.route("addressbook/getDeptPosition", this::deptPosition);
		s.route("Index/index", this::home);
		s.route("Index/myInfo", this::myInfo);
		s.route("Site/checkVersion", this::checkVersion);
		s.route("site/MobileError", this::mobileError);
		s.route("Index/getRankType", this::rankType);
		s.route("Index/getRankStatus", this::rankStatus);
		s.route("Index/reportRank", q -> rank(q, false));
		s.route("Index/taskRank", q -> rank(q, true));
		defaultCounters();
	}

	// ---- login ----

	/** Site/login: username, password, terminal, imei -> data{uid, username, token, imToken, avatar}. */
	Reply login(Request q) {
		String username = q.p("username").trim();
		JSONObject u = st.userByName(username);
		if (u == null || !st.checkPassword(u, q.p("password").trim())) {
			q.startSession("");
			return Reply.fail("账号或密码错误");
		}
		if (!"1".equals(Util.s(u, "status"))) {
			q.startSession("");
			return Reply.fail("0".equals(Util.s(u, "status")) ? "您的加入申请正在等待管理员审核" : "账号已停用");
		}
		String uid = Util.s(u, "id");
		String token = Util.hex(16);
		st.tokens.put(token, uid);
		u.put("imToken", Util.hex(16));
		u.put("latest_logintime", Util.nowText());
		st.insert("login_log", Util.obj("uid", uid, "terminal", q.p("terminal"), "imei", q.p("imei"),
				"token", token, "addtime", Util.nowText()));
		q.startSession(uid);
		return Reply.ok(Util.obj("uid", uid, "username", Util.s(u, "username"), "token", token,
				"imToken", Util.s(u, "imToken"), "avatar", Shapes.avatar(s, u)));
	}

	/** site/uploadInstallInfoAndroid: the device report of a first start, kept as sent. */
	Reply installInfo(Request q) {
		JSONObject rec = new JSONObject(true);
		for (Map.Entry<String, String> e : q.params.entrySet()) {
			if (!e.getKey().equals("r") && !e.getKey().equals("token")) {
				rec.put(e.getKey(), e.getValue());
			}
		}
		rec.put("addtime", Util.nowText());
		st.insert("install_info", rec);
		return Reply.ok("");
	}

	// ---- address book ----

	/** Addressbook/index: the departments of my company with their active people. */
	Reply addressbook(Request q) {
		JSONObject me = q.needUser();
		String comid = Util.s(me, "comid");
		List<JSONObject> people = st.members(comid);
		JSONArray out = new JSONArray();
		List<String> placed = new ArrayList<String>();
		for (JSONObject d : st.where("department", d -> Util.s(d, "comid").equals(comid))) {
			JSONArray list = new JSONArray();
			for (JSONObject u : people) {
				if (Util.s(u, "dept").equals(Util.s(d, "id"))) {
					list.add(Shapes.person(s, u));
					placed.add(Util.s(u, "id"));
				}
			}
			out.add(Util.obj("department_id", Util.s(d, "id"), "department_name", Util.s(d, "name"),
					"department_num", String.valueOf(list.size()), "department_list", list));
		}
		JSONArray rest = new JSONArray();
		for (JSONObject u : people) {
			if (!placed.contains(Util.s(u, "id"))) {
				rest.add(Shapes.person(s, u));
			}
		}
		if (!rest.isEmpty()) {
			out.add(Util.obj("department_id", "0", "department_name", "未分配部门",
					"department_num", String.valueOf(rest.size()), "department_list", rest));
		}
		return Reply.ok(out);
	}

	/** Addressbook/view: id -> one colleague (AddressProtocol.addressPeopleDetails). */
	Reply person(Request q) {
		JSONObject me = q.needUser();
		JSONObject u = st.user(q.p("id").trim());
		if (u == null || !Util.s(u, "comid").equals(Util.s(me, "comid"))) {
			return Reply.fail("该同事不存在");
		}
		return Reply.ok(Shapes.person(s, u));
	}

	/**
	 * Addressbook/create (an administrator adds a colleague): username (or mobile), nickname (or
	 * name), dept, position, sex, email. The new account gets a six-digit first password, returned
	 * in data and kept in the user record as "init_password".
	 */
	Reply createPerson(Request q) {
		JSONObject me = q.needUser();
		if (!st.isAdmin(me)) {
			return Reply.unauthorized();
		}
		String mobile = q.p("username", q.p("mobile", "")).trim();
		String nickname = q.p("nickname", q.p("name", "")).trim();
		if (!Util.isMobile(mobile)) {
			return Reply.fail("请输入正确的手机号");
		}
		if (nickname.isEmpty()) {
			return Reply.fail("请输入姓名");
		}
		if (st.userByName(mobile) != null) {
			return Reply.fail("该手机号已经注册");
		}
		String comid = Util.s(me, "comid");
		String dept = q.p("dept", q.p("department", "0"));
		String position = q.p("position", "0");
		if (!dept.equals("0") && !Util.s(st.find("department", dept), "comid").equals(comid)) {
			return Reply.fail("部门不存在");
		}
		if (!position.equals("0") && !Util.s(st.find("position", position), "comid").equals(comid)) {
			return Reply.fail("职务不存在");
		}
		String password = Util.digits(6);
		JSONObject u = Util.obj("username", mobile, "nickname", nickname, "comid", comid, "dept", dept,
				"position", position, "sex", q.p("sex", "1"), "email", q.p("email", ""), "status", "1",
				"invitetime", Util.nowText(), "init_password", password, "invited_by", Util.s(me, "id"),
				"avatar", "/static/img/avatar-" + mobile + ".png");
		newUser(st, u, password);
		return Reply.ok(Util.obj("id", Util.s(u, "id"), "username", mobile, "nickname", nickname,
				"password", password));
	}

	/** Adds a user with the defaults every stored user has. */
	static JSONObject newUser(Store st, JSONObject u, String password) {
		Store.fillUserDefaults(u);
		st.setPassword(u, password);
		return st.insert("user", u);
	}

	/** addressbook/getDeptPosition: data{department:[{id,name}], position:[{id,name}]} of my company. */
	Reply deptPosition(Request q) {
		JSONObject me = q.needUser();
		String comid = Util.s(me, "comid");
		JSONArray dept = new JSONArray();
		for (JSONObject d : st.where("department", d -> Util.s(d, "comid").equals(comid))) {
			dept.add(Util.obj("id", Util.s(d, "id"), "name", Util.s(d, "name")));
		}
		JSONArray pos = new JSONArray();
		for (JSONObject p : st.where("position", p -> Util.s(p, "comid").equals(comid))) {
			pos.add(Util.obj("id", Util.s(p, "id"), "name", Util.s(p, "name")));
		}
		return Reply.ok(Util.obj("department", dept, "position", pos));
	}

	// ---- home and my info ----

	/** Index/index: my profile plus the home counters. */
	Reply home(Request q) {
		JSONObject me = q.needUser();
		JSONObject data = Shapes.person(s, me);
		for (String key : new String[] {"countTask", "countReport", "countSchedule", "countContactPlan",
				"countMeeting", "countNotice", "countFriends"}) {
			java.util.function.Function<JSONObject, Integer> f = st.counters.get(key);
			data.put(key, String.valueOf(f == null ? 0 : f.apply(me)));
		}
		return Reply.ok(data);
	}

	/** Index/myInfo: my profile (MyProtocal.myDetails). */
	Reply myInfo(Request q) {
		return Reply.ok(Shapes.person(s, q.needUser()));
	}

	/**
	 * Counters over the other areas' tables, by these fields (a route class that keeps other
	 * fields puts its own function in store.counters under the same key):
	 * task {leader, partner "id,id,", author, status "1" 待接收 "2" 进行中 "3" 待验收};
	 * report {examine, status "1" 待审核}; schedule {author, starttime};
	 * contact_plan {author, finish "1" done}; meeting {leader, partner, starttime, endtime, status "3" cancelled};
	 * article {receiver "id,id,", readers "id,id,"}.
	 */
	private void defaultCounters() {
		st.counters.put("countTask", u -> {
			String id = Util.s(u, "id");
			return st.where("task", t -> {
				String status = Util.s(t, "status");
				boolean mine = Util.s(t, "leader").equals(id) || Util.ids(Util.s(t, "partner")).contains(id);
				return (mine && (status.equals("1") || status.equals("2")))
						|| (Util.s(t, "author").equals(id) && status.equals("3"));
			}).size();
		});
		st.counters.put("countReport", u -> st.where("report",
				r -> Util.s(r, "examine").equals(Util.s(u, "id")) && "1".equals(Util.s(r, "status"))).size());
		st.counters.put("countSchedule", u -> {
			long from = Util.startOfToday();
			return st.where("schedule", r -> Util.s(r, "author").equals(Util.s(u, "id"))
					&& Shapes.time(r, "starttime") >= from && Shapes.time(r, "starttime") < from + 86400).size();
		});
		st.counters.put("countContactPlan", u -> st.where("contact_plan",
				r -> Util.s(r, "author").equals(Util.s(u, "id")) && !"1".equals(Util.s(r, "finish"))).size());
		st.counters.put("countMeeting", u -> {
			String id = Util.s(u, "id");
			long now = Util.now();
			return st.where("meeting", m -> (Util.s(m, "leader").equals(id) || Util.ids(Util.s(m, "partner")).contains(id))
					&& !"3".equals(Util.s(m, "status")) && Shapes.time(m, "endtime", "starttime") >= now).size();
		});
		st.counters.put("countNotice", u -> {
			String id = Util.s(u, "id");
			return st.where("article", a -> Util.ids(Util.s(a, "receiver")).contains(id)
					&& !Util.ids(Util.s(a, "readers")).contains(id)).size();
		});
	}

	// ---- version and crash logs ----

	/** Site/checkVersion: version -> msg "没有新版本！", or data{app_version, android_download, content, force}. */
	Reply checkVersion(Request q) {
		JSONObject v = st.settings.getJSONObject("app_version");
		if (v == null || compareVersions(Util.s(v, "app_version"), q.p("version")) <= 0) {
			return Reply.ok("没有新版本！", "");
		}
		return Reply.ok("有新版本", Util.obj("app_version", Util.s(v, "app_version"),
				"android_download", s.abs(Util.s(v, "android_download")), "content", Util.s(v, "content"),
				"force", Util.s(v, "force")));
	}

	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("[^0-9]+");
		String[] y = b.trim().split("[^0-9]+");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int p = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0;
			int r = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
			if (p != r) {
				return p < r ? -1 : 1;
			}
		}
		return 0;
	}

	/** site/MobileError: content (the crash files' texts), type. */
	Reply mobileError(Request q) {
		if (!q.has("content")) {
			return Reply.fail("内容为空");
		}
		st.insert("mobile_error", Util.obj("uid", q.uid(), "content", q.p("content"), "type", q.p("type"),
				"addtime", Util.nowText()));
		return Reply.ok("");
	}

	// ---- ranking ----

	Reply rankType(Request q) {
		JSONArray a = new JSONArray();
		a.add(Util.obj("value", "report", "name", "汇报排行"));
		a.add(Util.obj("value", "task", "name", "任务排行"));
		return Reply.ok(a);
	}

	Reply rankStatus(Request q) {
		JSONArray a = new JSONArray();
		a.add(Util.obj("value", "1", "name", "按完成质量"));
		if ("task".equals(q.p("type"))) {
			a.add(Util.obj("value", "2", "name", "按完成数量"));
			String gold = q.user() == null ? "" : Util.s(st.company(Util.s(q.user(), "comid")), "gold_cn");
			a.add(Util.obj("value", "3", "name", "按获得" + (gold.isEmpty() ? "云币" : gold)));
		} else {
			a.add(Util.obj("value", "2", "name", "按提交数量"));
		}
		return Reply.ok(a);
	}

	/**
	 * Index/reportRank, Index/taskRank: status ("1" quality, default; "2" count; "3" gold, tasks
	 * only), sttr ("0" this week, "7" last week, "30" last month), no_day ("1" leaves out today).
	 * Tasks count for their leader once finished (status "4"), at their finish time; the quality
	 * is the average of qualityPoint, the reward the sum of gold (or setGold). Reports count for
	 * their author: submitted ones (status 1-3) by number, reviewed ones (status "2") by the
	 * average of getPoint. People with nothing in the period are left out.
	 */
	Reply rank(Request q, boolean task) {
		JSONObject me = q.needUser();
		String status = q.p("status", "1");
		// the app keeps the last chosen status when the type changes: one the type lacks ranks by quality
		if (!(status.equals("2") || status.equals("3") && task)) {
			status = "1";
		}
		long[] period = Util.period(q.p("sttr", "0"), "1".equals(q.p("no_day")));
		final Map<String, Double> score = new LinkedHashMap<String, Double>();
		for (JSONObject u : st.members(Util.s(me, "comid"))) {
			String id = Util.s(u, "id");
			List<JSONObject> items;
			if (task) {
				items = st.where("task", t -> Util.s(t, "leader").equals(id) && "4".equals(Util.s(t, "status"))
						&& in(Shapes.time(t, "finishtime", "set_finish_time", "apply_finish_time", "updatetime", "addtime"), period));
			} else {
				items = st.where("report", r -> Util.s(r, "author").equals(id)
						&& in(Shapes.time(r, "updatetime", "addtime"), period));
			}
			double value = 0;
			int n = 0;
			for (JSONObject it : items) {
				if (status.equals("2")) {
					if (task || "123".contains(Util.s(it, "status")) && !Util.s(it, "status").isEmpty()) {
						value++;
						n++;
					}
				} else if (status.equals("3") && task) {
					Double g = Util.number(Util.s(it, Util.isEmpty(Util.s(it, "gold")) ? "setGold" : "gold"));
					if (g != null) {
						value += g;
						n++;
					}
				} else {
					Double p = Util.number(Util.s(it, task ? "qualityPoint" : "getPoint"));
					if (p != null && (task || "2".equals(Util.s(it, "status")))) {
						value += p;
						n++;
					}
				}
			}
			if (n > 0) {
				score.put(id, status.equals("1") || !(status.equals("2") || status.equals("3")) ? value / n : value);
			}
		}
		List<String> order = new ArrayList<String>(score.keySet());
		order.sort((a, b) -> Double.compare(score.get(b), score.get(a)));
		JSONArray out = new JSONArray();
		int rank = 0;
		double last = Double.NaN;
		for (int k = 0; k < order.size(); k++) {
			double v = score.get(order.get(k));
			if (v != last) {
				rank = k + 1;
				last = v;
			}
			JSONObject u = st.user(order.get(k));
			boolean avg = !(status.equals("2") || status.equals("3"));
			JSONObject row = Util.obj("uid", Util.s(u, "id"), "nickname", Util.s(u, "nickname"),
					"avatar", Shapes.avatar(s, u), "num", avg ? String.format("%.1f", v) : String.valueOf(Math.round(v)));
			row.put("rank_num", rank);
			out.add(row);
		}
		return Reply.ok(out);
	}

	private static boolean in(long t, long[] period) {
		return t >= period[0] && t < period[1];
	}
}
