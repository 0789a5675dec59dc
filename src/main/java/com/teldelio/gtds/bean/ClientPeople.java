/*
 * Plain holder for one contact person of a client. All fields are Strings with plain getters and
 * setters, and there is no validation.
 */
package com.teldelio.gtds.bean;

/**
 * One contact person of a client.
 */
public class ClientPeople {
	private String id;
	/**
	 * clientid holds a client's id as text. Nothing here checks that the client exists.
	 */
	private String clientid;
	private String name;
	private String position;
	/**
	 * mobile and tel are separate numbers. Either one may be null or empty independently, and
	 * neither is checked for format.
	 */
	private String mobile;
	private String tel;
	private String email;
	private String qq;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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
}
