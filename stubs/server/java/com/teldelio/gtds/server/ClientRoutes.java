// Stand-in for the app's server: clients (CRM) — the client lists of ClientUI, the filter and picker
// options, a client's details, contacts, contact plans and follow-up records, and their changes.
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
 * contact, content, addtime}; contacts are rows of "client_contact" {clientid, name, position, mobile,
 * tel, email, qq}. Times are kept as seconds. Types, statuses, sources, trades, regions and contact
 * types come from the seed ("client_type", "client_status" {name, color}, "client_source",
 * "client_trade", "city" {name, parentid "0" for the first level}, "contact_type"); a row without
 * comid serves every company.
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
		s.route("Client/getClientSource", q -> options(q, "client_source"));
		s.route("Client/getTrade", q -> rows(q, "client_trade", "0", "id", "name", "parentid", "order"));
		s.route("Client/getPlanContactType", q -> rows(q, "contact_type", null, "id", "name"));
		s.route("Client/getCity", q -> rows(q, "city", q.p("parentid", "0"), "id", "name", "order", "parentid", "alias"));
		s.route("Client/viewBase", this::detail);
		s.route("Client/editClient", this::detail);
		s.route("Client/create", this::create);
		s.route("Client/saveClient", this::save);
		s.route("Client/moveTo", this::moveTo);
		s.route("Client/viewContact", this::contacts);
		s.route("Client/createClientContact", q -> saveContact(q, null));
		s.route("Client/editClientContact", this::editContact);
		s.route("Client/deleteContact", q -> delete(q, "client_contact"));
		s.route("Client/viewPlan", this::plans);
		s.route("Client/createContactPlan", this::createPlan);
		s.route("Client/finishPlan", this::finishPlan);
		s.route("Client/delPlan", q -> delete(q, "contact_plan"));
		s.route("Client/viewFeedBack", this::feedbacks);
		s.route("Client/createFeedback", this::createFeedback);
		s.route("Client/delFeedBack", q -> delete(q, "client_feedback"));
	}

	/** A client of my company that is not deleted, or null. */
	private JSONObject client(JSONObject me, String id) {
		JSONObject c = st.find("client", id);
		return c != null && Util.s(c, "comid").equals(Util.s(me, "comid")) && !"1".equals(Util.s(c, "is_delete")) ? c : null;
	}

	/** A record of a table that belongs to a client of my company, or null. */
	private JSONObject ofClient(Request q, String table) {
		JSONObject r = st.find(table, q.p("id"));
		return r != null && client(q.needUser(), Util.s(r, "clientid")) != null ? r : null;
	}

	/** Option rows of a seed table, the keys given (parentid, when given, picks one level). */
	Reply rows(Request q, String table, String parentid, String... keys) {
		q.needUser();
		JSONArray data = new JSONArray();
		for (JSONObject r : st.where(table, r -> parentid == null || Util.s(r, "parentid").equals(parentid))) {
			JSONObject o = new JSONObject(true);
			for (String k : keys) {
				o.put(k, Util.s(r, k));
			}
			data.add(o);
		}
		return Reply.ok(data);
	}

	/** The name of a region as the region picker shows it: "province/city". */
	private String region(JSONObject c) {
		String one = Util.s(st.find("city", Util.s(c, "district")), "name");
		String two = Util.s(st.find("city", Util.s(c, "sdistrict")), "name");
		return two.isEmpty() ? one : one + "/" + two;
	}

	/**
	 * Client/viewBase and Client/editClient: id -> data{id, companyname, tel, fax, email, website,
	 * address, mid, type, type_cn, status, status_cn, source, source_cn, trade, trade_cn, district,
	 * sdistrict, district_cn, author, addtime, updatetime, is_delete, deletetime, comid, remark,
	 * contact_plantime, mid_cn}.
	 */
	Reply detail(Request q) {
		JSONObject c = client(q.needUser(), q.p("id"));
		if (c == null) {
			return Reply.notFound();
		}
		JSONObject o = Util.obj("id", Util.s(c, "id"));
		for (String k : new String[] {"companyname", "tel", "fax", "email", "website", "address", "mid"}) {
			o.put(k, Util.s(c, k));
		}
		o.putAll(Util.obj("type", Util.s(c, "type"), "type_cn", Util.s(st.find("client_type", Util.s(c, "type")), "name"),
				"status", Util.s(c, "status"), "status_cn", Util.s(st.find("client_status", Util.s(c, "status")), "name"),
				"source", Util.s(c, "source"), "source_cn", Util.s(st.find("client_source", Util.s(c, "source")), "name"),
				"trade", Util.s(c, "trade"), "trade_cn", Util.s(st.find("client_trade", Util.s(c, "trade")), "name"),
				"district", Util.s(c, "district"), "sdistrict", Util.s(c, "sdistrict"), "district_cn", region(c),
				"author", Util.s(c, "author"), "addtime", String.valueOf(Shapes.time(c, "addtime")),
				"updatetime", String.valueOf(Shapes.time(c, "updatetime", "addtime")), "is_delete", "0", "deletetime", "0",
				"comid", Util.s(c, "comid"), "remark", Util.s(c, "remark"),
				"contact_plantime", row(c, 0).getString("contact_plantime"), "mid_cn", Shapes.nickname(st, Util.s(c, "mid"))));
		return Reply.ok(o);
	}

	private static final String[] FIELDS = {"companyname", "mid", "status", "type", "source", "trade", "district",
			"sdistrict", "address", "tel", "fax", "email", "website", "remark"};
	private static final String[] CONTACT = {"name", "position", "mobile", "tel", "email", "qq"};

	/** Client/create: Client[field] for each client field, ClientContact[field] for its first contact. */
	Reply create(Request q) {
		JSONObject me = q.needUser();
		if (!q.has("Client[companyname]")) {
			return Reply.fail("客户名称不能为空");
		}
		String now = Util.nowText();
		JSONObject c = Util.obj("comid", Util.s(me, "comid"), "author", Util.s(me, "id"), "addtime", now, "updatetime", now, "is_delete", "0");
		for (String k : FIELDS) {
			c.put(k, q.p("Client[" + k + "]").trim());
		}
		st.insert("client", c);
		if (q.has("ClientContact[name]")) {
			JSONObject p = Util.obj("clientid", Util.s(c, "id"));
			for (String k : CONTACT) {
				p.put(k, q.p("ClientContact[" + k + "]").trim());
			}
			st.insert("client_contact", p);
		}
		return Reply.ok(Util.obj("id", Util.s(c, "id")));
	}

	/** Client/saveClient: id and every client field. */
	Reply save(Request q) {
		JSONObject c = client(q.needUser(), q.p("id"));
		if (c == null) {
			return Reply.fail("客户不存在");
		}
		if (!q.has("companyname")) {
			return Reply.fail("客户名称不能为空");
		}
		for (String k : FIELDS) {
			c.put(k, q.p(k).trim());
		}
		c.put("updatetime", Util.nowText());
		return Reply.ok("");
	}

	/** Client/moveTo: id, moveToUid (a colleague) becomes the client's manager. */
	Reply moveTo(Request q) {
		JSONObject me = q.needUser();
		JSONObject c = client(me, q.p("id"));
		JSONObject to = st.user(q.p("moveToUid").trim());
		if (c == null || to == null || !Util.s(to, "comid").equals(Util.s(me, "comid"))) {
			return Reply.fail("转交失败");
		}
		c.put("mid", Util.s(to, "id"));
		c.put("updatetime", Util.nowText());
		return Reply.ok("");
	}

	private JSONObject contact(JSONObject p) {
		JSONObject o = Util.obj("id", Util.s(p, "id"), "clientid", Util.s(p, "clientid"));
		for (String k : CONTACT) {
			o.put(k, Util.s(p, k));
		}
		return o;
	}

	/** Client/viewContact: id -> data:[{id, clientid, name, position, mobile, tel, email, qq, comid}], or msg "empty". */
	Reply contacts(Request q) {
		JSONObject c = client(q.needUser(), q.p("id"));
		JSONArray data = new JSONArray();
		for (JSONObject p : st.where("client_contact", p -> c != null && Util.s(p, "clientid").equals(Util.s(c, "id")))) {
			JSONObject o = contact(p);
			o.put("comid", Util.s(c, "comid"));
			data.add(o);
		}
		return data.isEmpty() ? Reply.empty() : Reply.ok(data);
	}

	/** Client/createClientContact (p null) and the save of Client/editClientContact: clientid, the contact fields. */
	Reply saveContact(Request q, JSONObject p) {
		if (client(q.needUser(), q.p("clientid")) == null) {
			return Reply.fail("客户不存在");
		}
		if (!q.has("name")) {
			return Reply.fail("联系人姓名不能为空");
		}
		JSONObject r = p != null ? p : Util.obj("clientid", q.p("clientid"));
		for (String k : CONTACT) {
			r.put(k, q.p(k).trim());
		}
		if (p == null) {
			st.insert("client_contact", r);
		}
		return Reply.ok("");
	}

	/** Client/editClientContact: clientid, id -> data{the contact}; with the fields, saves them. */
	Reply editContact(Request q) {
		JSONObject p = ofClient(q, "client_contact");
		if (p == null) {
			return Reply.notFound();
		}
		return q.params.containsKey("name") ? saveContact(q, p) : Reply.ok(contact(p));
	}

	/** Client/deleteContact, Client/delPlan, Client/delFeedBack: clientid, id. */
	Reply delete(Request q, String table) {
		JSONObject r = ofClient(q, table);
		if (r == null) {
			return Reply.fail("删除失败");
		}
		st.remove(table, Util.s(r, "id"));
		return Reply.ok("");
	}

	/**
	 * Client/viewPlan: id -> data{contactPlanCount{finish, pass, ing}, list{finish, pass, ing: [plan]
	 * or ""}}: finished plans, the others from today on, and the overdue ones.
	 */
	Reply plans(Request q) {
		JSONObject c = client(q.needUser(), q.p("id"));
		JSONObject count = new JSONObject(true);
		JSONObject list = new JSONObject(true);
		for (String g : new String[] {"finish", "pass", "ing"}) {
			JSONArray a = new JSONArray();
			for (JSONObject p : st.where("contact_plan", p -> c != null && Util.s(p, "clientid").equals(Util.s(c, "id")))) {
				long t = Util.time(Util.s(p, "contact_time"));
				String in = "1".equals(Util.s(p, "finish")) ? "finish" : t >= Util.startOfToday() ? "ing" : "pass";
				if (in.equals(g)) {
					a.add(Util.obj("id", Util.s(p, "id"), "clientid", Util.s(p, "clientid"), "type", Util.s(p, "type"),
							"type_cn", Util.s(st.find("contact_type", Util.s(p, "type")), "name"), "contact", Util.s(p, "contact"),
							"contact_cn", Util.s(st.find("client_contact", Util.s(p, "contact")), "name"),
							"comid", Util.s(c, "comid"), "remark", Util.s(p, "remark"), "contact_time", String.valueOf(t),
							"addtime", String.valueOf(Shapes.time(p, "addtime")), "author", Util.s(p, "author"),
							"author_cn", Shapes.nickname(st, Util.s(p, "author")), "finish", "1".equals(Util.s(p, "finish")) ? "1" : "0"));
				}
			}
			count.put(g, String.valueOf(a.size()));
			list.put(g, a.isEmpty() ? "" : a);
		}
		return Reply.ok(Util.obj("contactPlanCount", count, "list", list));
	}

	/** Client/createContactPlan: clientid, remark, type, contact, contact_time ("2016-3-5"). */
	Reply createPlan(Request q) {
		JSONObject me = q.needUser();
		if (client(me, q.p("clientid")) == null) {
			return Reply.fail("客户不存在");
		}
		long t = Util.time(q.p("contact_time"));
		if (t == 0 || !q.has("remark")) {
			return Reply.fail("联系时间和计划内容不能为空");
		}
		st.insert("contact_plan", Util.obj("clientid", q.p("clientid"), "author", Util.s(me, "id"), "type", q.p("type"),
				"contact", q.p("contact"), "contact_time", String.valueOf(t), "remark", q.p("remark").trim(), "finish", "0",
				"addtime", Util.nowText()));
		return Reply.ok("");
	}

	/** Client/finishPlan: clientid, id. */
	Reply finishPlan(Request q) {
		JSONObject p = ofClient(q, "contact_plan");
		if (p == null) {
			return Reply.fail("失败");
		}
		p.put("finish", "1");
		return Reply.ok("");
	}

	/** Client/viewFeedBack: id -> data:[{id, avatar, clientid, author (the name), type_cn, contact_cn, content, addtime}], newest first. */
	Reply feedbacks(Request q) {
		JSONObject c = client(q.needUser(), q.p("id"));
		List<JSONObject> rows = st.where("client_feedback", f -> c != null && Util.s(f, "clientid").equals(Util.s(c, "id")));
		rows.sort(Comparator.comparingLong((JSONObject f) -> Shapes.time(f, "addtime")).thenComparingInt(f -> Util.i(f, "id")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject f : rows) {
			data.add(Util.obj("id", Util.s(f, "id"), "avatar", Shapes.avatar(s, st.user(Util.s(f, "author"))),
					"clientid", Util.s(f, "clientid"), "author", Shapes.nickname(st, Util.s(f, "author")),
					"type_cn", Util.s(st.find("contact_type", Util.s(f, "type")), "name"),
					"contact_cn", Util.s(st.find("client_contact", Util.s(f, "contact")), "name"),
					"content", Util.s(f, "content"), "addtime", String.valueOf(Shapes.time(f, "addtime"))));
		}
		return data.isEmpty() ? Reply.empty() : Reply.ok(data);
	}

	/** Client/createFeedback: clientid, content, type, contact. */
	Reply createFeedback(Request q) {
		JSONObject me = q.needUser();
		if (client(me, q.p("clientid")) == null) {
			return Reply.fail("客户不存在");
		}
		if (!q.has("content")) {
			return Reply.fail("联系记录不能为空");
		}
		st.insert("client_feedback", Util.obj("clientid", q.p("clientid"), "author", Util.s(me, "id"), "type", q.p("type"),
				"contact", q.p("contact"), "content", q.p("content").trim(), "addtime", Util.nowText()));
		return Reply.ok("");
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
