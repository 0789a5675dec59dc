/*
 * Serves several option shapes with one class, so each use fills only some fields and leaves the
 * others null. The key sits in id, value or status depending on the use, so code reading an option
 * must know which shape it received.
 */
package com.teldelio.gtds.bean;

/**
 * A filter option: a department, category or client type (id, name), a person (id, nickname), a
 * ranking option (value, name) or a meeting status (status, status_cn).
 */
public class MissionType {
	private String id;
	private String name;
	/**
	 * nickname and name are separate fields; a person option may have nickname set while name
	 * stays null.
	 */
	private String nickname;
	private String comid;
	private String value;
	private String status;
	private String status_cn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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
}
