/*
 * Holds one task's details (id, title, people, timing, repeat settings, flags and text), nearly
 * all as strings, plus a list of CheckPeople partners. Each getter returns its field and each
 * setter replaces it, with no validation, parsing or defaults. Numeric flags, counts and times
 * therefore stay as raw text, and every field starts as null. Field declarations are scattered
 * among the accessors, which Java allows.
 */
package com.teldelio.gtds.bean;

import java.util.List;

public class MissionDetail {
	private String id;// 任务id
	private String title;// 任务标题
	/**
	 * No set of allowed values is enforced here; compare it with String.equals, since it is text
	 * rather than a number.
	 */
	private String type;// 重复类型
	private String leader;// 主要执行人id
	private String leader_cn;// 主要执行人昵称
	/**
	 * The list reference is stored and returned as given, so adding to or clearing the list
	 * obtained from getPartner_arr changes it for every holder of this object. It is null until
	 * setPartner_arr is called.
	 */
	private List<CheckPeople> partner_arr;
	private String status;// 状态
	private String addtime;// 添加时间
	private String endtime;// 截止时间
	private String author;// 创建人uid
	private String distributetime;// 下发日期
	private String attachment;// 任务附件
	private String emergency;// 当前状态
	private String set_finish_time;// 完成期限
	private String content;// 任务内容
	private String starttime;// 开始时间
	/**
	 * Compare as strings: "2".equals(need_check) tests the yes case, while null or any other text
	 * matches neither value.
	 */
	private String need_check;// 是否接收任务检查 1为否 2为是
	private String need_receive;
	private String remind_mode;// 钉钉提醒方式 1为自动提醒 2为人工提醒
	private String comid;
	private String author_cn;
	/**
	 * Like every counter here, distribute_now is text, so Integer.parseInt is needed before
	 * arithmetic, and that call throws on null or non-numeric values.
	 */
	private String distribute_now;// 目前进行到第几次
	private String ex_time;// 执行时长
	private String distribute_week; // "distribute_week": "4",
	private String distribute_day; // "distribute_day": "15",
	private String dailyType;
	private String next_distributetime;// 再次下发时间
	private String leader_avatar;
	private String time_slot;
	private String avatar;
	/**
	 * Because the field name starts with get, its accessors are getGetPoint and setGetPoint.
	 */
	private String getPoint;
	private String summary;

	/**
	 * This string and partner_arr are independent; setting one leaves the other unchanged, so code
	 * that reads both must keep them consistent itself.
	 */
	private String partner;

	private String updatetime;
	/**
	 * min and max are plain strings with no ordering check; nothing stops min from holding a
	 * larger number than max.
	 */
	private String min;
	private String max;
   /**
    * Stored as text with no range check, so negative or non-numeric values pass through unchanged.
    */
   private String setGold;//悬赏币
	public String getSetGold() {
		return setGold;
	}

	public void setSetGold(String setGold) {
		this.setGold = setGold;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getLeader_avatar() {
		return leader_avatar;
	}

	public void setLeader_avatar(String leader_avatar) {
		this.leader_avatar = leader_avatar;
	}

	public String getGetPoint() {
		return getPoint;
	}

	public void setGetPoint(String getPoint) {
		this.getPoint = getPoint;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDailyType() {
		return dailyType;
	}

	public void setDailyType(String dailyType) {
		this.dailyType = dailyType;
	}

	public String getDistribute_day() {
		return distribute_day;
	}

	public void setDistribute_day(String distribute_day) {
		this.distribute_day = distribute_day;
	}

	public String getDistribute_week() {
		return distribute_week;
	}

	public void setDistribute_week(String distribute_week) {
		this.distribute_week = distribute_week;
	}

	public String getEx_time() {
		return ex_time;
	}

	public void setEx_time(String ex_time) {
		this.ex_time = ex_time;
	}

	public String getNeed_receive() {
		return need_receive;
	}

	public void setNeed_receive(String need_receive) {
		this.need_receive = need_receive;
	}

	public String getNext_distributetime() {
		return next_distributetime;
	}

	public void setNext_distributetime(String next_distributetime) {
		this.next_distributetime = next_distributetime;
	}

	public String getTime_slot() {
		return time_slot;
	}

	public void setTime_slot(String time_slot) {
		this.time_slot = time_slot;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLeader_cn() {
		return leader_cn;
	}

	public void setLeader_cn(String leader_cn) {
		this.leader_cn = leader_cn;
	}

	public List<CheckPeople> getPartner_arr() {
		return partner_arr;
	}

	public void setPartner_arr(List<CheckPeople> partner_arr) {
		this.partner_arr = partner_arr;
	}

	/**
	 * getStatus and setStatus are separated by the partner accessors but still read and write the
	 * same status field.
	 */
	public String getStatus() {
		return status;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDistributetime() {
		return distributetime;
	}

	public void setDistributetime(String distributetime) {
		this.distributetime = distributetime;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getEmergency() {
		return emergency;
	}

	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}

	public String getSet_finish_time() {
		return set_finish_time;
	}

	public void setSet_finish_time(String set_finish_time) {
		this.set_finish_time = set_finish_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getNeed_check() {
		return need_check;
	}

	public void setNeed_check(String need_check) {
		this.need_check = need_check;
	}

	public String getRemind_mode() {
		return remind_mode;
	}

	public void setRemind_mode(String remind_mode) {
		this.remind_mode = remind_mode;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getAuthor_cn() {
		return author_cn;
	}

	public void setAuthor_cn(String author_cn) {
		this.author_cn = author_cn;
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

	public String getApply_finish_time() {
		return apply_finish_time;
	}

	public void setApply_finish_time(String apply_finish_time) {
		this.apply_finish_time = apply_finish_time;
	}

	/**
	 * Declared after its accessors; placement in the class body does not affect its use or its
	 * null default.
	 */
	private String apply_finish_time;// 申请完成时间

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

	/**
	 * The sample value in the comment is text, so test it with "0".equals(is_mobile) rather than
	 * ==, which compares references; the same holds for queue_id.
	 */
	private String is_mobile; // "is_mobile": "0",

	private String queue_id; // "queue_id": "0"

}
