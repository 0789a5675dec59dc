/*
 * Holds a menu entry's name, count and hide flag as strings; num stays text here, so a caller that
 * shows or adds it must parse it first.
 */
package com.teldelio.gtds.bean.newbean;

/**
 * One entry of a title-bar menu count (…/getNavCount): its name, its count and whether it is
 * hidden ("1").
 */
public class NumBean {
	private String name;
	private String num;
	private String hide;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}
}
