/*
 * Plain Serializable record of one person, used both for an address-book row and for the user's
 * own profile. No field is transient, so serializing an instance writes every value it holds.
 * Every field is a String with a plain getter and setter, and there is no validation or
 * derivation.
 */
package com.teldelio.gtds.bean;

import java.io.Serializable;

/**
 * One person of the company: an address-book row (Addressbook/index) or the own profile
 * (Index/myInfo).
 */
public class AddressPeople implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
	 * removing a field changes it, and instances serialized before the change can no longer be
	 * read back.
	 */
	private String id;
	private String username;
	private String nickname;
	/**
	 * Held and serialized like any other field; this class does nothing more with it.
	 */
	private String password;
	private String pwdhash;
	/**
	 * Each *_cn field (status_cn, dept_cn, position_cn) is stored apart from its base field.
	 * Nothing here keeps a pair in step when one side is set.
	 */
	private String status;
	private String status_cn;
	private String dept;
	private String position;
	private String comid;
	private String sex;
	private String email;
	private String qq;
	private String avatar;
	/**
	 * Dates and times (birthdate, invitetime, latest_logintime, client_addtime) stay as raw text.
	 * Nothing parses or checks their format, so comparing two of them compares strings.
	 */
	private String birthdate;
	private String dept_cn;
	private String position_cn;
	private String like_key;
	private String address;
	private String invitetime;
	/**
	 * Flags such as is_set and is_client are strings, so callers must compare text values rather
	 * than booleans, and null is possible.
	 */
	private String is_set;
	private String signature;
	private String latest_logintime;
	private String is_client;
	private String client_addtime;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}

	public String getPosition_cn() {
		return position_cn;
	}

	public void setPosition_cn(String position_cn) {
		this.position_cn = position_cn;
	}

	public String getLike_key() {
		return like_key;
	}

	public void setLike_key(String like_key) {
		this.like_key = like_key;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInvitetime() {
		return invitetime;
	}

	public void setInvitetime(String invitetime) {
		this.invitetime = invitetime;
	}

	public String getIs_set() {
		return is_set;
	}

	public void setIs_set(String is_set) {
		this.is_set = is_set;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getLatest_logintime() {
		return latest_logintime;
	}

	public void setLatest_logintime(String latest_logintime) {
		this.latest_logintime = latest_logintime;
	}

	public String getIs_client() {
		return is_client;
	}

	public void setIs_client(String is_client) {
		this.is_client = is_client;
	}

	public String getClient_addtime() {
		return client_addtime;
	}

	public void setClient_addtime(String client_addtime) {
		this.client_addtime = client_addtime;
	}
}
