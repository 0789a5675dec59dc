/*
 * Holds one schedule item as plain strings. Each getter returns the field unchanged and each
 * setter stores its argument with no parsing, default or check, so every field is null until set.
 * Codes such as type, finish, status and is_edit stay text, so callers compare them with string
 * literals, not numbers. The holder keeps no links between fields: nothing here keeps them
 * consistent, and that is up to whoever fills it.
 */
package com.teldelio.gtds.bean;

/**
 * One item of the schedule: type "0" personal schedule, "1" task, "2" report, "3" meeting; viewid
 * is the id of the task, report or meeting.
 */
public class Schedule {
	private String id;
	private String title;
	private String content;
	private String author;
	private String avatar;
	private String avatar_cn;
	private String comid;
	/**
	 * starttime and endtime are unparsed text with no ordering check, so an end earlier than the
	 * start is stored exactly as given.
	 */
	private String starttime;
	private String endtime;
	private String start_time_cn;
	private String end_time_cn;
	private String finish;
	/**
	 * Read together with viewid: this code decides which kind of record viewid points to, and
	 * nothing here checks that the two agree.
	 */
	private String type;
	private String type_cn;
	private String viewid;
	/**
	 * controller, action and param are three separate strings; nothing here joins them into a
	 * route, so the code that navigates must combine them itself.
	 */
	private String controller;
	private String action;
	private String param;
	private String status;
	private String ex_day;
	private String is_edit;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar_cn() {
		return avatar_cn;
	}

	public void setAvatar_cn(String avatar_cn) {
		this.avatar_cn = avatar_cn;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStart_time_cn() {
		return start_time_cn;
	}

	public void setStart_time_cn(String start_time_cn) {
		this.start_time_cn = start_time_cn;
	}

	public String getEnd_time_cn() {
		return end_time_cn;
	}

	public void setEnd_time_cn(String end_time_cn) {
		this.end_time_cn = end_time_cn;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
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

	public String getViewid() {
		return viewid;
	}

	public void setViewid(String viewid) {
		this.viewid = viewid;
	}

	public String getController() {
		return controller;
	}

	public void setController(String controller) {
		this.controller = controller;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEx_day() {
		return ex_day;
	}

	public void setEx_day(String ex_day) {
		this.ex_day = ex_day;
	}

	public String getIs_edit() {
		return is_edit;
	}

	public void setIs_edit(String is_edit) {
		this.is_edit = is_edit;
	}
}
