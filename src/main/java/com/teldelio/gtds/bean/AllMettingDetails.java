/*
 * Holds one page of a meeting listing: four counters plus two lists of different row types.
 * alllist holds AllMetting elements and list holds AllMettingDetailslist rows. Getters return
 * exactly what was set.
 */
package com.teldelio.gtds.bean;

import java.util.List;

/**
 * A page of meetings: the counters, the people rows and the meeting rows.
 */
public class AllMettingDetails {
	/**
	 * The counters (totalPage, record, norecord, cancel) are text. Anyone needing numbers must
	 * parse them and handle null or non-numeric values.
	 */
	private String totalPage;
	private String record;
	private String norecord;
	private String cancel;
	/**
	 * Two separate lists with separate element types. Neither is created here, so each stays null
	 * until its setter is called.
	 */
	private List<AllMetting> alllist;
	private List<AllMettingDetailslist> list;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getNorecord() {
		return norecord;
	}

	public void setNorecord(String norecord) {
		this.norecord = norecord;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public List<AllMetting> getAlllist() {
		return alllist;
	}

	public void setAlllist(List<AllMetting> alllist) {
		this.alllist = alllist;
	}

	public List<AllMettingDetailslist> getList() {
		return list;
	}

	public void setList(List<AllMettingDetailslist> list) {
		this.list = list;
	}
}
