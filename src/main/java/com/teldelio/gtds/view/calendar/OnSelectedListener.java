package com.teldelio.gtds.view.calendar;

/**
 * 当选择日期时
 *
 */
public interface OnSelectedListener {

	/**
	 * 日期选中后回调
	 * @param date 日期
	 */
	public void onSelected(String date);
	
}
