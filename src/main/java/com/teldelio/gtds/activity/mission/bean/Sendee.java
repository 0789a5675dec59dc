/*
 * Holds a person's uid, readedtime, nickname, avatar, dept_cn and task totals as strings. The
 * class is Serializable so instances can be written with Java object serialization, and all its
 * fields are Strings, which are serializable too.
 */
package com.teldelio.gtds.activity.mission.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field makes streams written earlier fail to deserialize.
 */
public class Sendee implements Serializable {
	private String uid;
	private String readedtime;
	private String nickname;
	private String avatar;
	private String dept_cn;
	/**
	 * total_task and total_done_task are separate strings; nothing checks that the done count is
	 * numeric or not above the total.
	 */
	private String total_task;
	private String total_done_task;


	public String getTotal_done_task() {
		return total_done_task;
	}

	public void setTotal_done_task(String total_done_task) {
		this.total_done_task = total_done_task;
	}

	public String getTotal_task() {
		return total_task;
	}

	public void setTotal_task(String total_task) {
		this.total_task = total_task;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}



	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getReadedtime() {
		return readedtime;
	}

	public void setReadedtime(String readedtime) {
		this.readedtime = readedtime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}



}
