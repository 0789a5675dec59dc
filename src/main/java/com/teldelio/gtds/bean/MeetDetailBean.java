/*
 * Holds one meeting as strings plus a list of partner entries, with every field null until set.
 * Times such as starttime, endtime and addtime stay as text, so any ordering or duration check has
 * to parse them outside this class. partner and partnerList are separate fields: setting the
 * string does not build the list, and setting the list does not change the string. Callers that
 * edit one must keep the other in step themselves.
 */
package com.teldelio.gtds.bean;

import java.util.List;

/**
 * One meeting (meeting/view, Meeting/editMeet).
 */
public class MeetDetailBean {
	private String id;
	private String title;
	private String desc;
	private String content;
	private String address;
	private String starttime;
	private String endtime;
	private String addtime;
	private String addweek;
	private String author_cn;
	private String avatar;
	private String cname;
	/**
	 * cid is declared beside cname, but its accessors sit at the end of the class; they read and
	 * write only this field.
	 */
	private String cid;
	private String leader;
	private String leader_cn;
	private String partner;
	/**
	 * setPartnerList keeps the reference it is given and getPartnerList returns that same list, so
	 * adding to or removing from it changes this bean; a null list stays null.
	 */
	private List<CheckPeople> partnerList;
	/**
	 * could_cancel is a plain string; nothing here turns it into a boolean, so callers decide
	 * which values allow cancelling.
	 */
	private String could_cancel;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAddweek() {
		return addweek;
	}

	public void setAddweek(String addweek) {
		this.addweek = addweek;
	}

	public String getAuthor_cn() {
		return author_cn;
	}

	public void setAuthor_cn(String author_cn) {
		this.author_cn = author_cn;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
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

	public List<CheckPeople> getPartnerList() {
		return partnerList;
	}

	public void setPartnerList(List<CheckPeople> partnerList) {
		this.partnerList = partnerList;
	}

	public String getCould_cancel() {
		return could_cancel;
	}

	public void setCould_cancel(String could_cancel) {
		this.could_cancel = could_cancel;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
}
