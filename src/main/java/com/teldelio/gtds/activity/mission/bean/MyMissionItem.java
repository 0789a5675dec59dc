/*
 * Holds one row of a mission list as 54 string fields, each with a getter and setter that only
 * read or assign it. Besides the mission's own fields, the class carries person fields (uid,
 * nickname, dept_cn, position_cn, signature, avatar), task counts and paging data, and display
 * fields such as status_cn, label_color and red_point. It declares no constructor, so every field
 * starts null. Nothing ties the groups together or checks which of them a given instance has
 * filled.
 */
package com.teldelio.gtds.activity.mission.bean;

/**
 * MissionInfo keeps a list of these in its data field. Both classes hold all_task, finish_task,
 * cancel_task and nofinish_task counts, and the copies here are independent of the ones in
 * MissionInfo.
 */
public class MyMissionItem {

	private String id;
	private String title;
	private String content;
	private String attachment;
	private String attachment_name;
	private String attachment_size;

	private String starttime;
	private String endtime;
	/**
	 * leader and leader_cn are separate fields with separate setters; changing one leaves the
	 * other as it was.
	 */
	private String leader;
	private String leader_cn;
	
	/**
	 * partner is a single string here, while MissionDetilsInfo keeps partners as a List of
	 * CheckPeople and ModelInfo uses the field partnet; converting between these forms is up to
	 * callers.
	 */
	private String partner;
	private String need_check;
	private String addtime;
	private String distributetime;
	private String remind_mode;
	
	private String type;
	/**
	 * status, status_id and status_cn are three independent fields. setStatus does not update
	 * status_id or status_cn, so code that changes one must set the others itself if they are to
	 * agree.
	 */
	private String status;
	private String comid;
	private String author;
	private String author_cn;
	private String author_avatar;
	
	private String emergency;
	private String distribute_now;
	private String updatetime;
	private String summary;
	private String summary_time;
	private String apply_finish_time;
	
	private String set_finish_time;
	private String is_mobile;
	private String queue_id;
	/**
	 * The field names getPoint and getEvaluation give the accessors getGetPoint and
	 * getGetEvaluation, whose JavaBeans property names are getPoint and getEvaluation.
	 */
	private String getPoint;
	private String getEvaluation;
	private String cancel;
	private String cancel_reason;	
	/**
	 * Counts and the page total are strings; a caller doing arithmetic must parse them and handle
	 * null, which is their value until a setter runs.
	 */
	private String nofinish_task;
	private String totalPage;	
	private String overtime;	
	/**
	 * red_point, overtime and label_color are stored exactly as received, with no mapping to a
	 * boolean, a duration or a colour value.
	 */
	private String red_point;
	private String is_examine;
	private String role;

	/**
	 * From uid onward the fields describe a person and that person's task totals. Because nothing
	 * checks them, these can be filled while the mission fields above stay null, or the other way
	 * round.
	 */
	private String uid;
	private String nickname;
	private String dept_cn;
	private String position_cn;
	private String signature;
	private String avatar;
	private String all_task;
	private String finish_task;
	private String cancel_task;
	private String status_id;
	private String week_cn;

	/**
	 * gold is one value per item, whereas MissionDetilsInfo carries a goldMin and goldMax range.
	 */
	private String gold;
	private String status_cn;
	private String label_color;


	public String getLabel_color() {
		return label_color;
	}

	public void setLabel_color(String label_color) {
		this.label_color = label_color;
	}

	public String getIs_examine() {
		return is_examine;
	}

	public void setIs_examine(String is_examine) {
		this.is_examine = is_examine;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getWeek_cn() {
		return week_cn;
	}

	public void setWeek_cn(String week_cn) {
		this.week_cn = week_cn;
	}

	public String getStatus_id() {
		return status_id;
	}

	public void setStatus_id(String status_id) {
		this.status_id = status_id;
	}

	public String getRed_point() {
		return red_point;
	}

	public void setRed_point(String red_point) {
		this.red_point = red_point;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}

	public String getPosition_cn() {
		return position_cn;
	}

	public void setPosition_cn(String position_cn) {
		this.position_cn = position_cn;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getAttachment_name() {
		return attachment_name;
	}

	public void setAttachment_name(String attachment_name) {
		this.attachment_name = attachment_name;
	}

	public String getAttachment_size() {
		return attachment_size;
	}

	public void setAttachment_size(String attachment_size) {
		this.attachment_size = attachment_size;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getLeader_cn() {
		return leader_cn;
	}

	public void setLeader_cn(String leader_cn) {
		this.leader_cn = leader_cn;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getNeed_check() {
		return need_check;
	}

	public void setNeed_check(String need_check) {
		this.need_check = need_check;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getDistributetime() {
		return distributetime;
	}

	public void setDistributetime(String distributetime) {
		this.distributetime = distributetime;
	}

	public String getRemind_mode() {
		return remind_mode;
	}

	public void setRemind_mode(String remind_mode) {
		this.remind_mode = remind_mode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor_cn() {
		return author_cn;
	}

	public void setAuthor_cn(String author_cn) {
		this.author_cn = author_cn;
	}

	public String getEmergency() {
		return emergency;
	}

	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}

	public String getDistribute_now() {
		return distribute_now;
	}

	public void setDistribute_now(String distribute_now) {
		this.distribute_now = distribute_now;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary_time() {
		return summary_time;
	}

	public void setSummary_time(String summary_time) {
		this.summary_time = summary_time;
	}

	public String getApply_finish_time() {
		return apply_finish_time;
	}

	public void setApply_finish_time(String apply_finish_time) {
		this.apply_finish_time = apply_finish_time;
	}

	public String getSet_finish_time() {
		return set_finish_time;
	}

	public void setSet_finish_time(String set_finish_time) {
		this.set_finish_time = set_finish_time;
	}

	public String getIs_mobile() {
		return is_mobile;
	}

	public void setIs_mobile(String is_mobile) {
		this.is_mobile = is_mobile;
	}

	public String getQueue_id() {
		return queue_id;
	}

	public void setQueue_id(String queue_id) {
		this.queue_id = queue_id;
	}

	public String getGetPoint() {
		return getPoint;
	}

	public void setGetPoint(String getPoint) {
		this.getPoint = getPoint;
	}

	public String getGetEvaluation() {
		return getEvaluation;
	}

	public void setGetEvaluation(String getEvaluation) {
		this.getEvaluation = getEvaluation;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public String getNofinish_task() {
		return nofinish_task;
	}

	/**
	 * Unlike MissionInfo.setNofinish_task, this setter keeps null as null instead of turning it
	 * into "0". Code that reads the count from an item must not assume a default.
	 */
	public void setNofinish_task(String nofinish_task) {
		this.nofinish_task = nofinish_task;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}

	public String getTotalPage() {
		return totalPage;
	}

	/**
	 * Stored and returned as given: a value such as "3" stays the text "3", so paging code has to
	 * convert it before comparing page numbers.
	 */
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
