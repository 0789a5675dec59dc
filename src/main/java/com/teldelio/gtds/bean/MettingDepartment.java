/*
 * Holds a department's id, name, company id and description as strings. Each setter stores its
 * value unchanged and each getter returns it, so a missing description simply stays null.
 */
package com.teldelio.gtds.bean;

/**
 * One department of the meeting filters.
 */
public class MettingDepartment {
	private String id;
	private String name;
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
