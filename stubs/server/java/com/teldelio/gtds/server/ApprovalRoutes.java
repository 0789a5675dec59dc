// Stand-in for the app's server: the approval web app the app shows in WebViews — lists (to approve,
// mine, copied to me), choosing a process, the application form, one application and its decision.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Applications are rows of table "approval" {process, title, content, author, approver, copy
 * "id,id,", status "0" 审批中 / "1" 已通过 / "2" 已驳回, opinion, addtime, checktime}; the processes
 * to choose from are table "approval_process" {name, intro}.
 */
public class ApprovalRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		// the app's tabs: approval/index 我的申请, approval/myIndex 我的审批, approval/copyList 抄送我的
		s.page("approval/index", q -> list(q, "我的申请", a -> Util.s(a, "author").equals(q.uid())));
		s.page("approval/myIndex", q -> list(q, "我的审批", a -> Util.s(a, "approver").equals(q.uid())));
		s.page("approval/copyList", q -> list(q, "抄送我的", a -> Util.ids(Util.s(a, "copy")).contains(q.uid())));
		s.page("approval/chooseProcess", this::chooseProcess);
		s.page("approval/create", this::create);
		s.page("approval/view", this::view);
		s.page("approval/check", this::check);
	}

	private static String statusText(String status) {
		return "1".equals(status) ? "已通过" : "2".equals(status) ? "已驳回" : "审批中";
	}

	private String nav(Request q) {
		String t = q.p("token", "");
		return "<p class=\"nav\"><a href=\"" + Util.esc(s.link("approval/index", "token", t)) + "\">我的申请</a> | "
				+ "<a href=\"" + Util.esc(s.link("approval/myIndex", "token", t)) + "\">我的审批</a> | "
				+ "<a href=\"" + Util.esc(s.link("approval/copyList", "token", t)) + "\">抄送我的</a> | "
				+ "<a id=\"new\" href=\"" + Util.esc(s.link("approval/chooseProcess", "token", t)) + "\">发起申请</a></p>\n";
	}

	Reply list(Request q, String title, Predicate<JSONObject> which) {
		q.needUser();
		List<JSONObject> rows = st.where("approval", which);
		rows.sort(Comparator.comparingInt((JSONObject a) -> Util.i(a, "id")).reversed());
		StringBuilder sb = new StringBuilder(nav(q));
		if (rows.isEmpty()) {
			sb.append("<p class=\"empty\">暂无审批</p>\n");
		}
		sb.append("<ul>\n");
		for (JSONObject a : rows) {
			sb.append("<li><a href=\"").append(Util.esc(s.link("approval/view", "id", Util.s(a, "id"), "token", q.p("token", ""))))
					.append("\">").append(Util.esc(Util.s(a, "title"))).append("</a> ")
					.append(Util.esc(Shapes.nickname(st, Util.s(a, "author")))).append(" ")
					.append(Util.date(Util.time(Util.s(a, "addtime")), "yyyy-MM-dd HH:mm")).append(" <span class=\"status\">")
					.append(statusText(Util.s(a, "status"))).append("</span></li>\n");
		}
		sb.append("</ul>\n");
		return Reply.html(title, sb.toString());
	}

	Reply chooseProcess(Request q) {
		q.needUser();
		StringBuilder sb = new StringBuilder("<ul>\n");
		for (JSONObject p : st.table("approval_process")) {
			sb.append("<li><a href=\"").append(Util.esc(s.link("approval/create", "process", Util.s(p, "id"), "token", q.p("token", ""))))
					.append("\">").append(Util.esc(Util.s(p, "name"))).append("</a> ").append(Util.esc(Util.s(p, "intro")))
					.append("</li>\n");
		}
		sb.append("</ul>\n");
		return Reply.html("选择审批类型", sb.toString());
	}

	/** approval/create. GET: the form. POST: process, title, content, approver, copy -> stored, then return=YES. */
	Reply create(Request q) {
		JSONObject me = q.needUser();
		JSONObject process = st.find("approval_process", q.p("process").trim());
		if (process == null) {
			return Reply.html("发起申请", "<p>请先选择审批类型</p>");
		}
		String error = null;
		if (q.method.equals("POST")) {
			JSONObject approver = st.user(q.p("approver").trim());
			StringBuilder copy = new StringBuilder();
			for (String c : q.all("copy")) {
				for (String id : Util.ids(c)) {
					copy.append(id).append(',');
				}
			}
			if (Util.isEmpty(q.p("content"))) {
				error = "请填写申请内容";
			} else if (approver == null || !Util.s(approver, "comid").equals(Util.s(me, "comid"))
					|| Util.s(approver, "id").equals(Util.s(me, "id"))) {
				error = "请选择审批人";
			} else {
				JSONObject a = st.insert("approval", Util.obj("process", Util.s(process, "id"),
						"title", q.p("title", Util.s(process, "name")), "content", q.p("content"),
						"author", Util.s(me, "id"), "approver", Util.s(approver, "id"), "copy", copy.toString(),
						"status", "0", "opinion", "", "addtime", Util.nowText(), "checktime", "0"));
				MessageRoutes.sysMessage(st, Util.s(approver, "id"), "1", "新的审批",
						Util.s(me, "nickname") + "提交了" + Util.s(a, "title"),
						Util.s(me, "nickname") + "提交了" + Util.s(a, "title") + "，请及时审批。", "");
				return Reply.redirect(s.url() + "/mobile/return=YES");
			}
		}
		StringBuilder sb = new StringBuilder();
		if (error != null) {
			sb.append("<p class=\"error\">").append(Util.esc(error)).append("</p>\n");
		}
		sb.append("<form id=\"apply\" method=\"post\" action=\"").append(Util.esc(s.link("approval/create"))).append("\">\n")
				.append("<input type=\"hidden\" name=\"token\" value=\"").append(Util.esc(q.p("token", ""))).append("\">\n")
				.append("<input type=\"hidden\" name=\"process\" value=\"").append(Util.s(process, "id")).append("\">\n")
				.append("<p>标题 <input name=\"title\" value=\"").append(Util.esc(q.p("title", Util.s(process, "name")))).append("\"></p>\n")
				.append("<p>内容 <textarea name=\"content\" rows=\"5\">").append(Util.esc(q.p("content"))).append("</textarea></p>\n")
				.append("<p>审批人 <select name=\"approver\">\n");
		List<JSONObject> members = st.members(Util.s(me, "comid"));
		for (JSONObject u : members) {
			if (!Util.s(u, "id").equals(Util.s(me, "id"))) {
				sb.append("<option value=\"").append(Util.s(u, "id")).append("\">").append(Util.esc(Util.s(u, "nickname")))
						.append("</option>\n");
			}
		}
		sb.append("</select></p>\n<p>抄送 ");
		for (JSONObject u : members) {
			if (!Util.s(u, "id").equals(Util.s(me, "id"))) {
				sb.append("<label><input type=\"checkbox\" name=\"copy\" value=\"").append(Util.s(u, "id")).append("\">")
						.append(Util.esc(Util.s(u, "nickname"))).append("</label> ");
			}
		}
		sb.append("</p>\n<button type=\"submit\">提交</button>\n</form>\n");
		return Reply.html(Util.s(process, "name"), sb.toString());
	}

	private JSONObject visible(Request q) {
		JSONObject me = q.needUser();
		JSONObject a = st.find("approval", q.p("id").trim());
		if (a == null) {
			return null;
		}
		String uid = Util.s(me, "id");
		boolean mine = Util.s(a, "author").equals(uid) || Util.s(a, "approver").equals(uid)
				|| Util.ids(Util.s(a, "copy")).contains(uid);
		return mine ? a : null;
	}

	/** approval/view: id -> the application; its approver gets the decision form. */
	Reply view(Request q) {
		JSONObject a = visible(q);
		if (a == null) {
			return Reply.html("审批详情", "<p>审批不存在</p>");
		}
		StringBuilder sb = new StringBuilder(nav(q));
		sb.append("<p>申请人：").append(Util.esc(Shapes.nickname(st, Util.s(a, "author")))).append("</p>\n")
				.append("<p>审批人：").append(Util.esc(Shapes.nickname(st, Util.s(a, "approver")))).append("</p>\n")
				.append("<p>时间：").append(Util.date(Util.time(Util.s(a, "addtime")), "yyyy-MM-dd HH:mm")).append("</p>\n")
				.append("<p class=\"content\">").append(Util.esc(Util.s(a, "content"))).append("</p>\n")
				.append("<p class=\"status\">").append(statusText(Util.s(a, "status"))).append("</p>\n");
		if (!Util.isEmpty(Util.s(a, "opinion"))) {
			sb.append("<p class=\"opinion\">审批意见：").append(Util.esc(Util.s(a, "opinion"))).append("</p>\n");
		}
		if ("0".equals(Util.s(a, "status")) && Util.s(a, "approver").equals(q.uid())) {
			sb.append("<form id=\"check\" method=\"post\" action=\"").append(Util.esc(s.link("approval/check"))).append("\">\n")
					.append("<input type=\"hidden\" name=\"token\" value=\"").append(Util.esc(q.p("token", ""))).append("\">\n")
					.append("<input type=\"hidden\" name=\"id\" value=\"").append(Util.s(a, "id")).append("\">\n")
					.append("<textarea name=\"opinion\" rows=\"3\" placeholder=\"审批意见\"></textarea>\n")
					.append("<button type=\"submit\" name=\"result\" value=\"1\">同意</button>\n")
					.append("<button type=\"submit\" name=\"result\" value=\"2\">驳回</button>\n</form>\n");
		}
		return Reply.html(Util.s(a, "title"), sb.toString());
	}

	/** approval/check (POST): id, result ("1" agree, "2" reject), opinion -> back to 我的审批. */
	Reply check(Request q) {
		JSONObject a = visible(q);
		String result = q.p("result");
		if (a == null || !Util.s(a, "approver").equals(q.uid()) || !"0".equals(Util.s(a, "status"))
				|| !(result.equals("1") || result.equals("2")) || !q.method.equals("POST")) {
			return Reply.html("审批", "<p>无法审批</p>");
		}
		a.put("status", result);
		a.put("opinion", q.p("opinion").trim());
		a.put("checktime", Util.nowText());
		MessageRoutes.sysMessage(st, Util.s(a, "author"), "1", "审批" + statusText(result),
				"您的" + Util.s(a, "title") + statusText(result),
				"您的" + Util.s(a, "title") + statusText(result) + (Util.isEmpty(q.p("opinion")) ? "" : "：" + q.p("opinion").trim()),
				"");
		return Reply.redirect(s.link("approval/myIndex", "token", q.p("token", "")));
	}
}
