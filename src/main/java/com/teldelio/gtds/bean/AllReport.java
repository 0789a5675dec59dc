/*
 * Groups a report's info object with a content list and two lists of AllReportitem entries, plus
 * two counts as strings. Nothing here ties normal_num or unnormal_num to the sizes of normal_list
 * and unnormal_list; each is set on its own.
 */
package com.teldelio.gtds.bean;

import java.util.List;

public class AllReport {

	
	private Myreportinfo reportinfo;
	public Myreportinfo getReportinfo() {
		return reportinfo;
	}
	public void setReportinfo(Myreportinfo reportinfo) {
		this.reportinfo = reportinfo;
	}
	/**
	 * Every list and count is null until its setter runs, so callers should check before
	 * iterating.
	 */
	private List<Reportcontentlist> contentList;
	private List<AllReportitem> normal_list;
	private List<AllReportitem> unnormal_list;
	private String  normal_num;
	private String unnormal_num;
	public List<Reportcontentlist> getContentList() {
		return contentList;
	}
	public void setContentList(List<Reportcontentlist> contentList) {
		this.contentList = contentList;
	}
	public List<AllReportitem> getNormal_list() {
		return normal_list;
	}
	public void setNormal_list(List<AllReportitem> normal_list) {
		this.normal_list = normal_list;
	}
	public List<AllReportitem> getUnnormal_list() {
		return unnormal_list;
	}
	public void setUnnormal_list(List<AllReportitem> unnormal_list) {
		this.unnormal_list = unnormal_list;
	}
	public String getNormal_num() {
		return normal_num;
	}
	public void setNormal_num(String normal_num) {
		this.normal_num = normal_num;
	}
	public String getUnnormal_num() {
		return unnormal_num;
	}
	public void setUnnormal_num(String unnormal_num) {
		this.unnormal_num = unnormal_num;
	}
	
}
