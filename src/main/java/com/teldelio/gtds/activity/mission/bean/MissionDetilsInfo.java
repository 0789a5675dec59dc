/*
 * Holds the detail of one mission as plain fields: a ModelInfo with the mission's own record, a
 * CheckPeople in userinfo, lists of partners, progress entries and status entries, and text fields
 * for the title, people, points and gold ranges. The constructor fills every collection and the
 * model with empty objects, so readers can walk those lists and read model fields without null
 * checks until a setter replaces them. Every setter stores the given reference as is, with no copy
 * and no validation.
 */
package com.teldelio.gtds.activity.mission.bean;

import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields other than updatetime and cname are package-private, so other classes in this package can
 * read or write them without going through the accessors.
 */
public class MissionDetilsInfo {
	String title;
	String avatar;
	String time_space;
	String author;
	String leader;
	String leader_avatar;
	String cn;
	String responsePoint;
	private String updatetime;
	String responsePointRemark;
	String efficiencyPoint;
	String efficiencyPointRemark;
	/**
	 * Quality points and gold are kept as separate min and max strings; nothing here parses them
	 * or checks that the min is not above the max.
	 */
	String qualityPointMin;
	String qualityPointMax;
	String goldMin;
	String goldMax;
	String gold_cn;
	private String cname;
	List<CheckPeople> partner;
	List<Progress> progress;
	/**
	 * The constructor does not set this field, so it stays null until setUserinfo is called,
	 * unlike partner, progress, status_arr and model.
	 */
	CheckPeople userinfo;
	ModelInfo model;
	String head_time;
	String role;
	String is_examine;
	
	List<MissionStatus_Arr> status_arr;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getIs_examine() {
		return is_examine;
	}

	public void setIs_examine(String is_examine) {
		this.is_examine = is_examine;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getTime_space() {
		return time_space;
	}

	public void setTime_space(String time_space) {
		this.time_space = time_space;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getResponsePoint() {
		return responsePoint;
	}

	public void setResponsePoint(String responsePoint) {
		this.responsePoint = responsePoint;
	}

	public String getResponsePointRemark() {
		return responsePointRemark;
	}

	public void setResponsePointRemark(String responsePointRemark) {
		this.responsePointRemark = responsePointRemark;
	}

	public String getEfficiencyPoint() {
		return efficiencyPoint;
	}

	public void setEfficiencyPoint(String efficiencyPoint) {
		this.efficiencyPoint = efficiencyPoint;
	}

	public String getEfficiencyPointRemark() {
		return efficiencyPointRemark;
	}

	public void setEfficiencyPointRemark(String efficiencyPointRemark) {
		this.efficiencyPointRemark = efficiencyPointRemark;
	}

	public String getQualityPointMin() {
		return qualityPointMin;
	}

	public void setQualityPointMin(String qualityPointMin) {
		this.qualityPointMin = qualityPointMin;
	}

	public String getQualityPointMax() {
		return qualityPointMax;
	}

	public void setQualityPointMax(String qualityPointMax) {
		this.qualityPointMax = qualityPointMax;
	}

	public String getGoldMin() {
		return goldMin;
	}

	public void setGoldMin(String goldMin) {
		this.goldMin = goldMin;
	}

	public String getGoldMax() {
		return goldMax;
	}

	public void setGoldMax(String goldMax) {
		this.goldMax = goldMax;
	}

	public String getGold_cn() {
		return gold_cn;
	}

	public void setGold_cn(String gold_cn) {
		this.gold_cn = gold_cn;
	}

	/**
	 * Starting values are empty ArrayLists for progress, partner and status_arr and a fresh
	 * ModelInfo. A newly built instance therefore reports size 0 for each list and has a model
	 * whose fields are all null.
	 */
	public MissionDetilsInfo() {
		setProgress(new ArrayList<Progress>());
		setPartner(new ArrayList<CheckPeople>());
		setStatus_arr(new ArrayList<MissionStatus_Arr>());
		setModel(new ModelInfo());
	}
	public String getHead_time() {
		return head_time;
	}
	public void setHead_time(String head_time) {
		this.head_time = head_time;
	}
	public List<MissionStatus_Arr> getStatus_arr() {
		return status_arr;
	}
	/**
	 * Accepts null, which undoes the constructor's empty default; the list object passed in is
	 * kept, so later changes the caller makes to it show through getStatus_arr.
	 */
	public void setStatus_arr(List<MissionStatus_Arr> status_arr) {
		this.status_arr = status_arr;
	}
	public ModelInfo getModel() {
		return model;
	}
	public void setModel(ModelInfo model) {
		this.model = model;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public List<Progress> getProgress() {
		return progress;
	}
	public void setProgress(List<Progress> progress) {
		this.progress = progress;
	}
	public CheckPeople getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(CheckPeople userinfo) {
		this.userinfo = userinfo;
	}
	public List<CheckPeople> getPartner() {
		return partner;
	}
	public void setPartner(List<CheckPeople> partner) {
		this.partner = partner;
	}
	public String getLeader_avatar() {
		return leader_avatar;
	}
	public void setLeader_avatar(String leader_avatar) {
		this.leader_avatar = leader_avatar;
	}
}
