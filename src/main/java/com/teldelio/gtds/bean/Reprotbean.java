/*
 * Gathers every field a report row may carry into one flat holder of strings, with no nested
 * objects and no lists. Each setter stores its value unchanged and each getter returns it, so
 * nothing is parsed, checked or derived. A field absent from a given reply simply stays null.
 * Values that look like times, counts or flags, such as deadline, delay, ex_day and totalPage,
 * remain text, so sorting or arithmetic on them needs parsing by the caller.
 */
package com.teldelio.gtds.bean;

/**
 * One report row of a report list.
 */
public class Reprotbean {
	private String id;
	private String cid;
	private String cname;
	private String week;
	private String day;
	private String title;
	private String author;
	private String author_cn;
	private String avatar;
	private String comid;
	private String examine;
	private String examine_cn;
	/**
	 * copy is a single string, unlike the list of people Myreportinfo holds; no splitting into
	 * entries is done here.
	 */
	private String copy;
	private String remind_mode;
	private String addtime;
	/**
	 * updatetime and updatetime_cn are set separately; changing one never updates the other.
	 */
	private String updatetime;
	private String updatetime_cn;
	private String status;
	private String status_cn;
	private String is_edit;
	private String content;
	private String type;
	private String deadline;
	/**
	 * finish and finishtime are independent strings, so a finish value can be set while finishtime
	 * stays null.
	 */
	private String finish;
	private String finishtime;
	private String delay;
	private String ex_day;
	/**
	 * getPoint and getEvaluation are field names, so their accessors come out as getGetPoint,
	 * setGetPoint, getGetEvaluation and setGetEvaluation. Renaming the fields changes these
	 * accessor names and any code or mapping that relies on them.
	 */
	private String getPoint;
	private String getEvaluation;
	/**
	 * totalPage is stored on each row as text; paging code must parse it and handle null before
	 * comparing it with a page count.
	 */
	private String totalPage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getExamine() {
		return examine;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}

	public String getExamine_cn() {
		return examine_cn;
	}

	public void setExamine_cn(String examine_cn) {
		this.examine_cn = examine_cn;
	}

	public String getCopy() {
		return copy;
	}

	public void setCopy(String copy) {
		this.copy = copy;
	}

	public String getRemind_mode() {
		return remind_mode;
	}

	public void setRemind_mode(String remind_mode) {
		this.remind_mode = remind_mode;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUpdatetime_cn() {
		return updatetime_cn;
	}

	public void setUpdatetime_cn(String updatetime_cn) {
		this.updatetime_cn = updatetime_cn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}

	public String getIs_edit() {
		return is_edit;
	}

	public void setIs_edit(String is_edit) {
		this.is_edit = is_edit;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public String getEx_day() {
		return ex_day;
	}

	public void setEx_day(String ex_day) {
		this.ex_day = ex_day;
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

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
