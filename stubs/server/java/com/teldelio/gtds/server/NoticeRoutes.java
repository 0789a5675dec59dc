// Stand-in for the app's server: notices — the notice list of NoticeUI (all notices to me, or the
// ones I published) and the notice categories.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Notices are rows of table "article" {author, title, content, cid, receiver "id,id,", readers
 * "id,id," (who has read it), stick "1"/"0", stick_days, addtime}; the categories are table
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
