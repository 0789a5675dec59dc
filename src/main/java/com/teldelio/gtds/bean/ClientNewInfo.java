/*
 * Wraps one page of client rows together with the hide flag, with plain getters and setters and no
 * further logic.
 */
package com.teldelio.gtds.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a client list: the rows and the flag that hides the "客户管理" entry. data starts as an
 * empty list, so getData() can be appended to.
 */
public class ClientNewInfo {
	private List<ClientManage> data = new ArrayList<ClientManage>();
	/**
	 * hide is text. How the flag is read is left to the caller, and it stays null if never set.
	 */
	private String hide;

	public List<ClientManage> getData() {
		return data;
	}

	/**
	 * setData(null) stores null, so the empty-list starting value only holds until this is called.
	 */
	public void setData(List<ClientManage> data) {
		this.data = data;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}
}
