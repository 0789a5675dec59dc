/*
 * Plain holder for one report row in a report list. All fields are Strings with plain getters and
 * setters, and there is no validation. totalPage sits on the row itself, so a page count arrives
 * with every item rather than in a wrapper.
 */
package com.teldelio.gtds.bean;

/**
 * One report row of a report list.
 */
public class AllReportitem {
	private String id;
	private String cname;
	private String title;
	private String author;
	private String author_cn;
	private String dept_cn;
	/**
	 * avatar is kept as given. This class neither loads it nor checks its form.
	 */
	private String avatar;
	private String examine_cn;
	private String updatetime;
	/**
	 * status and status_cn are stored separately, so setting one leaves the other unchanged.
	 */
	private String status;
	private String status_cn;
	/**
	 * Each row can carry its own copy of totalPage. Reading it from any single row assumes the
	 * rows agree.
	 */
	private String totalPage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor_cn() {
		return author_cn;
	}

	public void setAuthor_cn(String author_cn) {
		this.author_cn = author_cn;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getExamine_cn() {
		return examine_cn;
	}

	public void setExamine_cn(String examine_cn) {
		this.examine_cn = examine_cn;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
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

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
