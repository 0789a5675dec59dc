/*
 * Adds one string field, supers, to AddressPeople, stored and returned unchanged by its getter and
 * setter.
 */
package com.teldelio.gtds.bean;

/**
 * One person of a task (author, leader or partner).
 */
public class User extends AddressPeople {
	private String supers; // the key "super"

	public String getSupers() {
		return supers;
	}

	public void setSupers(String supers) {
		this.supers = supers;
	}
}
