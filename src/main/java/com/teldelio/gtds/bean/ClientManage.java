/*
 * One shape reused for three kinds of response: a client row, a filter option, or a company search
 * result. Only the fields that response carries get set, and the rest stay null. Getters return
 * exactly what was stored, with no defaults.
 */
package com.teldelio.gtds.bean;

import java.util.List;

/**
 * A client row (client lists), a filter option (id, name or nickname), or the result of a company
 * search (count and the companies found).
 */
public class ClientManage {
	/**
	 * For a filter option, often only id and a name or nickname are present. Code reading a
	 * different field must expect null.
	 */
	private String id;
	private String name;
	private String nickname;
	private String companyname;
	private String type_cn;
	private String status_cn;
	/**
	 * As in the other list rows, totalPage is text repeated per row and has to be parsed by the
	 * reader.
	 */
	private String totalPage;
	private String updatetime;
	private String author_cn;
	private String feedback_time;
	private String contact_plantime;
	private String addtime;
	/**
	 * count is text and is never checked against data.size(). A result could say "3" while holding
	 * any number of rows.
	 */
	private String count;
	/**
	 * Holds the companies of a search result. SerchSubApapter takes this very list and treats null
	 * as empty.
	 */
	private List<Loginbean> data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getType_cn() {
		return type_cn;
	}

	public void setType_cn(String type_cn) {
		this.type_cn = type_cn;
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

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getAuthor_cn() {
		return author_cn;
	}

	public void setAuthor_cn(String author_cn) {
		this.author_cn = author_cn;
	}

	public String getFeedback_time() {
		return feedback_time;
	}

	public void setFeedback_time(String feedback_time) {
		this.feedback_time = feedback_time;
	}

	public String getContact_plantime() {
		return contact_plantime;
	}

	public void setContact_plantime(String contact_plantime) {
		this.contact_plantime = contact_plantime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Returns the stored reference itself, so changing the returned list also changes what this
	 * object holds.
	 */
	public List<Loginbean> getData() {
		return data;
	}

	public void setData(List<Loginbean> data) {
		this.data = data;
	}
}
