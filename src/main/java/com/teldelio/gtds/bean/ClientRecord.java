/*
 * One shape serves three roles: a client's contact plan, a follow-up record, or an option row in
 * the client pickers. Each response fills only its own subset of fields and leaves the others
 * null. For example, an option row may fill just id and name, while a record fills author, content
 * and contact_time. All fields are Strings with plain getters and setters, and there is no logic.
 */
package com.teldelio.gtds.bean;

/**
 * A contact plan or follow-up record of a client, or an option row of the client pickers (type,
 * status, people, source, trade, contact type, contact).
 */
public class ClientRecord {
	/**
	 * The same field names mean different things depending on the role. Code reading an instance
	 * must know which response produced it.
	 */
	private String id;
	private String clientid;
	private String avatar;
	private String author;
	private String author_cn;
	/**
	 * type and type_cn, contact and contact_cn, dept and dept_cn, and position and position_cn are
	 * each held separately. Nothing here keeps a pair in step.
	 */
	private String type;
	private String type_cn;
	private String contact;
	private String contact_cn;
	private String content;
	private String comid;
	private String remark;
	/**
	 * contact_time, addtime and updatetime are raw text. Nothing parses them or checks their
	 * order.
	 */
	private String contact_time;
	private String addtime;
	private String updatetime;
	/**
	 * finish is a flag held as text, so callers compare strings, and null is possible.
	 */
	private String finish;
	/**
	 * color is stored exactly as received. This class does not parse it into a color value.
	 */
	private String color;
	private String name;
	/**
	 * display is text, and this class does nothing with it beyond storing it.
	 */
	private String display;
	private String nickname;
	private String dept;
	private String dept_cn;
	private String position;
	private String position_cn;
	/**
	 * For picker options, parentid and order mirror the region bean. They are text, so links and
	 * sorting depend on how callers compare them.
	 */
	private String parentid;
	private String order;
	private String mobile;
	private String tel;
	private String email;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor_cn() {
		return author_cn;
	}

	public void setAuthor_cn(String author_cn) {
		this.author_cn = author_cn;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContact_cn() {
		return contact_cn;
	}

	public void setContact_cn(String contact_cn) {
		this.contact_cn = contact_cn;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getContact_time() {
		return contact_time;
	}

	public void setContact_time(String contact_time) {
		this.contact_time = contact_time;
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

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getDept_cn() {
		return dept_cn;
	}

	public void setDept_cn(String dept_cn) {
		this.dept_cn = dept_cn;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition_cn() {
		return position_cn;
	}

	public void setPosition_cn(String position_cn) {
		this.position_cn = position_cn;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
