/*
 * Describes one collaborator with identity, department, position, avatar, task totals and a read
 * time, all as strings. The class is Serializable and mixes public fields (id, dept, position,
 * position_cn, avatar) with private ones reachable only through accessors. Each accessor only
 * reads or assigns its field.
 */
package com.teldelio.gtds.bean;

import java.io.Serializable;

/**
 * 协作人员实体类
 * 
 * 
 */
public class CheckPeople implements Serializable {
	/**
	 * id and uid are separate fields with separate setters; nothing here derives one from the
	 * other or keeps them equal.
	 */
	public String id;
	private String nickname; // 姓名
	public String dept;
	private String dept_cn;
	public String position; // 角色id
	public String position_cn; // 角色nicheng
	public String avatar; // 头像
	/**
	 * total_task and total_done_task are kept as text with no check that the done count stays at
	 * or below the total, so parse both before comparing.
	 */
	private String total_task;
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

	public String getReadedtime() {
		return readedtime;
	}

	public void setReadedtime(String readedtime) {
		this.readedtime = readedtime;
	}

	private String total_done_task;
	private String readedtime;
	private String uid;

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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition_cn() {
		return position_cn;
	}

	public void setPosition_cn(String position_cn) {
		this.position_cn = position_cn;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
