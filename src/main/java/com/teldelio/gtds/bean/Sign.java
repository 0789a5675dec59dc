/*
 * Holds attendance data: work start and end values, a list of SignToDay entries, normal and
 * abnormal day counts, a separate SignToDay with sign-in and sign-out strings, and avatar, now and
 * cn values. Accessors only read or assign, so counts and times stay as text.
 */
package com.teldelio.gtds.bean;

import java.util.ArrayList;
import java.util.List;

public class Sign {
	private String workstart;
	private String workend;
	/**
	 * The only field given a starting value, an empty ArrayList, so getList never returns null
	 * unless setList is passed null. setList replaces the reference rather than copying entries.
	 */
	private List<SignToDay> list = new ArrayList<SignToDay>();
	private String normalDays;
	private String unnormalDays;
	private String avatar;
	private String now;
	private String cn;
	public List<SignToDay> getList() {
		return list;
	}

	public void setList(List<SignToDay> list) {
		this.list = list;
	}

	public String getNormalDays() {
		return normalDays;
	}

	public void setNormalDays(String normalDays) {
		this.normalDays = normalDays;
	}

	public String getUnnormalDays() {
		return unnormalDays;
	}

	public void setUnnormalDays(String unnormalDays) {
		this.unnormalDays = unnormalDays;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public SignToDay getSignToday() {
		return signToday;
	}

	public void setSignToday(SignToDay signToday) {
		this.signToday = signToday;
	}

	public String getSignInToday() {
		return signInToday;
	}

	public void setSignInToday(String signInToday) {
		this.signInToday = signInToday;
	}

	public String getSignOutToday() {
		return signOutToday;
	}

	public void setSignOutToday(String signOutToday) {
		this.signOutToday = signOutToday;
	}

	/**
	 * signToday is separate from the entries in list; nothing here checks that it matches one of
	 * them.
	 */
	private SignToDay signToday;
	private String signInToday;
	private String signOutToday;

	public String getWorkstart() {
		return workstart;
	}

	public void setWorkstart(String workstart) {
		this.workstart = workstart;
	}

	public String getWorkend() {
		return workend;
	}

	public void setWorkend(String workend) {
		this.workend = workend;
	}
}
