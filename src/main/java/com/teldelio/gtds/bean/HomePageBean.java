/*
 * Carries home-page values as plain strings on top of whatever AddressPeople already holds, so one
 * instance can stand for the profile, a schedule row or a ranking row. Every field starts null and
 * is filled only through its setter. Nothing here derives one field from another or checks that
 * the fields of one use are set together. Counters are kept as text, so a caller that adds or
 * compares them must parse them first and handle null or non-numeric values.
 */
package com.teldelio.gtds.bean;

/**
 * The home page data (Index/index): the own profile and the counters of the modules; also a
 * schedule or ranking row. Handed to MyInformationActivity under "info".
 */
public class HomePageBean extends AddressPeople {
	private String uid;
	/**
	 * The seven count fields are independent and there is no total among them, so any sum shown
	 * must be computed from the separate getters.
	 */
	private String countTask;
	private String countReport;
	private String countSchedule;
	private String countContactPlan;
	private String countMeeting;
	private String countNotice;
	private String countFriends;
	/**
	 * Fields from timeMark down are filled only when this instance is used as a row; on a profile
	 * instance they stay null unless something sets them.
	 */
	private String timeMark;
	private String type;
	private String type_cn;
	private String day;
	private String week;
	private String title;
	private String num;
	private String rank_num;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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
