/*
 * Holds the image address of one carousel entry, with a plain getter and setter.
 */
package com.teldelio.gtds.bean;

/**
 * One carousel picture (shop/view pic entry); url is the image address.
 */
public class ADInfo {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
