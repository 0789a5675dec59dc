/*
 * Holds one mission's stored record as string fields: id, title and content, attachment details,
 * start and end times, author and leader fields, flags such as need_check and emergency, lifecycle
 * times and cancel data. It has only the default constructor, so every field is null until its
 * setter runs, and each accessor reads or writes exactly one field with no parsing, trimming or
 * checks. MissionDetilsInfo creates an empty instance in its constructor and exposes it through
 * getModel.
 */
package com.teldelio.gtds.activity.mission.bean;

/**
 * Fields are package-private, so classes in this package can bypass the setters; because the
 * setters only assign, the result is the same either way.
 */
public class ModelInfo {

	String id;
	String title;
	String content;
	String attachment;
	String attachment_name;
	/**
	 * Attachment size is text and no unit or number format is enforced, so any arithmetic on it
	 * must parse it first and handle a non-numeric or null value.
	 */
	String attachment_size;
	/**
	 * Start, end and every later time field are plain strings; nothing here compares them, so an
	 * endtime earlier than starttime is stored as given.
	 */
	String starttime;
	String endtime;
	String endtime_space;
	String leader_cn;
	
	/**
	 * The accessors getPartnet and setPartnet are built on this field name, so the bean property
	 * is partnet, not partner as in MyMissionItem.
	 */
	String partnet;
	/**
	 * need_check, remind_mode, type and emergency hold codes as strings, and nothing here
	 * restricts which values they may take.
	 */
	String need_check;
	String addtime;
	String distributetime;
	String remind_mode;
	String type;
	
	String status;
	String comid;
	String author;
	String author_cn;
	String emergency;

	String distribute_now;
	String updatetime;
	String receive_time;
	String apply_finish_time;
	String set_finish_time;
	String is_mobile;
	String queue_id;
	/**
	 * By JavaBeans naming, getGetPoint and setGetPoint make this the property getPoint, and
	 * getSetGold and setSetGold make setGold a property of that name. Renaming either field means
	 * renaming both of its accessors to match.
	 */
	String getPoint;
	String getEvaluation;
	/**
	 * cancel and cancel_reason are set independently; setting one does not clear or check the
	 * other.
	 */
	String cancel;
	String cancel_reason;
	String setGold;
	String need_author_read;
	
	
	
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

	public String getEndtime_space() {
		return endtime_space;
	}

	public void setEndtime_space(String endtime_space) {
		this.endtime_space = endtime_space;
	}

	public String getLeader_cn() {
		return leader_cn;
	}

	public void setLeader_cn(String leader_cn) {
		this.leader_cn = leader_cn;
	}

	public String getPartnet() {
		return partnet;
	}

	public void setPartnet(String partnet) {
		this.partnet = partnet;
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

	public String getReceive_time() {
		return receive_time;
	}

	public void setReceive_time(String receive_time) {
		this.receive_time = receive_time;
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

	public String getSetGold() {
		return setGold;
	}

	public void setSetGold(String setGold) {
		this.setGold = setGold;
	}

	public String getNeed_author_read() {
		return need_author_read;
	}

	public void setNeed_author_read(String need_author_read) {
		this.need_author_read = need_author_read;
	}
	
	
}
