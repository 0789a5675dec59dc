package com.teldelio.gtds.bean;

import java.io.Serializable;

/**
 * The home page data (Index/index): the own profile and the counters of the modules; also a
 * schedule or ranking row. Handed to MyInformationActivity under "info".
 */
public class HomePageBean implements Serializable {
	private String id;
	private String uid;
	private String username;
	private String nickname;
	private String password;
	private String pwdhash;
	private String status;
	private String dept;
	private String position;
	private String comid;
	private String sex;
	private String email;
	private String qq;
	private String avatar;
	private String birthdate;
	private String dept_cn;
	private String position_cn;
	private String like_key;
	private String address;
	private String invitetime;
	private String is_set;
	private String signature;
	private String countTask;
	private String countReport;
	private String countSchedule;
	private String countContactPlan;
	private String countMeeting;
	private String countNotice;
	private String countFriends;
	private String timeMark;
	private String type;
	private String type_cn;
	private String day;
	private String week;
	private String title;
	private String num;
	private String rank_num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getCountTask() {
		return countTask;
	}

	public void setCountTask(String countTask) {
		this.countTask = countTask;
	}

	public String getCountReport() {
		return countReport;
	}

	public void setCountReport(String countReport) {
		this.countReport = countReport;
	}

	public String getCountSchedule() {
		return countSchedule;
	}

	public void setCountSchedule(String countSchedule) {
		this.countSchedule = countSchedule;
	}

	public String getCountContactPlan() {
		return countContactPlan;
	}

	public void setCountContactPlan(String countContactPlan) {
		this.countContactPlan = countContactPlan;
	}

	public String getCountMeeting() {
		return countMeeting;
	}

	public void setCountMeeting(String countMeeting) {
		this.countMeeting = countMeeting;
	}

	public String getCountNotice() {
		return countNotice;
	}

	public void setCountNotice(String countNotice) {
		this.countNotice = countNotice;
	}

	public String getCountFriends() {
		return countFriends;
	}

	public void setCountFriends(String countFriends) {
		this.countFriends = countFriends;
	}

	public String getTimeMark() {
		return timeMark;
	}

	public void setTimeMark(String timeMark) {
		this.timeMark = timeMark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_cn() {
		return type_cn;
	}

	public void setType_cn(String type_cn) {
		this.type_cn = type_cn;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRank_num() {
		return rank_num;
	}

	public void setRank_num(String rank_num) {
		this.rank_num = rank_num;
	}
}
