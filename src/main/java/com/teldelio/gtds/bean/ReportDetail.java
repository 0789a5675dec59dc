/*
 * Holds a report's user info, a list of ReportDetaillist entries and two counts kept as strings.
 * Each accessor only reads or assigns its field, and all fields start as null.
 */
package com.teldelio.gtds.bean;

import java.util.List;

public class ReportDetail {

	
	private ReportDetailuserinfo userInfo;
	public ReportDetailuserinfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(ReportDetailuserinfo userInfo) {
		this.userInfo = userInfo;
	}
	public List<ReportDetaillist> getList() {
		return list;
	}
	public void setList(List<ReportDetaillist> list) {
		this.list = list;
	}
	
	private String delay ;//  延期次数
	
	public String getForget() {
		return forget;
	}
	public void setForget(String forget) {
		this.forget = forget;
	}
	public String getDelay() {
		return delay;
	}
	public void setDelay(String delay) {
		this.delay = delay;
	}

	private String forget ;// 欠账次数
	private List<ReportDetaillist> list;
	
	
}
