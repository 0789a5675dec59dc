/*
 * Groups two ReportType lists, position and department; the getters return the stored list itself,
 * so changing a returned list changes this holder, and both are null until set.
 */
package com.teldelio.gtds.bean.newbean;

import com.teldelio.gtds.bean.ReportType;

import java.util.List;

/**
 * The departments and positions of the company (addressbook/getDeptPosition).
 */
public class AddressInputDertInfo {
	private List<ReportType> position;
	private List<ReportType> department;

	public List<ReportType> getPosition() {
		return position;
	}

	public void setPosition(List<ReportType> position) {
		this.position = position;
	}

	public List<ReportType> getDepartment() {
		return department;
	}

	public void setDepartment(List<ReportType> department) {
		this.department = department;
	}
}
