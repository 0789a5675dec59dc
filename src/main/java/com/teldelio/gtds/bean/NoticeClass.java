/*
 * Holds a notice category's id, name, content and company id as strings, each null until set.
 * Setters store values unchanged, and nothing validates or links the fields.
 */
package com.teldelio.gtds.bean;

/**
 * One notice category (Article/getCategory).
 */
public class NoticeClass {
	private String id;
	private String name;
	private String content;
	private String comid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}
}
