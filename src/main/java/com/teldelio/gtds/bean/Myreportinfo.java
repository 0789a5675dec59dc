/*
 * Adds avatars, a review flag, a copy list and two parallel string lists to the fields inherited
 * from ReportInfoItem.
 */
package com.teldelio.gtds.bean;

import com.teldelio.gtds.bean.newbean.ReportInfoItem;

import java.util.List;

/**
 * One report with its reviewer, copy list and the labels and texts of its rows (Report/edit,
 * report details): a report list entry plus these.
 */
public class Myreportinfo extends ReportInfoItem {
	private String author_avatar;
	private String examine_avatar;
	/**
	 * is_examine is text; no boolean is derived from it here.
	 */
	private String is_examine;
	/**
	 * copy_arr keeps the list reference given to its setter, so edits made through getCopy_arr
	 * change this bean.
	 */
	private List<CheckPeople> copy_arr;
	/**
	 * lable_list and word_list are set separately and nothing checks that their sizes match, so
	 * code pairing label i with word i must guard against unequal lengths or null.
	 */
	private List<String> lable_list;
	private List<String> word_list;

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getExamine_avatar() {
		return examine_avatar;
	}

	public void setExamine_avatar(String examine_avatar) {
		this.examine_avatar = examine_avatar;
	}

	public String getIs_examine() {
		return is_examine;
	}

	public void setIs_examine(String is_examine) {
		this.is_examine = is_examine;
	}

	public List<CheckPeople> getCopy_arr() {
		return copy_arr;
	}

	public void setCopy_arr(List<CheckPeople> copy_arr) {
		this.copy_arr = copy_arr;
	}

	public List<String> getLable_list() {
		return lable_list;
	}

	public void setLable_list(List<String> lable_list) {
		this.lable_list = lable_list;
	}

	public List<String> getWord_list() {
		return word_list;
	}

	public void setWord_list(List<String> word_list) {
		this.word_list = word_list;
	}
}
