/*
 * Holds one system-message row as strings, except addtime, which is an AddTime object; every field
 * is null until set.
 */
package com.teldelio.gtds.bean.newbean;

/**
 * One system message of the system-message list (sysMessage/index).
 */
public class SystemMessageInfo {
	private String id;
	private String title;
	private String intro;
	private String type;
	private String red_point;
	/**
	 * Unlike the other fields, addtime is not text, so readers go through AddTime's own members
	 * and must check it for null first.
	 */
	private AddTime addtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRed_point() {
		return red_point;
	}

	public void setRed_point(String red_point) {
		this.red_point = red_point;
	}

	public AddTime getAddtime() {
		return addtime;
	}

	public void setAddtime(AddTime addtime) {
		this.addtime = addtime;
	}
}
