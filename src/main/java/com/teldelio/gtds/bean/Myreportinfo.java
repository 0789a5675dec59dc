package com.teldelio.gtds.bean;

import java.util.List;

/**
 * One report with its reviewer, copy list and the labels and texts of its rows (Report/edit,
 * report details).
 */
public class Myreportinfo {
	private String id;
	private String author;
	private String author_cn;
	private String author_avatar;
	private String title;
	private String cid;
	private String cname;
	private String comid;
	private String examine;
	private String examine_cn;
	private String examine_avatar;
	private String is_examine;
	private String copy;
	private List<CheckPeople> copy_arr;
	private String remind_mode;
	private String addtime;
	private String updatetime;
	private String status;
	private String status_cn;
	private String content;
	private String type;
	private String deadline;
	private String finish;
	private String finishtime;
	private String delay;
	private String ex_day;
	private String getPoint;
	private String getEvaluation;
	private String cancel;
	private List<String> lable_list;
	private List<String> word_list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getExamine_avatar() {
		return examine_avatar;
	}

	public void setExamine_avatar(String examine_avatar) {
		this.examine_avatar = examine_avatar;
	}

	public String getIs_examine() {
		return is_examine;
	}

	public void setIs_examine(String is_examine) {
		this.is_examine = is_examine;
	}

	public String getCopy() {
		return copy;
	}

	public void setCopy(String copy) {
		this.copy = copy;
	}

	public List<CheckPeople> getCopy_arr() {
		return copy_arr;
	}

	public void setCopy_arr(List<CheckPeople> copy_arr) {
		this.copy_arr = copy_arr;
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

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public List<String> getLable_list() {
		return lable_list;
	}

	public void setLable_list(List<String> lable_list) {
		this.lable_list = lable_list;
	}

	public List<String> getWord_list() {
		return word_list;
	}

	public void setWord_list(List<String> word_list) {
		this.word_list = word_list;
	}
}
