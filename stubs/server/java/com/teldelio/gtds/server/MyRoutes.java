// Stand-in for the app's server: the "my" pages — profile edit (multipart with the avatar), signature,
// password and phone number changes, feedback, about, copyright and the terms-of-use page.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MyRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("Index/editSave", this::editSave);
		s.route("site/saveSignature", this::saveSignature);
		s.route("Index/passWord", this::password);
		s.route("Index/EditMobile", this::editMobile);
		s.route("Index/EditMobileCode", this::editMobileCode);
		s.route("Index/feedback", this::feedback);
		s.route("Index/aboutUs", this::aboutUs);
		s.route("site/copyright", this::copyright);
		s.page("site/useTerm", q -> LoginRoutes.textPage(st, "useTerm"));
		s.path("/desktop/site/qrcode", this::qrcode);
		s.path("/desktop/site/qrcodeLogin", this::qrcodeLogin);
		s.path("/desktop/site/doQrcodeLogin", this::doQrcodeLogin);
		s.path("/desktop/site/checkQrcode", this::checkQrcode);
	}

	// ---- web login by QR code: rows of table "qrlogin" {code, status "0" waiting / "1" confirmed, uid, addtime} ----

	/** /desktop/site/qrcode: the web page's side — a new code and the URL its QR code holds (element #qr). */
	Reply qrcode(Request q) {
		JSONObject rec = st.insert("qrlogin", Util.obj("code", Util.hex(8), "status", "0", "uid", "",
				"addtime", Util.nowText()));
		String scan = s.url() + "/desktop/site/qrcodeLogin?code=" + Util.s(rec, "code");
		return Reply.html("扫码登录网页版", "<p>请用手机扫描二维码登录</p>\n<p id=\"qr\">" + Util.esc(scan) + "</p>");
	}

	/** /desktop/site/qrcodeLogin?code= : the page the phone opens from the QR code, with the confirm link. */
	Reply qrcodeLogin(Request q) {
		JSONObject rec = qr(q.p("code"));
		if (rec == null || !"0".equals(Util.s(rec, "status"))) {
			return Reply.html("登录网页版", "<p>二维码已失效，请刷新网页后重新扫描</p>");
		}
		return Reply.html("登录网页版", "<p><a id=\"confirm\" href=\""
				+ Util.esc(s.url() + "/desktop/site/doQrcodeLogin?code=" + Util.s(rec, "code")) + "\">确认登录</a></p>");
	}

	/** /desktop/site/doQrcodeLogin?code=&token= : the phone's user confirms; the web page is logged in as that user. */
	Reply doQrcodeLogin(Request q) {
		JSONObject me = q.needUser();
		JSONObject rec = qr(q.p("code"));
		if (rec == null || !"0".equals(Util.s(rec, "status"))) {
			return Reply.html("登录网页版", "<p>二维码已失效，请刷新网页后重新扫描</p>");
		}
		rec.put("status", "1");
		rec.put("uid", Util.s(me, "id"));
		return Reply.html("登录网页版", "<p>已确认登录</p>");
	}

	/** /desktop/site/checkQrcode?code= : what the web page polls: {status, msg, data{uid}}. */
	Reply checkQrcode(Request q) {
		JSONObject rec = qr(q.p("code"));
		if (rec == null) {
			return Reply.fail("二维码已失效");
		}
		return Reply.json(Util.obj("status", Util.s(rec, "status"), "msg", "1".equals(Util.s(rec, "status")) ? "success" : "waiting",
				"data", Util.obj("uid", Util.s(rec, "uid"))));
	}

	private JSONObject qr(String code) {
		for (JSONObject r : st.table("qrlogin")) {
			if (Util.s(r, "code").equals(code.trim()) && Util.now() - Util.time(Util.s(r, "addtime")) <= 600) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Index/editSave (multipart): avatar (file, optional), nickname, birthdate ("2015-3-7"), sex
	 * (1/2, optional), email, signature. Fields left empty keep their value.
	 */
	Reply editSave(Request q) {
		JSONObject me = q.needUser();
		Store.Upload avatar = q.files.get("avatar");
		if (avatar != null) {
			avatar.uid = Util.s(me, "id");
			me.put("avatar", avatar.path());
		}
		if (q.has("nickname")) {
			me.put("nickname", q.p("nickname").trim());
		}
		if (q.has("birthdate")) {
			long t = Util.time(q.p("birthdate"));
			if (t == 0) {
				return Reply.fail("生日格式不正确");
			}
			me.put("birthdate", String.valueOf(t));
		}
		if (q.p("sex").equals("1") || q.p("sex").equals("2")) {
			me.put("sex", q.p("sex"));
		}
		if (q.params.containsKey("email")) {
			me.put("email", q.p("email").trim());
		}
		if (q.params.containsKey("signature")) {
			me.put("signature", q.p("signature"));
		}
		return Reply.ok(Util.obj("avatar", Shapes.avatar(s, me)));
	}

	/** site/saveSignature: signature -> msg "success". */
	Reply saveSignature(Request q) {
		JSONObject me = q.needUser();
		me.put("signature", q.p("signature").trim());
		return Reply.ok(Util.obj("signature", Util.s(me, "signature")));
	}

	/** Index/passWord: oldpass, password, rpassword -> status "1" changed, "0" with the reason in msg. */
	Reply password(Request q) {
		JSONObject me = q.needUser();
		if (!st.checkPassword(me, q.p("oldpass").trim())) {
			return Reply.fail("原密码错误");
		}
		String password = q.p("password").trim();
		if (password.length() < 6) {
			return Reply.fail("新密码不能少于6位");
		}
		if (!password.equals(q.p("rpassword").trim())) {
			return Reply.fail("两次密码输入不一致");
		}
		st.setPassword(me, password);
		return Reply.ok("");
	}

	/** Index/EditMobile: username (the new number) -> msg "success", or "err" with data.errmsg. */
	Reply editMobile(Request q) {
		JSONObject me = q.needUser();
		String mobile = q.p("username").trim();
		if (!Util.isMobile(mobile)) {
			return Reply.err("请输入正确的手机号");
		}
		if (mobile.equals(Util.s(me, "username"))) {
			return Reply.err("新手机号与当前手机号相同");
		}
		if (st.userByName(mobile) != null) {
			return Reply.err("该手机号已被使用");
		}
		st.issueCode(mobile, "editmobile", Util.s(me, "id"));
		return Reply.ok(Util.obj("mobile", mobile, "errmsg", ""));
	}

	/** Index/EditMobileCode: username (the new number), rand_str (the code) -> the number becomes the login name. */
	Reply editMobileCode(Request q) {
		JSONObject me = q.needUser();
		String mobile = q.p("username").trim();
		if (st.userByName(mobile) != null) {
			return Reply.err("该手机号已被使用");
		}
		boolean mine = false;
		for (JSONObject c : st.table("sms")) {
			if (Util.s(c, "mobile").equals(mobile) && Util.s(c, "purpose").equals("editmobile")
					&& Util.s(c, "uid").equals(Util.s(me, "id"))) {
				mine = true;
			}
		}
		if (!mine || !st.checkCode(mobile, "editmobile", q.p("rand_str"), false)) {
			return Reply.err("验证码错误或已过期");
		}
		me.put("username", mobile);
		return Reply.ok(Util.obj("username", mobile, "errmsg", ""));
	}

	/** Index/feedback: content. */
	Reply feedback(Request q) {
		JSONObject me = q.needUser();
		if (Util.isEmpty(q.p("content"))) {
			return Reply.fail("反馈内容不能为空");
		}
		st.insert("feedback", Util.obj("uid", Util.s(me, "id"), "content", q.p("content"), "addtime", Util.nowText()));
		return Reply.ok("");
	}

	/** Index/aboutUs: data{app_introduce, app_tel, app_version, app_website}. */
	Reply aboutUs(Request q) {
		JSONObject a = st.settings.getJSONObject("about");
		return Reply.ok(Util.obj("app_introduce", Util.s(a, "app_introduce"), "app_tel", Util.s(a, "app_tel"),
				"app_version", Util.s(st.settings.getJSONObject("app_version"), "app_version"),
				"app_website", Util.s(a, "app_website")));
	}

	/** site/copyright: data = the footer lines. */
	Reply copyright(Request q) {
		JSONArray lines = st.settings.getJSONArray("copyright");
		return Reply.ok(lines == null ? new JSONArray() : lines);
	}
}
