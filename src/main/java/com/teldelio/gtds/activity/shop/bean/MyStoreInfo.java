/*
 * String-and-list bean for the shop replies. Each endpoint fills only the parts it needs and
 * leaves the others null.
 */
package com.teldelio.gtds.activity.shop.bean;

import java.util.List;

/**
 * The shop data (shop/index, shop/orderList, shop/detail): the user, the coins, the goods and the
 * log lines.
 */
public class MyStoreInfo {
	private String nickname;
	private String gold;
	private String avatar;
	private List<MyStoreGoods> goods;
	/**
	 * May be null; TimelineAdapter treats a null log as an empty list.
	 */
	private List<MyStoreLog> log;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<MyStoreGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<MyStoreGoods> goods) {
		this.goods = goods;
	}

	public List<MyStoreLog> getLog() {
		return log;
	}

	public void setLog(List<MyStoreLog> log) {
		this.log = log;
	}
}
