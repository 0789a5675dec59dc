/*
 * Gathers the fields of several message shapes into one holder: a nested SystemMessage in main, a
 * list of SystemMessage in list, and flat strings for a single letter. Any one use fills only its
 * own fields and leaves the rest null. Setters store references without copying, so main and list
 * are shared with whoever passed them in.
 */
package com.teldelio.gtds.bean;

import java.util.List;

/**
 * A group of messages: a system-message type with its latest message, a day of a private chat, or
 * one private letter.
 */
public class Messagebean {
	private String id;
	private String pid;
	private String type;
	private String type_cn;
	/**
	 * noread is kept as text, so an unread badge that tests for zero must parse it and handle null
	 * first.
	 */
	private String noread;
	/**
	 * getMain returns the same SystemMessage object that was set, so changes made through it show
	 * in this bean.
	 */
	private SystemMessage main;
	private String date;
	/**
	 * list keeps the List reference given to setList; a null list stays null, so callers iterating
	 * it must check first.
	 */
	private List<SystemMessage> list;
	private String content;
	private String receiver;
	private String receiver_cn;
	private String comid;
	private String author;
	private String author_cn;
	private String nickname;
	private String avatar;
	/**
	 * addtime and time are separate strings; setting one does not fill the other.
	 */
	private String addtime;
	private String time;
	/**
	 * readed is a plain string flag; no boolean is derived from it here.
	 */
	private String readed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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

	public String getNoread() {
		return noread;
	}

	public void setNoread(String noread) {
		this.noread = noread;
	}

	public SystemMessage getMain() {
		return main;
	}

	public void setMain(SystemMessage main) {
		this.main = main;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<SystemMessage> getList() {
		return list;
	}

	public void setList(List<SystemMessage> list) {
		this.list = list;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiver_cn() {
		return receiver_cn;
	}

	public void setReceiver_cn(String receiver_cn) {
		this.receiver_cn = receiver_cn;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	/** The unread count, as set by setNoread. */
	public String getNoreaded() {
		return noread;
	}
}
