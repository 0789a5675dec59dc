// Stand-in for the app's server: clients (CRM) — the client lists of ClientUI and the filter options
// (client types, statuses, the company's people).
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * A client is a row of table "client" {comid, companyname, mid (the manager's uid), type (a
 * client_type id), status (a client_status id), source, trade, district, sdistrict, address, tel,
 * fax, email, website, remark, author (uid), addtime, updatetime, is_delete "1" deleted}.
 * Contact plans are rows of "contact_plan" {clientid, author, type, contact, contact_time, remark,
 * finish "1" done, addtime}; follow-up records are rows of "client_feedback" {clientid, author, type,
 * contact, content, addtime}. Types and statuses come from the seed ("client_type" {name},
 * "client_status" {name, color}); a row without comid serves every company.
 */
public class ClientRoutes implements StandInServer.Routes {

	/** Rows per page of the client lists (the app's MyCookieStore.everyPageNum). */
	static final int PAGE = 10;

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("Client/myClientList", q -> list(q, true));
		s.route("Client/clientList", q -> list(q, false));
		s.route("Client/getClientType", q -> options(q, "client_type"));
		s.route("Client/getClientStatus", q -> options(q, "client_status"));
		s.route("Client/getUser", this::users);
	}

	private static boolean isAll(String filter) {
		return Util.isEmpty(filter) || "0".equals(filter.trim());
	}

	/** Types or statuses of my company: the company's own rows and the shared ones. */
	private List<JSONObject> ofCompany(String table, JSONObject me) {
		return st.where(table, r -> Util.isEmpty(Util.s(r, "comid")) || Util.s(r, "comid").equals(Util.s(me, "comid")));
	}

	/**
	 * Client/myClientList (the clients I manage) and Client/clientList (every client of the company,
	 * for its managers): page, type, status, distribution (manager uid; clientList) -> data{hide
	 * "1" when I may not see the company's clients, data:[{id, companyname, type_cn, status_cn,
	 * totalPage, contact_plantime "0" none, addtime, feedback_time, author_cn, updatetime}]},
	 * newest first, PAGE to a page.
	 */
	Reply list(Request q, boolean mine) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		boolean manager = st.isAdmin(me);
		String type = q.p("type");
		String status = q.p("status");
		String distribution = mine ? "" : q.p("distribution");
		List<JSONObject> rows = st.where("client", c -> Util.s(c, "comid").equals(Util.s(me, "comid"))
				&& !"1".equals(Util.s(c, "is_delete"))
				&& (mine || !manager ? Util.s(c, "mid").equals(uid) : isAll(distribution) || Util.s(c, "mid").equals(distribution.trim()))
				&& (isAll(type) || Util.s(c, "type").equals(type.trim()))
				&& (isAll(status) || Util.s(c, "status").equals(status.trim())));
		rows.sort(Comparator.comparingLong((JSONObject c) -> Shapes.time(c, "updatetime", "addtime"))
				.thenComparingInt(c -> Util.i(c, "id")).reversed());
		int totalPage = (rows.size() + PAGE - 1) / PAGE;
		int page = Math.max(1, Util.toInt(q.p("page", "1")));
		JSONArray data = new JSONArray();
		for (int k = (page - 1) * PAGE; k < Math.min(rows.size(), page * PAGE); k++) {
			data.add(row(rows.get(k), totalPage));
		}
		return Reply.ok(Util.obj("hide", manager ? "0" : "1", "data", data));
	}

	private JSONObject row(JSONObject c, int totalPage) {
		String id = Util.s(c, "id");
		long plan = 0;
		for (JSONObject p : st.where("contact_plan", p -> Util.s(p, "clientid").equals(id) && !"1".equals(Util.s(p, "finish")))) {
			long t = Util.time(Util.s(p, "contact_time"));
			if (t > 0 && (plan == 0 || t < plan)) {
				plan = t;
			}
		}
		long feedback = 0;
		for (JSONObject f : st.where("client_feedback", f -> Util.s(f, "clientid").equals(id))) {
			feedback = Math.max(feedback, Util.time(Util.s(f, "addtime")));
		}
		return Util.obj("id", id, "companyname", Util.s(c, "companyname"),
				"type_cn", Util.s(st.find("client_type", Util.s(c, "type")), "name"),
				"status_cn", Util.s(st.find("client_status", Util.s(c, "status")), "name"),
				"totalPage", String.valueOf(totalPage), "contact_plantime", String.valueOf(plan),
				"addtime", String.valueOf(Shapes.time(c, "addtime")), "feedback_time", String.valueOf(feedback),
				"author_cn", Shapes.nickname(st, Util.s(c, "mid")),
				"updatetime", String.valueOf(Shapes.time(c, "updatetime", "addtime")));
	}

	/**
	 * Client/getClientType, Client/getClientStatus (GET for the list filters, POST for the pickers):
	 * data:[{id, name, color (statuses), comid, author, author_cn, addtime, updatetime, display}].
	 */
	Reply options(Request q, String table) {
		JSONObject me = q.needUser();
		JSONArray data = new JSONArray();
		for (JSONObject r : ofCompany(table, me)) {
			JSONObject o = Util.obj("id", Util.s(r, "id"));
			if (r.containsKey("color")) {
				o.put("color", Util.s(r, "color"));
			}
			o.putAll(Util.obj("name", Util.s(r, "name"), "comid", Util.s(r, "comid"), "author", Util.s(r, "author"),
					"author_cn", Shapes.nickname(st, Util.s(r, "author")), "addtime", Util.s(r, "addtime"),
					"updatetime", Util.s(r, "updatetime"), "display", "1"));
			data.add(o);
		}
		return Reply.ok(data);
	}

	/** Client/getUser: the company's people -> data:[{id, nickname, dept, dept_cn, position, position_cn, avatar}]. */
	Reply users(Request q) {
		JSONObject me = q.needUser();
		JSONArray data = new JSONArray();
		for (JSONObject u : st.members(Util.s(me, "comid"))) {
			data.add(Util.obj("id", Util.s(u, "id"), "nickname", Util.s(u, "nickname"), "dept", Util.s(u, "dept"),
					"dept_cn", st.deptName(Util.s(u, "dept")), "position", Util.s(u, "position"),
					"position_cn", st.positionName(Util.s(u, "position")), "avatar", Shapes.avatar(s, u)));
		}
		return Reply.ok(data);
	}
}
