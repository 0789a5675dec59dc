// Stand-in for the app's server: notices — the notice list of NoticeUI (all notices to me, or the
// ones I published), the notice page and its edit data, create, edit, delete and the categories.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Notices are rows of table "article" {author, title, content, cid, receiver "id,id,", readers
 * "id,id," (who has read it), readtime {uid: seconds}, stick "1"/"0", stick_days, addtime}; the categories are table
 * "article_category" {comid, name, content}. The home counter reads receiver and readers.
 * Administrators publish notices.
 */
public class NoticeRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("Article/manage", this::manage);
		s.route("Article/getCategory", this::categories);
		s.page("Article/view", this::view);
		s.route("article/viewJson", this::viewJson);
		s.route("Article/create", q -> save(q, st.insert("article", Util.obj("author", q.needUser().getString("id"),
				"readers", "", "addtime", Util.nowText()))));
		s.route("Article/updateSave", q -> save(q, mine(q)));
		s.route("Article/delete", q -> st.remove("article", Util.s(mine(q), "id")) ? Reply.ok("") : Reply.fail("公告不存在"));
	}

	/** A notice I may read (sent to me, or mine), or null. */
	private JSONObject visible(Request q) {
		String uid = Util.s(q.needUser(), "id");
		JSONObject a = st.find("article", q.p("id").trim());
		return a != null && (Util.s(a, "author").equals(uid) || Util.ids(Util.s(a, "receiver")).contains(uid)) ? a : null;
	}

	/** A notice I published, or null. */
	private JSONObject mine(Request q) {
		JSONObject a = visible(q);
		return a != null && Util.s(a, "author").equals(q.uid()) ? a : null;
	}

	/** Reading a notice marks it read for me, when it was sent to me. */
	private void read(JSONObject a, String uid) {
		if (Util.ids(Util.s(a, "receiver")).contains(uid) && !Util.ids(Util.s(a, "readers")).contains(uid)) {
			a.put("readers", Util.s(a, "readers") + uid + ",");
			JSONObject times = a.getJSONObject("readtime") == null ? new JSONObject() : a.getJSONObject("readtime");
			times.put(uid, Util.nowText());
			a.put("readtime", times);
		}
	}

	/** Article/view (the page of NoticeWebDetilsUI): the notice as HTML; reading marks it read. */
	Reply view(Request q) {
		JSONObject a = visible(q);
		if (a == null) {
			return Reply.html("公告详情", "<p>公告不存在</p>");
		}
		read(a, q.uid());
		return Reply.html(Util.s(a, "title"), "<p>" + Util.esc(ReportRoutes.name(st, "article_category", Util.s(a, "cid")))
				+ " · " + Util.esc(Shapes.nickname(st, Util.s(a, "author"))) + " · "
				+ Util.date(Shapes.time(a, "addtime"), "yyyy-MM-dd HH:mm") + "</p>\n<p class=\"content\">"
				+ Util.esc(Util.s(a, "content")) + "</p>");
	}

	/**
	 * article/viewJson (GET, the notice for editing): data {"0": the notice, avatar (the author's),
	 * viewList [{uid, avatar, nickname, readedtime ("0" not yet)}] of its recipients}.
	 */
	Reply viewJson(Request q) {
		JSONObject a = visible(q);
		if (a == null) {
			return Reply.empty();
		}
		read(a, q.uid());
		JSONArray list = new JSONArray();
		JSONObject times = a.getJSONObject("readtime");
		for (String uid : Util.ids(Util.s(a, "receiver"))) {
			String t = times == null ? "" : Util.s(times, uid);
			list.add(Util.obj("uid", uid, "avatar", Shapes.avatar(s, st.user(uid)), "nickname", Shapes.nickname(st, uid),
					"readedtime", t.isEmpty() ? "0" : Util.date(Util.toInt(t), "yyyy-MM-dd HH:mm")));
		}
		JSONObject art = Util.obj("id", Util.s(a, "id"), "cid", Util.s(a, "cid"), "title", Util.s(a, "title"),
				"stick", Util.s(a, "stick"), "stick_days", Util.s(a, "stick_days"), "addtime", Util.s(a, "addtime"),
				"content", Util.s(a, "content"), "author_cn", Shapes.nickname(st, Util.s(a, "author")),
				"cname", ReportRoutes.name(st, "article_category", Util.s(a, "cid")), "is_mobile", "1",
				"receiver", Util.s(a, "receiver"));
		return Reply.ok(Util.obj("0", art, "avatar", Shapes.avatar(s, st.user(Util.s(a, "author"))), "viewList", list));
	}

	/** Article/create, Article/updateSave (POST): title, content, receiver "id,id,", cid, stick, stick_days. */
	Reply save(Request q, JSONObject a) {
		if (a == null) {
			return Reply.fail("公告不存在");
		}
		for (String k : new String[] {"title", "content", "receiver", "cid", "stick", "stick_days"}) {
			a.put(k, q.p(k).trim());
		}
		return Reply.ok(Util.obj("id", Util.s(a, "id")));
	}

	/** Stuck to the top: stick "1" and stick_days not yet over since it was added. */
	static boolean stuck(JSONObject a) {
		return "1".equals(Util.s(a, "stick"))
				&& Shapes.time(a, "addtime") + Util.toInt(Util.s(a, "stick_days")) * 86400L > Util.now();
	}

	/**
	 * Article/manage: mine "1" the notices I published, otherwise those sent to me (and mine); stuck
	 * ones first, then the newest; data {data:[row], showAddButton (I may publish)}.
	 */
	Reply manage(Request q) {
		JSONObject me = q.needUser();
		String uid = Util.s(me, "id");
		boolean mine = "1".equals(q.p("mine").trim());
		List<JSONObject> rows = st.where("article", a -> Util.s(a, "author").equals(uid)
				|| !mine && Util.ids(Util.s(a, "receiver")).contains(uid));
		rows.sort(Comparator.comparing((JSONObject a) -> stuck(a))
				.thenComparingLong(a -> Shapes.time(a, "addtime"))
				.thenComparingInt(a -> Util.i(a, "id")).reversed());
		String totalPage = String.valueOf(ReportRoutes.totalPage(rows.size()));
		JSONArray data = new JSONArray();
		for (JSONObject a : ReportRoutes.page(rows, q)) {
			JSONObject author = st.user(Util.s(a, "author"));
			long added = Shapes.time(a, "addtime");
			boolean unread = Util.ids(Util.s(a, "receiver")).contains(uid) && !Util.ids(Util.s(a, "readers")).contains(uid);
			data.add(Util.obj("id", Util.s(a, "id"), "title", Util.s(a, "title"), "content", Util.s(a, "content"),
					"author_cn", Util.s(author, "nickname"), "avatar", Shapes.avatar(s, author),
					"red_point", unread ? "1" : "0",
					"addtime", added > 0 ? Util.date(added, "yyyy-MM-dd HH:mm") : "", "week_cn", added > 0 ? Util.week(added) : "",
					"totalPage", totalPage));
		}
		JSONObject reply = Util.obj("data", data);
		reply.put("showAddButton", st.isAdmin(me));
		return Reply.ok(reply);
	}

	/** Article/getCategory (GET and POST): data [{id, name, content, comid}] of my company. */
	Reply categories(Request q) {
		String comid = Util.s(q.needUser(), "comid");
		JSONArray a = new JSONArray();
		for (JSONObject c : st.where("article_category", c -> Util.s(c, "comid").equals(comid))) {
			a.add(Util.obj("id", Util.s(c, "id"), "name", Util.s(c, "name"), "content", Util.s(c, "content"),
					"comid", comid));
		}
		return Reply.ok(a);
	}
}
