/*
 * Holds one attendance day as plain strings, one field per value, each with a getter and setter
 * that store and return it unchanged. Nothing is parsed, so times, dates and flags stay text, and
 * every field is null until set. The same object shape serves both today's record and each row of
 * a month, so a row may leave sign-out fields empty.
 */
package com.teldelio.gtds.bean;

/**
 * One day of attendance: today's sign-in and sign-out (workAttendance/index) or a row of the month
 * record (workAttendance/record).
 */
public class SignToDay {
	private String id;
	private String uid;
	private String uname;
	private String date;
	/**
	 * Either time may still be null or empty when that half of the day has not happened; nothing
	 * here fills one from the other.
	 */
	private String signInTime;
	private String signOutTime;
	/**
	 * late and early are kept as text, not booleans or minute counts, so the holder does no
	 * arithmetic or comparison on them.
	 */
	private String late;
	private String early;
	/**
	 * Three separate sign-in location strings are kept side by side, and none is derived from
	 * another here; the same trio repeats for sign-out below.
	 */
	private String signInIp;
	private String signInIpAddress;
	private String signInAddress;
	private String signOutIp;
	private String signOutIpAddress;
	private String signOutAddress;
	private String signInRemark;
	private String signOutRemark;
	/**
	 * The two mobile flags are strings, so a caller tests them against text values rather than as
	 * booleans.
	 */
	private String signInIsmobile;
	private String signOutIsmobile;
	private String dept;
	private String comid;
	private String addtime;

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

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSignInTime() {
		return signInTime;
	}

	public void setSignInTime(String signInTime) {
		this.signInTime = signInTime;
	}

	public String getSignOutTime() {
		return signOutTime;
	}

	public void setSignOutTime(String signOutTime) {
		this.signOutTime = signOutTime;
	}

	public String getLate() {
		return late;
	}

	public void setLate(String late) {
		this.late = late;
	}

	public String getEarly() {
		return early;
	}

	public void setEarly(String early) {
		this.early = early;
	}

	public String getSignInIp() {
		return signInIp;
	}

	public void setSignInIp(String signInIp) {
		this.signInIp = signInIp;
	}

	public String getSignInIpAddress() {
		return signInIpAddress;
	}

	public void setSignInIpAddress(String signInIpAddress) {
		this.signInIpAddress = signInIpAddress;
	}

	public String getSignInAddress() {
		return signInAddress;
	}

	public void setSignInAddress(String signInAddress) {
		this.signInAddress = signInAddress;
	}

	public String getSignOutIp() {
		return signOutIp;
	}

	public void setSignOutIp(String signOutIp) {
		this.signOutIp = signOutIp;
	}

	public String getSignOutIpAddress() {
		return signOutIpAddress;
	}

	public void setSignOutIpAddress(String signOutIpAddress) {
		this.signOutIpAddress = signOutIpAddress;
	}

	public String getSignOutAddress() {
		return signOutAddress;
	}

	public void setSignOutAddress(String signOutAddress) {
		this.signOutAddress = signOutAddress;
	}

	public String getSignInRemark() {
		return signInRemark;
	}

	public void setSignInRemark(String signInRemark) {
		this.signInRemark = signInRemark;
	}

	public String getSignOutRemark() {
		return signOutRemark;
	}

	public void setSignOutRemark(String signOutRemark) {
		this.signOutRemark = signOutRemark;
	}

	public String getSignInIsmobile() {
		return signInIsmobile;
	}

	public void setSignInIsmobile(String signInIsmobile) {
		this.signInIsmobile = signInIsmobile;
	}

	public String getSignOutIsmobile() {
		return signOutIsmobile;
	}

	public void setSignOutIsmobile(String signOutIsmobile) {
		this.signOutIsmobile = signOutIsmobile;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
