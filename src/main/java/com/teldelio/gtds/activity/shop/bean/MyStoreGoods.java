/*
 * Plain string bean for one shop item. Some fields serve the product list and others the order
 * history, so a given reply fills only part of them and the rest stay null. It has only getters
 * and setters, with no parsing or checks.
 */
package com.teldelio.gtds.activity.shop.bean;

/**
 * One product of the shop (shop/index) or one exchange of the order history (shop/orderList).
 */
public class MyStoreGoods {
	private String id;
	private String name;
	/**
	 * Prices are kept as text; callers parse them when they need arithmetic.
	 */
	private String expense;
	private String market_value;
	private String thumb;
	private String goods_name;
	private String addtime;
	/**
	 * status is the raw code and status_cn its display text, kept side by side.
	 */
	private String status;
	private String status_cn;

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

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public String getMarket_value() {
		return market_value;
	}

	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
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
}
