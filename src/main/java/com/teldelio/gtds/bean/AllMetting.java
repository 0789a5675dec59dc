/*
 * Carries one person's contact details, leader, position, avatar and attendance counts as strings,
 * and is Serializable so instances can be written to an object stream. Every field is public and
 * also has a getter and setter. Writing the field directly and calling the setter have the same
 * effect, since no setter does more than assign.
 */
package com.teldelio.gtds.bean;

import java.io.Serializable;

public class AllMetting implements Serializable{
	public String email;
	public String mobile;  
    public String sex;
    public String leader;
    public String leader_cn;
    public String position_cn;           //职位名
    public String avatar;
    /**
     * Counts such as record, norecord and cancel are stored as text, so a caller must parse them
     * before any arithmetic, and they stay null until set.
     */
    public String record;
    public String norecord;
    public String cancel;
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * 性别  男1 女0
	 * @return
	 */
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getLeader() {
		return leader;
	}
	public void setLeader(String leader) {
		this.leader = leader;
	}
	public String getLeader_cn() {
		return leader_cn;
	}
	public void setLeader_cn(String leader_cn) {
		this.leader_cn = leader_cn;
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
	/**
	 * 已参加会议数
	 * @return
	 */
	public String getRecord() {
		return record;
	}
	public void setRecord(String record) {
		this.record = record;
	}
	/**
	 * 未参加会议数
	 * @return
	 */
	public String getNorecord() {
		return norecord;
	}
	public void setNorecord(String norecord) {
		this.norecord = norecord;
	}
	public String getCancel() {
		return cancel;
	}
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	

}
