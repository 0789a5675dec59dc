// Stand-in for the app's server: registration (new company, joining one), invite codes, the service
// terms page and password reset by SMS code. Codes are kept in store.table("sms") (store.lastCode(mobile)).
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class LoginRoutes implements StandInServer.Routes {

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("Reg/RegSendCode", this::regSendCode);
		s.route("Reg/regCompany", this::regCompany);
		s.route("Reg/JoinCompany", this::joinCompany);
		s.route("Reg/SearchCompany", this::searchCompany);
		s.route("reg/checkInviteCode", this::checkInviteCode);
		s.route("Site/CheckMobile", this::checkMobile);
		s.route("Site/GetPassSend", this::getPassSend);
		s.route("Site/CheckMobileCode", this::checkMobileCode);
		s.route("Site/SetPass", this::setPass);
		s.page("site/agreement", q -> textPage(st, "agreement"));
	}

	/** A page of settings.<key>: {title, paragraphs:[...]}. */
	static Reply textPage(Store st, String key) {
		JSONObject t = st.settings.getJSONObject(key);
		StringBuilder sb = new StringBuilder();
		if (t != null) {
			for (Object p : Store.array(t, "paragraphs")) {
				sb.append("<p>").append(Util.esc(String.valueOf(p))).append("</p>\n");
			}
		}
		return Reply.html(t == null ? key : Util.s(t, "title"), sb.toString());
	}

	// ---- registration ----

	/** Reg/RegSendCode: mobile -> data{mobile, tmp_code}, or msg "err" with data.errmsg. */
	Reply regSendCode(Request q) {
		String mobile = q.p("mobile").trim();
		if (!Util.isMobile(mobile)) {
			return Reply.err("请输入正确的手机号");
		}
		if (st.userByName(mobile) != null) {
			return Reply.err("该手机号已注册");
		}
		JSONObject code = st.issueCode(mobile, "reg", "");
		return Reply.ok(Util.obj("mobile", mobile, "tmp_code", Util.s(code, "tmp_code")));
	}

	/** Checks the fields both registrations share; null when they are right. */
	private String checkRegistration(Request q, String mobile) {
		if (!Util.isMobile(mobile)) {
			return "请输入正确的手机号";
		}
		if (st.userByName(mobile) != null) {
			return "该手机号已注册";
		}
		if (q.p("password").length() < 6) {
			return "密码不能少于6位";
		}
		if (!st.checkCode(mobile, "reg", q.p("code"), false)) {
			return "验证码错误或已过期";
		}
		return null;
	}

	/**
	 * Reg/regCompany: nickname, sex, companyname, mobile, code, password -> data{companyname,
	 * username, password}. Makes the company (with the default departments and positions of
	 * settings.new_company) and its manager.
	 */
	Reply regCompany(Request q) {
		String mobile = q.p("mobile").trim();
		String companyname = q.p("companyname").trim();
		String nickname = q.p("nickname").trim();
		if (companyname.isEmpty()) {
			return Reply.err("请输入企业名称");
		}
		if (nickname.isEmpty()) {
			return Reply.err("请输入您的名字");
		}
		if (!st.where("company", c -> Util.s(c, "companyname").equals(companyname)).isEmpty()) {
			return Reply.err("该企业已注册");
		}
		String problem = checkRegistration(q, mobile);
		if (problem != null) {
			return Reply.err(problem);
		}
		JSONObject defaults = st.settings.getJSONObject("new_company");
		JSONObject company = st.insert("company", Util.obj("companyname", companyname, "manager", "",
				"regtime", Util.nowText(), "gold_cn", defaults == null ? "云币" : Util.s(defaults, "gold_cn"),
				"invite_code", q.p("inviteCode", "")));
		String comid = Util.s(company, "id");
		String dept = "0";
		String position = "0";
		if (defaults != null) {
			for (Object d : Store.array(defaults, "department")) {
				JSONObject rec = st.insert("department", Util.obj("comid", comid, "name", String.valueOf(d)));
				dept = dept.equals("0") ? Util.s(rec, "id") : dept;
			}
			for (Object p : Store.array(defaults, "position")) {
				JSONObject rec = st.insert("position", Util.obj("comid", comid, "name", String.valueOf(p)));
				position = position.equals("0") ? Util.s(rec, "id") : position;
			}
		}
		JSONObject u = CoreRoutes.newUser(st, Util.obj("username", mobile, "nickname", nickname,
				"sex", q.p("sex", "1"), "comid", comid, "dept", dept, "position", position, "status", "1",
				"super", "1", "avatar", "/static/img/avatar-" + mobile + ".png"), q.p("password"));
		company.put("manager", Util.s(u, "id"));
		return Reply.ok(Util.obj("companyname", companyname, "username", mobile, "password", q.p("password")));
	}

	/**
	 * Reg/JoinCompany: nickname, comid, sex, companyname, mobile, code, password -> data{companyname,
	 * username, password}. The account waits (status "0") until an administrator approves the
	 * system message sent to the company's managers.
	 */
	Reply joinCompany(Request q) {
		String mobile = q.p("mobile").trim();
		JSONObject company = st.company(q.p("comid").trim());
		if (company == null) {
			return Reply.err("请选择要加入的企业");
		}
		String nickname = q.p("nickname", q.p("companyname", "")).trim();
		if (nickname.isEmpty()) {
			return Reply.err("请输入您的名字");
		}
		String problem = checkRegistration(q, mobile);
		if (problem != null) {
			return Reply.err(problem);
		}
		String comid = Util.s(company, "id");
		JSONObject u = CoreRoutes.newUser(st, Util.obj("username", mobile, "nickname", nickname,
				"sex", q.p("sex", "1"), "comid", comid, "status", "0",
				"avatar", "/static/img/avatar-" + mobile + ".png"), q.p("password"));
		for (JSONObject admin : st.members(comid)) {
			if (st.isAdmin(admin)) {
				MessageRoutes.sysMessage(st, Util.s(admin, "id"), "2", "新同事申请加入",
						nickname + "（" + mobile + "）申请加入" + Util.s(company, "companyname"),
						nickname + "（" + mobile + "）申请加入" + Util.s(company, "companyname")
								+ "，请为其选择部门和职务后审核通过。",
						Util.s(u, "id"));
			}
		}
		return Reply.ok(Util.obj("companyname", Util.s(company, "companyname"), "username", mobile,
				"password", q.p("password")));
	}

	/** Reg/SearchCompany: companyname -> data{count, data:[{companyname, comid, manager, regtime}]}. */
	Reply searchCompany(Request q) {
		String name = q.p("companyname").trim();
		JSONArray rows = new JSONArray();
		for (JSONObject c : st.where("company", c -> Util.s(c, "companyname").contains(name))) {
			rows.add(Util.obj("companyname", Util.s(c, "companyname"), "comid", Util.s(c, "id"),
					"manager", Shapes.nickname(st, Util.s(c, "manager")),
					"regtime", Util.date(Util.time(Util.s(c, "regtime")), "yyyy-MM-dd")));
		}
		return Reply.ok(Util.obj("count", String.valueOf(rows.size()), "data", rows));
	}

	/** reg/checkInviteCode: inviteCode -> data{cn}; cn holds "邀请码错误" when no user has the code. */
	Reply checkInviteCode(Request q) {
		String code = q.p("inviteCode").trim();
		JSONObject owner = null;
		for (JSONObject u : st.users()) {
			if (!code.isEmpty() && code.equalsIgnoreCase(Util.s(u, "invite_code"))) {
				owner = u;
			}
		}
		if (owner == null) {
			return Reply.ok(Util.obj("cn", "邀请码错误"));
		}
		return Reply.ok(Util.obj("cn", "邀请码有效，邀请人：" + Util.s(owner, "nickname")));
	}

	// ---- password reset ----

	/** Site/CheckMobile: mobile -> data{mobile, errmsg}; a known number gets a code at once. */
	Reply checkMobile(Request q) {
		String mobile = q.p("mobile").trim();
		if (!Util.isMobile(mobile)) {
			return Reply.ok(Util.obj("mobile", "", "errmsg", "请输入正确的手机号"));
		}
		if (st.userByName(mobile) == null) {
			return Reply.ok(Util.obj("mobile", "", "errmsg", "该手机号尚未注册"));
		}
		st.issueCode(mobile, "findpass", "");
		return Reply.ok(Util.obj("mobile", mobile, "errmsg", ""));
	}

	/** Site/GetPassSend: mobile -> data{errmsg} ("" = sent). */
	Reply getPassSend(Request q) {
		String mobile = q.p("mobile").trim();
		if (st.userByName(mobile) == null) {
			return Reply.ok(Util.obj("errmsg", "该手机号尚未注册"));
		}
		st.issueCode(mobile, "findpass", "");
		return Reply.ok(Util.obj("errmsg", ""));
	}

	/** Site/CheckMobileCode: mobile, code -> data{mobile, code, errmsg}; a right code lets SetPass run. */
	Reply checkMobileCode(Request q) {
		String mobile = q.p("mobile").trim();
		String code = q.p("code").trim();
		if (!st.checkCode(mobile, "findpass", code, true)) {
			return Reply.ok(Util.obj("mobile", "", "code", "", "errmsg", "验证码错误或已过期"));
		}
		for (JSONObject c : st.table("sms")) {
			if (Util.s(c, "mobile").equals(mobile) && Util.s(c, "purpose").equals("findpass")
					&& Util.s(c, "code").equals(code) && "0".equals(Util.s(c, "used"))) {
				c.put("verified", "1");
			}
		}
		return Reply.ok(Util.obj("mobile", mobile, "code", code, "errmsg", ""));
	}

	/** Site/SetPass: mobile, password, rpassword -> data{errmsg} ("" = changed). */
	Reply setPass(Request q) {
		String mobile = q.p("mobile").trim();
		String password = q.p("password");
		if (password.length() < 6) {
			return Reply.ok(Util.obj("errmsg", "密码不能少于6位"));
		}
		if (!password.equals(q.p("rpassword"))) {
			return Reply.ok(Util.obj("errmsg", "两次密码输入不一致"));
		}
		JSONObject verified = null;
		long now = Util.now();
		for (JSONObject c : st.table("sms")) {
			if (Util.s(c, "mobile").equals(mobile) && Util.s(c, "purpose").equals("findpass")
					&& "1".equals(Util.s(c, "verified")) && "0".equals(Util.s(c, "used"))
					&& now - Util.time(Util.s(c, "addtime")) <= 30 * 60) {
				verified = c;
			}
		}
		JSONObject u = st.userByName(mobile);
		if (verified == null || u == null) {
			return Reply.ok(Util.obj("errmsg", "请先验证手机号"));
		}
		verified.put("used", "1");
		st.setPassword(u, password);
		return Reply.ok(Util.obj("errmsg", ""));
	}
}
