/*
 * Bean of two strings: content1 is the line's text, and content2 is the amount that
 * TimelineAdapter shows with the coin name.
 */
package com.teldelio.gtds.activity.shop.bean;

/**
 * One line of the shop's scrolling log.
 */
public class MyStoreLog {
	private String content1;
	private String content2;

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}
}
