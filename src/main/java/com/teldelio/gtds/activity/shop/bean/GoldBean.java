/*
 * Holds one string value, gold_cn, behind a plain getter and setter.
 */
package com.teldelio.gtds.activity.shop.bean;

public class GoldBean {
	private String gold_cn;
	
	public String getGold_cn() {
		return gold_cn;
	}

	public void setGold_cn(String gold_cn) {
		this.gold_cn = gold_cn;
	}

}
