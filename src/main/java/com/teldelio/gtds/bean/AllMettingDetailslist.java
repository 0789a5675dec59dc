/*
 * Plain holder for one meeting row. Every field is a String with a plain getter and setter, and
 * the class has no logic of its own. Fields are independent: setting one never changes, clears or
 * checks another.
 */
package com.teldelio.gtds.bean;

/**
 * One meeting row of a meeting list.
 */
public class AllMettingDetailslist {
	private String id;
	/**
	 * author and author_cn, and likewise leader and leader_cn, are stored separately. One can be
	 * updated while the other keeps an old value.
	 */
	private String author;
	private String author_cn;
	private String title;
	/**
	 * cid and cname form a similar pair held side by side, with nothing linking them.
	 */
	private String cid;
	private String cname;
	private String comid;
	private String leader;
	private String leader_cn;
	/**
	 * partner is a single string, not a list. Whatever several-person value it carries is left for
	 * the caller to split.
	 */
	private String partner;
	private String addtime;
	private String updatetime;
	private String content;
	private String type;
	/**
	 * starttime and endtime are raw text. Nothing here checks that the end comes after the start,
	 * or that either one parses.
	 */
	private String starttime;
	private String endtime;
	/**
	 * cancel, canceltime and cancelreason are independent fields. Changing cancel does not clear
	 * or fill the other two.
	 */
	private String cancel;
	private String canceltime;
	private String cancelreason;
	private String ex_day;
	private String recordtime;
	private String address;
	private String week;
	/**
	 * status is plain text with no fixed set of values enforced here.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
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

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public String getCanceltime() {
		return canceltime;
	}

	public void setCanceltime(String canceltime) {
		this.canceltime = canceltime;
	}

	public String getCancelreason() {
		return cancelreason;
	}

	public void setCancelreason(String cancelreason) {
		this.cancelreason = cancelreason;
	}

	public String getEx_day() {
		return ex_day;
	}

	public void setEx_day(String ex_day) {
		this.ex_day = ex_day;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
