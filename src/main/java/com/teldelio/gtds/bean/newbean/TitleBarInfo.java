/*
 * Holds a menu entry for display: name and hide are strings, while imageViewId and num are ints
 * that read 0 until set.
 */
package com.teldelio.gtds.bean.newbean;

/**
 * One entry of a title-bar menu: its name, icon, count and whether it is hidden ("1").
 */
public class TitleBarInfo {
	private String name;
	private int imageViewId;
	private int num;
	private String hide;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImageViewId() {
		return imageViewId;
	}

	public void setImageViewId(int imageViewId) {
		this.imageViewId = imageViewId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}
}
