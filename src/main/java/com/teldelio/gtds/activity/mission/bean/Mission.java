/*
 * Bean for one reply of the older task screens: counts, paging, the viewer's role, and the task
 * lists and people attached to it. It has only a getter and setter per field and no logic. Nothing
 * is initialized, so every field is null until set, and numbers arrive as strings that callers
 * must convert themselves.
 */
package com.teldelio.gtds.activity.mission.bean;

import com.teldelio.gtds.bean.MissionDetail;
import com.teldelio.gtds.bean.Progress;
import com.teldelio.gtds.bean.User;

import java.util.List;

/**
 * The task data of the older native task screens.
 */
public class Mission {
	/**
	 * Totals for all, overdue and finished tasks, each held as text.
	 */
	private String total;
	private String overtime_total;
	private String done_total;
	/**
	 * Page count used for list paging, as text.
	 */
	private String totalPage;
	private String role;
	private String leader_avatar;
	/**
	 * The lists stay null until set; nothing here creates an empty list.
	 */
	private List<Sendee> sendee;
	private List<MissionDetail> missionDetail;
	/**
	 * A single task, held apart from the missionDetail list of many.
	 */
	private MissionDetail model;
	private User userInfo;
	private List<User> partner;
	private List<Progress> progress;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getOvertime_total() {
		return overtime_total;
	}

	public void setOvertime_total(String overtime_total) {
		this.overtime_total = overtime_total;
	}

	public String getDone_total() {
		return done_total;
	}

	public void setDone_total(String done_total) {
		this.done_total = done_total;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getLeader_avatar() {
		return leader_avatar;
	}

	public void setLeader_avatar(String leader_avatar) {
		this.leader_avatar = leader_avatar;
	}

	public List<Sendee> getSendee() {
		return sendee;
	}

	public void setSendee(List<Sendee> sendee) {
		this.sendee = sendee;
	}

	public List<MissionDetail> getMissionDetail() {
		return missionDetail;
	}

	public void setMissionDetail(List<MissionDetail> missionDetail) {
		this.missionDetail = missionDetail;
	}

	public MissionDetail getModel() {
		return model;
	}

	public void setModel(MissionDetail model) {
		this.model = model;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}

	public List<User> getPartner() {
		return partner;
	}

	public void setPartner(List<User> partner) {
		this.partner = partner;
	}

	public List<Progress> getProgress() {
		return progress;
	}

	public void setProgress(List<Progress> progress) {
		this.progress = progress;
	}
}
