/*
 * Holds one key and one value as strings; nothing ties them together or checks them, so either may
 * be null until set.
 */
package com.teldelio.gtds.bean.newbean;

/**
 * One option of a filter: key is the value sent to the server, value the text shown.
 */
public class Maps {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
