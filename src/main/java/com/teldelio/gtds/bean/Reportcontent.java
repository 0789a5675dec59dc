/*
 * Pairs a row label with its text; both are null until set and stored unchanged.
 */
package com.teldelio.gtds.bean;

/**
 * One row of a report: its label (title) and its text (word).
 */
public class Reportcontent {
	private String title;
	private String word;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
