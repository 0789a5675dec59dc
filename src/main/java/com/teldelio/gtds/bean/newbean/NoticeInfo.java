/*
 * Holds one notice row as strings with plain getters and setters; nothing is parsed or checked,
 * and every field is null until set.
 */
package com.teldelio.gtds.bean.newbean;

/**
 * One notice row of the notice list; totalPage is read from the first row.
 */
public class NoticeInfo {
	private String id;
	private String title;
	private String content;
	private String author_cn;
	private String avatar;
	/**
	 * red_point is text, not a boolean, so it is compared as a string.
	 */
	private String red_point;
	private String addtime;
	private String week_cn;
	/**
	 * Every row can carry the page count; readers take it from the first row, so an empty page
	 * yields no page count at all.
	 */
	private String totalPage;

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

	public String getRed_point() {
		return red_point;
	}

	public void setRed_point(String red_point) {
		this.red_point = red_point;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getWeek_cn() {
		return week_cn;
	}

	public void setWeek_cn(String week_cn) {
		this.week_cn = week_cn;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
