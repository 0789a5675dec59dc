/*
 * Holds one report row as display-ready strings, each null until set and stored unchanged. status
 * and status_cn are set separately, so nothing keeps the display text in step with the code.
 */
package com.teldelio.gtds.bean;

/**
 * One report row of a person's report list.
 */
public class ReportDetaillist {
	private String week;
	private String day;
	/**
	 * delay is text; nothing here treats it as a number or flag.
	 */
	private String delay;
	private String examine_cn;
	private String title;
	private String updatetime_cn;
	private String status;
	private String status_cn;
	private String cname;
	/**
	 * totalPage is stored per row as text; paging code must parse it and handle null before
	 * comparing it with a page number.
	 */
	private String totalPage;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public String getExamine_cn() {
		return examine_cn;
	}

	public void setExamine_cn(String examine_cn) {
		this.examine_cn = examine_cn;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdatetime_cn() {
		return updatetime_cn;
	}

	public void setUpdatetime_cn(String updatetime_cn) {
		this.updatetime_cn = updatetime_cn;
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

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
