/*
 * Holds one submitted version as strings plus its list of rows, each null until set. pid and id
 * are separate fields, and nothing here links pid to another object, so grouping versions by pid
 * is left to callers.
 */
package com.teldelio.gtds.bean;

import java.util.List;

/**
 * One submitted version of a report with its rows.
 */
public class Reportcontentlist {
	private String id;
	private String pid;
	private String examine;
	private String examine_cn;
	private String addtime;
	private String returntime;
	/**
	 * returntime and return_reason are set independently, so a reason may exist without a time, or
	 * the reverse.
	 */
	private String return_reason;
	private String status;
	private String status_cn;
	private String comid;
	/**
	 * setContent keeps the list reference it is given and getContent returns it, so row edits made
	 * through the getter change this version; a null list stays null.
	 */
	private List<Reportcontent> content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getReturntime() {
		return returntime;
	}

	public void setReturntime(String returntime) {
		this.returntime = returntime;
	}

	public String getReturn_reason() {
		return return_reason;
	}

	public void setReturn_reason(String return_reason) {
		this.return_reason = return_reason;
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

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public List<Reportcontent> getContent() {
		return content;
	}

	public void setContent(List<Reportcontent> content) {
		this.content = content;
	}
}
