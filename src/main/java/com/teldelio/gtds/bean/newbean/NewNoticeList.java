/*
 * Holds one page of notices plus the fields of a notice being edited, all returned and stored
 * unchanged by plain getters and setters.
 */
package com.teldelio.gtds.bean.newbean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of notices (Article/manage) and whether the user may publish (showAddButton); title,
 * content and stick of a notice being edited. data starts as an empty list, so getData() can be
 * appended to.
 */
public class NewNoticeList {
	private List<NoticeInfo> data = new ArrayList<NoticeInfo>();
	/**
	 * A boxed Boolean, so it is null until set, and unboxing it before then throws.
	 */
	private Boolean showAddButton;
	private String title;
	private String content;
	private String stick;

	public List<NoticeInfo> getData() {
		return data;
	}

	/**
	 * Replaces the starting empty list; passing null undoes it, so a later getData().add would
	 * then throw.
	 */
	public void setData(List<NoticeInfo> data) {
		this.data = data;
	}

	public Boolean getShowAddButton() {
		return showAddButton;
	}

	public void setShowAddButton(Boolean showAddButton) {
		this.showAddButton = showAddButton;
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

	public String getStick() {
		return stick;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}
}
