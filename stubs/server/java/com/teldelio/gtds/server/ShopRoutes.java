// Stand-in for the app's server: the points shop — coin name, goods, exchanges (orders), the coin ledger.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * A user's coins are user.gold; every change is a row of table "gold_log" {uid, num (signed),
 * content, addtime}. An exchange adds a row of table "order" {uid, goods_id, goods_name, expense,
 * status "1" 待发放 / "2" 已发放, addtime} and takes one from goods.stock.
 */
public class ShopRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("site/getGoldCn", this::goldName);
		s.route("shop/index", this::index);
		s.route("shop/orderList", this::orders);
		s.route("shop/detail", this::detail);
		s.route("shop/view", this::view);
		s.route("shop/exchange", this::exchange);
	}

	private String goldName(JSONObject me) {
		String cn = Util.s(st.company(Util.s(me, "comid")), "gold_cn");
		return cn.isEmpty() ? "云币" : cn;
	}

	/** Changes a user's coins and writes the ledger row. */
	static void addGold(Store st, JSONObject u, int num, String content) {
		u.put("gold", String.valueOf(Util.i(u, "gold") + num));
		st.insert("gold_log", Util.obj("uid", Util.s(u, "id"), "num", String.valueOf(num), "content", content,
				"addtime", Util.nowText()));
	}

	private JSONObject head(JSONObject me) {
		return Util.obj("nickname", Util.s(me, "nickname"), "gold", Util.s(me, "gold"), "avatar", Shapes.avatar(s, me));
	}

	private static List<JSONObject> newestFirst(List<JSONObject> list) {
		list.sort(Comparator.comparingLong((JSONObject r) -> Util.time(Util.s(r, "addtime")))
				.thenComparingInt(r -> Util.i(r, "id")).reversed());
		return list;
	}

	/** site/getGoldCn: data{gold_cn}. */
	Reply goldName(Request q) {
		return Reply.ok(Util.obj("gold_cn", goldName(q.needUser())));
	}

	/**
	 * shop/index: data{nickname, gold, avatar, goods:[{id, name, expense, market_value, thumb}],
	 * log:[{content1 "X兑换了Y", content2 time}]} — the log is the company's ten latest exchanges.
	 */
	Reply index(Request q) {
		JSONObject me = q.needUser();
		JSONObject data = head(me);
		JSONArray goods = new JSONArray();
		for (JSONObject g : st.table("goods")) {
			goods.add(Util.obj("id", Util.s(g, "id"), "name", Util.s(g, "name"), "expense", Util.s(g, "expense"),
					"market_value", Util.s(g, "market_value"), "thumb", s.abs(Util.s(g, "thumb"))));
		}
		JSONArray log = new JSONArray();
		for (JSONObject o : newestFirst(st.where("order", o -> Util.s(st.user(Util.s(o, "uid")), "comid")
				.equals(Util.s(me, "comid"))))) {
			if (log.size() < 10) {
				log.add(Util.obj("content1", Shapes.nickname(st, Util.s(o, "uid")) + "兑换了" + Util.s(o, "goods_name"),
						"content2", Util.date(Util.time(Util.s(o, "addtime")), "yyyy-MM-dd HH:mm")));
			}
		}
		data.put("goods", goods);
		data.put("log", log);
		return Reply.ok(data);
	}

	/** shop/orderList: data{nickname, gold, avatar, goods:[{goods_name, addtime, expense, status, status_cn, thumb}]}, mine, newest first. */
	Reply orders(Request q) {
		JSONObject me = q.needUser();
		JSONObject data = head(me);
		JSONArray goods = new JSONArray();
		for (JSONObject o : newestFirst(st.where("order", o -> Util.s(o, "uid").equals(Util.s(me, "id"))))) {
			JSONObject g = st.find("goods", Util.s(o, "goods_id"));
			goods.add(Util.obj("id", Util.s(o, "id"), "goods_name", Util.s(o, "goods_name"),
					"addtime", Util.date(Util.time(Util.s(o, "addtime")), "yyyy-MM-dd HH:mm"),
					"expense", Util.s(o, "expense"), "status", Util.s(o, "status"),
					"status_cn", "2".equals(Util.s(o, "status")) ? "已发放" : "待发放",
					"thumb", s.abs(Util.s(g, "thumb"))));
		}
		data.put("goods", goods);
		return Reply.ok(data);
	}

	/**
	 * shop/detail (points details, TimelineAdapter): data{nickname, gold, avatar, goods:[],
	 * log:[{content1 "time what", content2 signed change}]} — my coin ledger, newest first.
	 */
	Reply detail(Request q) {
		JSONObject me = q.needUser();
		JSONObject data = head(me);
		JSONArray log = new JSONArray();
		for (JSONObject l : newestFirst(st.where("gold_log", l -> Util.s(l, "uid").equals(Util.s(me, "id"))))) {
			int num = Util.i(l, "num");
			log.add(Util.obj("content1", Util.date(Util.time(Util.s(l, "addtime")), "yyyy-MM-dd HH:mm") + " "
					+ Util.s(l, "content"), "content2", (num > 0 ? "+" : "") + num));
		}
		data.put("goods", new JSONArray());
		data.put("log", log);
		return Reply.ok(data);
	}

	/** shop/view: id -> data{title, expense, market_value, stock, introduction, pic:[{url}]}. */
	Reply view(Request q) {
		q.needUser();
		JSONObject g = st.find("goods", q.p("id").trim());
		if (g == null) {
			return Reply.empty();
		}
		JSONArray pics = new JSONArray();
		for (Object p : Store.array(g, "pics")) {
			pics.add(Util.obj("url", s.abs(String.valueOf(p))));
		}
		return Reply.ok(Util.obj("id", Util.s(g, "id"), "title", Util.s(g, "name"), "expense", Util.s(g, "expense"),
				"market_value", Util.s(g, "market_value"), "stock", Util.s(g, "stock"),
				"introduction", Util.s(g, "introduction"), "pic", pics));
	}

	/** shop/exchange: goods_id -> data{cn}; cn "兑换成功" when the coins and the stock allow it. */
	Reply exchange(Request q) {
		JSONObject me = q.needUser();
		JSONObject g = st.find("goods", q.p("goods_id").trim());
		String result;
		if (g == null) {
			result = "商品不存在";
		} else if (Util.i(g, "stock") <= 0) {
			result = "库存不足，兑换失败";
		} else if (Util.i(me, "gold") < Util.i(g, "expense")) {
			result = goldName(me) + "不足，兑换失败";
		} else {
			g.put("stock", String.valueOf(Util.i(g, "stock") - 1));
			addGold(st, me, -Util.i(g, "expense"), "兑换" + Util.s(g, "name"));
			st.insert("order", Util.obj("uid", Util.s(me, "id"), "goods_id", Util.s(g, "id"),
					"goods_name", Util.s(g, "name"), "expense", Util.s(g, "expense"), "status", "1",
					"addtime", Util.nowText()));
			return Reply.ok(Util.obj("cn", "兑换成功"));
		}
		return Reply.json(Util.obj("status", "0", "msg", "fail", "data", Util.obj("cn", result)));
	}
}
