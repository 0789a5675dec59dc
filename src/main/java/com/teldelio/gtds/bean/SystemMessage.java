/*
 * Holds one message as plain strings with getters and setters that store and return values
 * unchanged, so every field is null until set and nothing is parsed. The same shape carries both
 * system messages and chat letters; fields that one kind does not use simply stay null. Paging
 * travels on the message itself rather than on a list wrapper.
 */
package com.teldelio.gtds.bean;

/**
 * One message: a system message, or one letter of a private chat (author, receiver, left, pid).
 */
public class SystemMessage {
	private String id;
	/**
	 * pid is plain text; nothing here links messages into a thread, so any grouping by pid is done
	 * by the caller.
	 */
	private String pid;
	private String title;
	private String content;
	private String type;
	private String url;
	private String controller;
	private String action;
	private String param;
	/**
	 * param_value is kept apart from param; nothing in this class pairs them into a query.
	 */
	private String param_value;
	private String author;
	private String author_cn;
	private String receiver;
	private String receiver_cn;
	private String avatar;
	private String comid;
	private String addtime;
	private String readed;
	/**
	 * left is a string flag, not a boolean, so it is compared as text.
	 */
	private String left;
	/**
	 * The page count rides on each message object, so a reader takes it from one message of the
	 * page and an empty page carries none.
	 */
	private String totalPage;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getParam_value() {
		return param_value;
	}

	public void setParam_value(String param_value) {
		this.param_value = param_value;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
