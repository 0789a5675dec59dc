/*
 * Plain holder for one region in the region picker. id and parentid let callers link regions into
 * a parent-child tree, but this class stores only the text and does no linking.
 */
package com.teldelio.gtds.bean;

/**
 * One region of the region picker (Client/getCity).
 */
public class ClientGetCity {
	private String id;
	private String name;
	/**
	 * order is a String, so sorting by it as text puts "10" before "9" unless it is parsed first.
	 */
	private String order;
	/**
	 * parentid is compared as text against another region's id. Nothing here checks that the
	 * parent exists.
	 */
	private String parentid;
	private String alias;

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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
