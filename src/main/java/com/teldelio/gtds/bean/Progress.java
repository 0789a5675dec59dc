/*
 * Holds one progress note as strings: the task it belongs to, its text, who wrote it and when.
 * Each field is null until set and stored unchanged, so the link to a task rests only on taskid
 * matching that task's id.
 */
package com.teldelio.gtds.bean;

/**
 * One progress note of a task.
 */
public class Progress {
	private String id;
	private String taskid;
	private String content;
	private String uid;
	private String uname;
	private String avatar;
	private String addtime;
	private String comid;
	/**
	 * finish is kept as text; nothing here parses it, so callers that treat it as a number or flag
	 * must handle null and non-numeric values.
	 */
	private String finish;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}
}
