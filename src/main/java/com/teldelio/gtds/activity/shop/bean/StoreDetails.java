/*
 * Bean shared by two replies. A product view fills the title, prices, stock, introduction and
 * pictures, while an exchange fills only cn; the fields a reply does not fill stay null.
 */
package com.teldelio.gtds.activity.shop.bean;

import com.teldelio.gtds.bean.ADInfo;

import java.util.List;

/**
 * One product (shop/view) or the answer of an exchange (shop/exchange: cn).
 */
public class StoreDetails {
	private String title;
	private String expense;
	private String market_value;
	/**
	 * Stock is text, as are the prices; callers convert them before comparing.
	 */
	private String stock;
	private String introduction;
	/**
	 * The pictures reuse the ADInfo bean.
	 */
	private List<ADInfo> pic;
	private String cn;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public List<ADInfo> getPic() {
		return pic;
	}

	public void setPic(List<ADInfo> pic) {
		this.pic = pic;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}
}
