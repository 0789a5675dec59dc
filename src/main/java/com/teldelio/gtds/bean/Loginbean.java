/*
 * Gathers the fields of several login-related replies into one flat holder of strings, so any one
 * reply fills only part of it and the rest stay null. Each setter stores the value as given and
 * each getter returns it unchanged; no field is checked, trimmed or derived from another. Because
 * uid and id are separate fields, code that reads one does not see a value stored in the other.
 */
package com.teldelio.gtds.bean;

/**
 * Login, registration and password-reset replies; also one company found by Reg/SearchCompany.
 */
public class Loginbean {
	private String uid;
	private String id;
	private String username;
	private String nickname;
	/**
	 * setPassword and setPwdhash are independent: storing a password does not fill pwdhash, and
	 * the class never computes one from the other.
	 */
	private String password;
	private String pwdhash;
	/**
	 * token and imToken are two separate strings, so code that clears one keeps the other unless
	 * it resets both explicitly.
	 */
	private String token;
	private String imToken;
	private String avatar;
	private String is_reg;
	private String errmsg;
	private String rand_str;
	private String mobile;
	/**
	 * code and tmp_code are separate fields; setting one does not change the other, and nothing
	 * here compares them.
	 */
	private String code;
	private String tmp_code;
	/**
	 * companyname, comid, manager and regtime are only filled for a company entry and stay null on
	 * other replies unless set.
	 */
	private String companyname;
	private String comid;
	private String manager;
	private String regtime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPwdhash() {
		return pwdhash;
	}

	public void setPwdhash(String pwdhash) {
		this.pwdhash = pwdhash;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIs_reg() {
		return is_reg;
	}

	public void setIs_reg(String is_reg) {
		this.is_reg = is_reg;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getRand_str() {
		return rand_str;
	}

	public void setRand_str(String rand_str) {
		this.rand_str = rand_str;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTmp_code() {
		return tmp_code;
	}

	public void setTmp_code(String tmp_code) {
		this.tmp_code = tmp_code;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
}
