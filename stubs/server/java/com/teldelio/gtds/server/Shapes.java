// Stand-in for the app's server: stored records turned into the shapes the app's parsers read.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONObject;

public final class Shapes {

	private Shapes() {
	}

	/**
	 * A person as AddressProtocol, MyProtocal.myDetails and HomePage read it: every key present,
	 * every value a string, the avatar an absolute URL; the password and its hash empty.
	 */
	public static JSONObject person(StandInServer s, JSONObject u) {
		Store st = s.store();
		String status = Util.s(u, "status");
		return Util.obj(
				"id", Util.s(u, "id"),
				"username", Util.s(u, "username"),
				"nickname", Util.s(u, "nickname"),
				// the parsers read both keys (org.json getString fails on a missing one); their values stay here
				"password", "",
				"pwdhash", "",
				"status", status,
				"dept", Util.s(u, "dept"),
				"position", Util.s(u, "position"),
				"comid", Util.s(u, "comid"),
				"sex", Util.s(u, "sex"),
				"email", Util.s(u, "email"),
				"qq", Util.s(u, "qq"),
				"avatar", avatar(s, u),
				"birthdate", Util.s(u, "birthdate"),
				"dept_cn", st.deptName(Util.s(u, "dept")),
				"position_cn", st.positionName(Util.s(u, "position")),
				"like_key", Util.s(u, "like_key"),
				"address", Util.s(u, "address"),
				"invitetime", Util.s(u, "invitetime"),
				"is_set", Util.s(u, "is_set"),
				"signature", Util.s(u, "signature"),
				"latest_logintime", Util.s(u, "latest_logintime"),
				"is_client", Util.s(u, "is_client"),
				"client_addtime", Util.s(u, "client_addtime"),
				"status_cn", "1".equals(status) ? "正常" : "0".equals(status) ? "待审核" : "已停用");
	}

	public static String avatar(StandInServer s, JSONObject u) {
		return s.abs(Util.s(u, "avatar"));
	}

	public static String nickname(Store st, String uid) {
		return Util.s(st.user(uid), "nickname");
	}

	/** The time of a record: the first of the keys holding a time. */
	public static long time(JSONObject rec, String... keys) {
		for (String k : keys) {
			long t = Util.time(Util.s(rec, k));
			if (t > 0) {
				return t;
			}
		}
		return 0;
	}
}
