/*
 * Holds a person's profile fields as strings; each is null until set, stored unchanged and never
 * checked.
 */
package com.teldelio.gtds.bean;

/**
 * The person whose reports are listed.
 */
public class ReportDetailuserinfo {
	private String nickname;
	/**
	 * sex and status are raw strings, and no mapping to display text is done here.
	 */
	private String sex;
	private String username;
	/**
	 * dept_cn is the only department field; the class keeps no department id.
	 */
	private String dept_cn;
	private String avatar;
	private String email;
	private String status;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
