// Stand-in for the app's server: system messages (list, page, approving a join request) and private
// letters (threads of two colleagues, paged ten to a page, oldest page first).
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MessageRoutes implements StandInServer.Routes {

	static final int LETTER_PAGE = 10;

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("Letter/index", this::letterIndex);
		s.route("Letter/view", this::letterView);
		s.route("Letter/create", this::letterCreate);
		s.route("Letter/setreaded", this::letterSetReaded);
		s.route("Letter/delete", this::letterDelete);
		s.route("sysMessage/index", this::sysIndex);
		s.page("sysMessage/view", this::sysView);
		s.route("sysMessage/setApply", this::setApply);
		s.route("article/getUsers", this::people);
	}

	/**
	 * article/getUsers (GET, the people picker CheckPeopleActivity, which starts a letter): my
	 * company's people -> data [{id, uid, nickname, dept, dept_cn, position_cn, avatar}].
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

	/**
	 * Adds a system message. type: "0" notice, "1" work, "2" a colleague asking to join (apply_uid
	 * names the applicant).
	 */
	static JSONObject sysMessage(Store st, String receiver, String type, String title, String intro,
			String content, String applyUid) {
		return st.insert("sysmessage", Util.obj("receiver", receiver, "type", type, "title", title,
				"intro", intro, "content", content, "apply_uid", applyUid, "handled", "0", "readed", "0",
				"addtime", Util.nowText()));
	}

	private List<JSONObject> mySysMessages(String uid) {
		List<JSONObject> list = st.where("sysmessage", m -> Util.s(m, "receiver").equals(uid));
		list.sort(Comparator.comparingLong((JSONObject m) -> Util.time(Util.s(m, "addtime")))
				.thenComparingInt(m -> Util.i(m, "id")).reversed());
		return list;
	}

	// ---- system messages ----

	/** Letter/index (the messages tab's system-message row): data{sysMessageCount (unread), newOneContent}. */
	Reply letterIndex(Request q) {
		JSONObject me = q.needUser();
		List<JSONObject> list = mySysMessages(Util.s(me, "id"));
		int unread = 0;
		for (JSONObject m : list) {
			if ("0".equals(Util.s(m, "readed"))) {
				unread++;
			}
		}
		return Reply.ok(Util.obj("sysMessageCount", String.valueOf(unread),
				"newOneContent", list.isEmpty() ? "" : Util.s(list.get(0), "title")));
	}

	/** sysMessage/index: data = [{id, title, intro, type, red_point, addtime:{cn, week}}], newest first ([] when none). */
	Reply sysIndex(Request q) {
		JSONObject me = q.needUser();
		JSONArray out = new JSONArray();
		for (JSONObject m : mySysMessages(Util.s(me, "id"))) {
			long t = Util.time(Util.s(m, "addtime"));
			out.add(Util.obj("id", Util.s(m, "id"), "title", Util.s(m, "title"), "intro", Util.s(m, "intro"),
					"type", Util.s(m, "type"), "red_point", "0".equals(Util.s(m, "readed")) ? "1" : "0",
					"addtime", Util.obj("cn", Util.date(t, "yyyy-MM-dd HH:mm"), "week", Util.week(t))));
		}
		return Reply.ok(out);
	}

	/** sysMessage/view: id -> the message as a page (read from now on); a join request links to its approval. */
	Reply sysView(Request q) {
		JSONObject me = q.needUser();
		JSONObject m = st.find("sysmessage", q.p("id").trim());
		if (m == null || !Util.s(m, "receiver").equals(Util.s(me, "id"))) {
			return Reply.html("系统消息", "<p>消息不存在</p>");
		}
		m.put("readed", "1");
		StringBuilder sb = new StringBuilder();
		sb.append("<p class=\"time\">").append(Util.date(Util.time(Util.s(m, "addtime")), "yyyy-MM-dd HH:mm"))
				.append("</p>\n<p class=\"content\">").append(Util.esc(Util.s(m, "content"))).append("</p>\n");
		if ("2".equals(Util.s(m, "type"))) {
			JSONObject applicant = st.user(Util.s(m, "apply_uid"));
			if ("1".equals(Util.s(m, "handled")) || applicant == null || !"0".equals(Util.s(applicant, "status"))) {
				sb.append("<p class=\"state\">已审核</p>\n");
			} else if (st.isAdmin(me)) {
				sb.append("<p><a id=\"pass\" href=\"")
						.append(Util.esc(s.link("sysMessage/setDeptPosition", "id", Util.s(m, "id"), "pass", "1")))
						.append("\">审核通过</a></p>\n");
			}
		}
		return Reply.html(Util.s(m, "title"), sb.toString());
	}

	/**
	 * sysMessage/setApply (the page's link with r replaced): id, pass=1, dept, position -> msg
	 * "success" once the applicant is active in that department and position.
	 */
	Reply setApply(Request q) {
		JSONObject me = q.needUser();
		if (!st.isAdmin(me)) {
			return Reply.unauthorized();
		}
		JSONObject m = st.find("sysmessage", q.p("id").trim());
		if (m == null || !Util.s(m, "receiver").equals(Util.s(me, "id")) || !"2".equals(Util.s(m, "type"))) {
			return Reply.fail("申请不存在");
		}
		JSONObject applicant = st.user(Util.s(m, "apply_uid"));
		if (applicant == null || !"0".equals(Util.s(applicant, "status"))) {
			return Reply.fail("该申请已处理");
		}
		String comid = Util.s(me, "comid");
		JSONObject dept = st.find("department", q.p("dept").trim());
		JSONObject position = st.find("position", q.p("position").trim());
		if (dept == null || !Util.s(dept, "comid").equals(comid)) {
			return Reply.fail("请选择部门");
		}
		if (position == null || !Util.s(position, "comid").equals(comid)) {
			return Reply.fail("请选择职务");
		}
		if (!"1".equals(q.p("pass", "1"))) {
			return Reply.fail("未通过审核");
		}
		applicant.put("status", "1");
		applicant.put("dept", Util.s(dept, "id"));
		applicant.put("position", Util.s(position, "id"));
		applicant.put("invitetime", Util.nowText());
		for (JSONObject other : st.where("sysmessage", x -> "2".equals(Util.s(x, "type"))
				&& Util.s(x, "apply_uid").equals(Util.s(applicant, "id")))) {
			other.put("handled", "1");
		}
		sysMessage(st, Util.s(applicant, "id"), "0", "加入申请已通过",
				"您已加入" + Util.s(st.company(comid), "companyname"),
				"您已加入" + Util.s(st.company(comid), "companyname") + "，部门：" + Util.s(dept, "name") + "，职务："
						+ Util.s(position, "name") + "。", "");
		return Reply.ok(Util.obj("uid", Util.s(applicant, "id")));
	}

	// ---- letters ----

	private List<JSONObject> thread(String pid, String uid) {
		List<JSONObject> list = st.where("letter", l -> Util.s(l, "pid").equals(pid)
				&& !Util.ids(Util.s(l, "hidden")).contains(uid));
		list.sort(Comparator.comparingLong((JSONObject l) -> Util.time(Util.s(l, "addtime")))
				.thenComparingInt(l -> Util.i(l, "id")));
		return list;
	}

	/** The first letter of a thread, when the user takes part in it. */
	private JSONObject head(String pid, String uid) {
		JSONObject first = st.find("letter", pid);
		if (first == null || !Util.s(first, "pid").equals(pid)) {
			return null;
		}
		return Util.s(first, "author").equals(uid) || Util.s(first, "receiver").equals(uid) ? first : null;
	}

	private JSONObject addLetter(JSONObject me, String receiver, String pid, String content) {
		JSONObject l = st.insert("letter", Util.obj("pid", pid, "author", Util.s(me, "id"), "receiver", receiver,
				"content", content, "comid", Util.s(me, "comid"), "addtime", Util.nowText(), "readed", "0", "hidden", ""));
		if (pid.isEmpty()) {
			l.put("pid", Util.s(l, "id"));
		}
		return l;
	}

	private JSONObject letterShape(JSONObject l) {
		return Util.obj("content", Util.s(l, "content"), "receiver", Util.s(l, "receiver"), "comid", Util.s(l, "comid"),
				"author", Util.s(l, "author"), "author_cn", Shapes.nickname(st, Util.s(l, "author")),
				"addtime", Util.s(l, "addtime"), "pid", Util.s(l, "pid"), "id", Util.s(l, "id"),
				"readed", Util.s(l, "readed"));
	}

	/**
	 * Letter/view. GET: pid, page -> data [{date, list:[{id, content, author, author_cn, receiver,
	 * receiver_cn, addtime, comid, readed, pid, left, totalPage, avatar}]}] (page 1 the oldest; a
	 * page out of range gives the newest); status "0" when there is no such thread.
	 * POST with content: pid, content -> a new letter in the thread.
	 */
	Reply letterView(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String pid = q.p("pid").trim();
		JSONObject head = head(pid, uid);
		if (q.method.equals("POST") && q.params.containsKey("content")) {
			if (head == null) {
				return Reply.fail("会话不存在");
			}
			if (Util.isEmpty(q.p("content"))) {
				return Reply.fail("信息不能为空");
			}
			String other = Util.s(head, "author").equals(uid) ? Util.s(head, "receiver") : Util.s(head, "author");
			return Reply.ok(letterShape(addLetter(me, other, pid, q.p("content"))));
		}
		List<JSONObject> all = head == null ? new ArrayList<JSONObject>() : thread(pid, uid);
		if (all.isEmpty()) {
			return Reply.fail("当前没有聊天内容");
		}
		int totalPage = (all.size() + LETTER_PAGE - 1) / LETTER_PAGE;
		int page = Util.toInt(q.p("page"));
		if (page < 1 || page > totalPage) {
			page = totalPage;
		}
		List<JSONObject> slice = all.subList((page - 1) * LETTER_PAGE, Math.min(all.size(), page * LETTER_PAGE));
		JSONArray groups = new JSONArray();
		JSONObject group = null;
		for (JSONObject l : slice) {
			String date = Util.date(Util.time(Util.s(l, "addtime")), "yyyy-MM-dd");
			if (group == null || !Util.s(group, "date").equals(date)) {
				group = Util.obj("date", date, "list", new JSONArray());
				groups.add(group);
			}
			JSONObject author = st.user(Util.s(l, "author"));
			group.getJSONArray("list").add(Util.obj("id", Util.s(l, "id"), "content", Util.s(l, "content"),
					"author", Util.s(l, "author"), "author_cn", Util.s(author, "nickname"),
					"receiver", Util.s(l, "receiver"), "receiver_cn", Shapes.nickname(st, Util.s(l, "receiver")),
					"addtime", Util.s(l, "addtime"), "comid", Util.s(l, "comid"), "readed", Util.s(l, "readed"),
					"pid", Util.s(l, "pid"), "left", Util.s(l, "author").equals(uid) ? "0" : "1",
					"totalPage", String.valueOf(totalPage), "avatar", Shapes.avatar(s, author)));
		}
		for (JSONObject l : all) {
			if (Util.s(l, "receiver").equals(uid)) {
				l.put("readed", "1");
			}
		}
		return Reply.ok(groups);
	}

	/**
	 * Letter/create: receiver, content -> data{content, receiver, comid, author, author_cn,
	 * addtime, pid, id, readed}. Two colleagues share one thread; its pid is returned.
	 */
	Reply letterCreate(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		JSONObject receiver = st.user(q.p("receiver").trim());
		if (receiver == null || !Util.s(receiver, "comid").equals(Util.s(me, "comid"))) {
			return Reply.fail("收信人不存在");
		}
		if (Util.isEmpty(q.p("content"))) {
			return Reply.fail("信息不能为空");
		}
		String rid = Util.s(receiver, "id");
		String pid = "";
		for (JSONObject l : st.table("letter")) {
			if (Util.s(l, "pid").equals(Util.s(l, "id"))
					&& ((Util.s(l, "author").equals(uid) && Util.s(l, "receiver").equals(rid))
							|| (Util.s(l, "author").equals(rid) && Util.s(l, "receiver").equals(uid)))) {
				pid = Util.s(l, "id");
			}
		}
		return Reply.ok(letterShape(addLetter(me, rid, pid, q.p("content"))));
	}

	/** Letter/setreaded: pid -> the thread's letters to me are read. */
	Reply letterSetReaded(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String pid = q.p("pid").trim();
		if (head(pid, uid) == null) {
			return Reply.fail("会话不存在");
		}
		for (JSONObject l : thread(pid, uid)) {
			if (Util.s(l, "receiver").equals(uid)) {
				l.put("readed", "1");
			}
		}
		return Reply.ok("");
	}

	/** Letter/delete: pid -> the thread is gone for me (the other side keeps it). */
	Reply letterDelete(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		String pid = q.p("pid").trim();
		if (head(pid, uid) == null) {
			return Reply.fail("会话不存在");
		}
		for (JSONObject l : thread(pid, uid)) {
			l.put("hidden", Util.s(l, "hidden") + uid + ",");
		}
		return Reply.ok("");
	}
}
