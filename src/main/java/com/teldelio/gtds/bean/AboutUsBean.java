/*
 * Holds the about-page values for the app as plain strings, each read and replaced through its own
 * getter and setter with no checks or conversion. Only force starts as an empty string; every
 * other field starts as null until its setter runs.
 */
package com.teldelio.gtds.bean;

public class AboutUsBean {
	private String app_tel;
	private String app_website;
	private String app_version;
	private String app_introduce;
	private String android_download;
	private String content;
	private String imgPath;
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	/**
	 * Defaults to an empty string rather than null, so getForce returns a non-null value until
	 * setForce is called with null.
	 */
	private String force="";
	
	public String getForce() {
		return force;
	}
	public void setForce(String force) {
		this.force = force;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAndroid_download() {
		return android_download;
	}
	public void setAndroid_download(String android_download) {
		this.android_download = android_download;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getApp_introduce() {
		return app_introduce;
	}
	public void setApp_introduce(String app_introduce) {
		this.app_introduce = app_introduce;
	}
	public String getApp_tel() {
		return app_tel;
	}
	public void setApp_tel(String app_tel) {
		this.app_tel = app_tel;
	}
	public String getApp_website() {
		return app_website;
	}
	public void setApp_website(String app_website) {
		this.app_website = app_website;
	}
	
}
