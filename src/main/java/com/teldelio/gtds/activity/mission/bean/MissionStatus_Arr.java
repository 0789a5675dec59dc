/*
 * Bean for one step of a task's progress bar: a title, a time and a current flag, each a string
 * with a plain getter and setter.
 */
package com.teldelio.gtds.activity.mission.bean;

/**
 * One step of a task's progress bar; current "1" marks a step reached.
 */
public class MissionStatus_Arr {
	private String title;
	private String time;
	private String current;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}
}
