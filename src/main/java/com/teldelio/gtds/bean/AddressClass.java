/*
 * Plain holder for one address-book department: its id, name, head count and member list. Getters
 * return exactly what the setters stored, including null for any field never set.
 */
package com.teldelio.gtds.bean;

import java.util.List;

/**
 * One department of the address book (Addressbook/index) with its people.
 */
public class AddressClass {
	private String department_id;
	private String department_name;
	/**
	 * The count is kept as text and is never compared with the size of department_list.
	 */
	private String department_num;
	/**
	 * The list reference itself is stored and returned, so a change made through either side is
	 * seen by both.
	 */
	private List<AddressPeople> department_list;

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getDepartment_num() {
		return department_num;
	}

	public void setDepartment_num(String department_num) {
		this.department_num = department_num;
	}

	public List<AddressPeople> getDepartment_list() {
		return department_list;
	}

	public void setDepartment_list(List<AddressPeople> department_list) {
		this.department_list = department_list;
	}
}
