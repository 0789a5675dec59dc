/*
 * Serves several list shapes with one class: id and name for categories, departments and
 * positions, and status with status_cn for statuses. A given use fills only its own fields, so the
 * others stay null. comid and description are extra strings stored as given.
 */
package com.teldelio.gtds.bean;

/**
 * A report category, a department or a position (id, name), or a report status.
 */
public class ReportType {
	private String id;
	private String name;
	private String status;
	private String status_cn;
	private String comid;
	private String description;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
