/*
 * Plain holder for the base data of one client, read for display and filled for editing. All
 * fields are Strings with plain getters and setters, and there is no validation or derivation.
 * Unlike AddressPeople and Article it does not implement Serializable, so it cannot be put into an
 * Intent or Bundle as a Serializable extra.
 */
package com.teldelio.gtds.bean;

/**
 * The base data of one client (Client/viewBase, Client/editClient).
 */
public class ClientDetailInfo {
	/**
	 * id is text. Nothing here checks that it is numeric or non-empty before it is sent back in an
	 * edit.
	 */
	private String id;
	private String companyname;
	private String tel;
	private String fax;
	private String email;
	private String website;
	private String address;
	/**
	 * mid and mid_cn, type and type_cn, status and status_cn, source and source_cn, and trade and
	 * trade_cn are each stored separately. Changing the base field never updates its companion.
	 */
	private String mid;
	private String mid_cn;
	private String type;
	private String type_cn;
	private String status;
	private String status_cn;
	private String source;
	private String source_cn;
	private String trade;
	private String trade_cn;
	/**
	 * district, sdistrict and district_cn are three independent strings. Nothing here joins or
	 * checks them against each other.
	 */
	private String district;
	private String sdistrict;
	private String district_cn;
	private String author;
	private String addtime;
	private String updatetime;
	/**
	 * is_delete and deletetime are not linked. Setting one leaves the other as it was.
	 */
	private String is_delete;
	private String deletetime;
	private String comid;
	/**
	 * remark is free text with no length limit here.
	 */
	private String remark;
	/**
	 * The planned contact time is raw text. Nothing parses it or compares it with addtime or
	 * updatetime.
	 */
	private String contact_plantime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMid_cn() {
		return mid_cn;
	}

	public void setMid_cn(String mid_cn) {
		this.mid_cn = mid_cn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_cn() {
		return type_cn;
	}

	public void setType_cn(String type_cn) {
		this.type_cn = type_cn;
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource_cn() {
		return source_cn;
	}

	public void setSource_cn(String source_cn) {
		this.source_cn = source_cn;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public String getDeletetime() {
		return deletetime;
	}

	public void setDeletetime(String deletetime) {
		this.deletetime = deletetime;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getContact_plantime() {
		return contact_plantime;
	}

	public void setContact_plantime(String contact_plantime) {
		this.contact_plantime = contact_plantime;
	}
}
