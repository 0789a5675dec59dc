/*
 * Holds a page of mission items with task counts kept as strings; the constructor starts the item
 * list empty, and only the unfinished count has a null default.
 */
package com.teldelio.gtds.activity.mission.bean;

import java.util.ArrayList;
import java.util.List;

public class MissionInfo {

	private List<MyMissionItem> data;
	private String all_task;
	private String finish_task;
	private String cancel_task;
	private String nofinish_task;
	private String future_task;
	private String userInfo;

	public MissionInfo(){
		setData(new ArrayList<MyMissionItem>());
	}
	public String getFuture_task() {
		return future_task;
	}

	public void setFuture_task(String future_task) {
		this.future_task = future_task;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getAll_task() {
		return all_task;
	}

	public void setAll_task(String all_task) {
		this.all_task = all_task;
	}

	public String getFinish_task() {
		return finish_task;
	}

	public void setFinish_task(String finish_task) {
		this.finish_task = finish_task;
	}

	public String getCancel_task() {
		return cancel_task;
	}

	public void setCancel_task(String cancel_task) {
		this.cancel_task = cancel_task;
	}

	public String getNofinish_task() {
		return nofinish_task;
	}

	/**
	 * Null becomes "0": after setNofinish_task(null), getNofinish_task() gives "0", while an empty
	 * string is kept as "". Before any call the field is still null, because the constructor does
	 * not call this setter.
	 */
	public void setNofinish_task(String nofinish_task) {
		if(nofinish_task == null){
			this.nofinish_task = "0";
		}else{
			this.nofinish_task = nofinish_task;
		}
	}

	public List<MyMissionItem> getData() {
		return data;
	}

	public void setData(List<MyMissionItem> data) {
		this.data = data;
	}
	
	
	/**
	 * Returns null on every call, so any caller must handle a null result.
	 */
	public MissionInfo getCache(){
		
		return null;
	}

}
