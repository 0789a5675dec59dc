// Stand-in for the app's server: the colleague circle — its page (Friends/index, the fourth tab) and the
// posting form (Friends/AddTalk), whose post ends on a URL holding r=Friends/addTalk.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/** Posts are rows of table "talk" {uid, comid, content, pics:[upload paths], addtime}. */
public class FriendsRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.page("Friends/index", this::index);
		s.page("Friends/AddTalk", this::addTalk);
		// the home page's dot for the fourth tab: colleagues' posts since my last visit of the circle
		st.counters.put("countFriends", u -> st.where("talk", t -> Util.s(t, "comid").equals(Util.s(u, "comid"))
				&& !Util.s(t, "uid").equals(Util.s(u, "id"))
				&& Util.i(t, "id") > Util.i(u, "friends_seen")).size());
	}

	private String token(Request q) {
		return q.p("token", "");
	}

	/** Friends/index: the company's posts, newest first; the visit clears the home page's dot. */
	Reply index(Request q) {
		JSONObject me = q.needUser();
		List<JSONObject> talks = st.where("talk", t -> Util.s(t, "comid").equals(Util.s(me, "comid")));
		talks.sort(Comparator.comparingLong((JSONObject t) -> Util.time(Util.s(t, "addtime")))
				.thenComparingInt(t -> Util.i(t, "id")).reversed());
		int seen = Util.i(me, "friends_seen");
		for (JSONObject t : talks) {
			seen = Math.max(seen, Util.i(t, "id"));
		}
		me.put("friends_seen", String.valueOf(seen));
		me.put("friends_visit", Util.nowText());
		StringBuilder sb = new StringBuilder();
		sb.append("<p><a id=\"add\" href=\"").append(Util.esc(s.link("Friends/AddTalk", "token", token(q))))
				.append("\">发表动态</a></p>\n");
		if (talks.isEmpty()) {
			sb.append("<p class=\"empty\">还没有同事发表动态</p>\n");
		}
		for (JSONObject t : talks) {
			sb.append(talkHtml(t));
		}
		return Reply.html("同事圈", sb.toString());
	}

	private String talkHtml(JSONObject t) {
		JSONObject author = st.user(Util.s(t, "uid"));
		StringBuilder sb = new StringBuilder();
		sb.append("<div class=\"talk\" id=\"talk-").append(Util.s(t, "id")).append("\">\n")
				.append("<img class=\"avatar\" width=\"40\" height=\"40\" src=\"").append(Util.esc(Shapes.avatar(s, author)))
				.append("\"> <b class=\"nickname\">").append(Util.esc(Util.s(author, "nickname"))).append("</b>\n")
				.append("<p class=\"content\">").append(Util.esc(Util.s(t, "content"))).append("</p>\n");
		for (Object p : Store.array(t, "pics")) {
			sb.append("<img class=\"pic\" width=\"120\" src=\"").append(Util.esc(s.abs(String.valueOf(p)))).append("\">\n");
		}
		sb.append("<p class=\"time\">").append(Util.date(Util.time(Util.s(t, "addtime")), "yyyy-MM-dd HH:mm"))
				.append("</p>\n</div>\n");
		return sb.toString();
	}

	/**
	 * Friends/AddTalk. GET: the form (content, a picture). POST (multipart or form): content, pic ->
	 * the post is kept and the browser is sent on to r=Friends/addTalk&id=N, which shows it.
	 */
	Reply addTalk(Request q) {
		JSONObject me = q.needUser();
		if (q.method.equals("POST")) {
			JSONArray pics = new JSONArray();
			for (Store.Upload u : q.files.values()) {
				u.uid = Util.s(me, "id");
				pics.add(u.path());
			}
			String content = q.p("content").trim();
			if (content.isEmpty() && pics.isEmpty()) {
				return form(q, "请输入内容或选择图片");
			}
			JSONObject t = st.insert("talk", Util.obj("uid", Util.s(me, "id"), "comid", Util.s(me, "comid"),
					"content", content, "pics", pics, "addtime", Util.nowText()));
			return Reply.redirect(s.link("Friends/addTalk", "id", Util.s(t, "id"), "token", token(q)));
		}
		if (q.has("id")) {
			JSONObject t = st.find("talk", q.p("id").trim());
			if (t == null || !Util.s(t, "comid").equals(Util.s(me, "comid"))) {
				return Reply.html("同事圈", "<p>动态不存在</p>");
			}
			return Reply.html("发表成功", talkHtml(t) + "<p><a href=\""
					+ Util.esc(s.link("Friends/index", "token", token(q))) + "\">返回同事圈</a></p>");
		}
		return form(q, null);
	}

	private Reply form(Request q, String error) {
		StringBuilder sb = new StringBuilder();
		if (error != null) {
			sb.append("<p class=\"error\">").append(Util.esc(error)).append("</p>\n");
		}
		sb.append("<form id=\"talk\" method=\"post\" enctype=\"multipart/form-data\" action=\"")
				.append(Util.esc(s.link("Friends/AddTalk"))).append("\">\n")
				.append("<input type=\"hidden\" name=\"token\" value=\"").append(Util.esc(token(q))).append("\">\n")
				.append("<textarea name=\"content\" rows=\"5\" placeholder=\"这一刻的想法...\">")
				.append(Util.esc(q.p("content"))).append("</textarea>\n")
				.append("<input type=\"file\" name=\"pic\" accept=\"image/*\">\n")
				.append("<button type=\"submit\">发表</button>\n</form>\n");
		return Reply.html("发表动态", sb.toString());
	}
}
