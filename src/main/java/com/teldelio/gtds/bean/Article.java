/*
 * Serializable holder for one notice, with plain getters and setters and no logic. Being
 * Serializable lets a whole instance travel in an Intent or Bundle extra. That works only while
 * every field value, including each element of listSendee, is itself serializable.
 */
package com.teldelio.gtds.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One notice (公告); handed to CreateNewNoticeActivity under "art" for editing.
 */
public class Article implements Serializable {
	private String id;
	private String cid;
	private String cname;
	private String title;
	/**
	 * stick and stick_days are text. Nothing ties the day count to whether the notice is stuck.
	 */
	private String stick;
	private String stick_days;
	private String addtime;
	private String content;
	private String author_cn;
	private String avatar;
	private String is_mobile;
	/**
	 * receiver is a single string kept apart from listSendee. The two are never reconciled here.
	 */
	private String receiver;
	/**
	 * readed and is_mobile are flags held as text, so callers compare strings, and null is
	 * possible.
	 */
	private String readed;
	/**
	 * A page count repeated on each notice, like in the other list-row beans.
	 */
	private String totalPage;
	/**
	 * When the article is serialized, this list and every CheckPeople in it must be serializable
	 * at runtime. Otherwise writing the extra throws NotSerializableException.
	 */
	private List<CheckPeople> listSendee;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStick() {
		return stick;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}

	public String getStick_days() {
		return stick_days;
	}

	public void setStick_days(String stick_days) {
		this.stick_days = stick_days;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getIs_mobile() {
		return is_mobile;
	}

	public void setIs_mobile(String is_mobile) {
		this.is_mobile = is_mobile;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public List<CheckPeople> getListSendee() {
		return listSendee;
	}

	public void setListSendee(List<CheckPeople> listSendee) {
		this.listSendee = listSendee;
	}
}
