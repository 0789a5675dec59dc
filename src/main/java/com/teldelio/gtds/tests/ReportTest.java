/*
 * Produces fixed sample data for report screens: four title-bar entries with their drawables,
 * header rows of Maps entries and lists of option lists fetched from BaseTest. getMyReport and
 * getMyReportDetil each hold three entries, while getReportAllItem and getReportAllDetails hold
 * two. Each call allocates new outer lists.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportTest {
	
	/**
	 * Unlike the mission title bar, no count is set here, so each entry keeps whatever default
	 * TitleBarInfo gives it.
	 */
	public static List<TitleBarInfo> getReport() {
		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();
		TitleBarInfo info3 = new TitleBarInfo();
		TitleBarInfo info4 = new TitleBarInfo();
		info1.setName("我的汇报");
		info2.setName("审阅汇报");
		info3.setName("抄送我的");
		info4.setName("汇报总览");
		info1.setImageViewId(R.drawable.my_report);
		info2.setImageViewId(R.drawable.examine_report);
		info3.setImageViewId(R.drawable.copy_report);
		info4.setImageViewId(R.drawable.iv_bar3);
		info.add(info1);
		info.add(info2);
		info.add(info3);
		info.add(info4);

		return info;
	}

	public static List<Maps> getMyReport() {
		List<Maps> items = new ArrayList<Maps>();
		items.add(BaseTest.getReportStringType());
		items.add(BaseTest.getStringState());
		items.add(BaseTest.getStringTime());
		return items;
	}
	public static List<List<Maps>> getMyReportDetil(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getReportState());
		details.add(BaseTest.getReportState());
		details.add(BaseTest.getTime());
		return details;
	}
	
	/**
	 * Returns four lists: getReportFor twice, then time, then state.
	 */
	public static List<List<Maps>> getPandectReportDetil(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getReportFor());
		details.add(BaseTest.getReportFor());
		details.add(BaseTest.getTime());
		details.add(BaseTest.getReportState());
		return details;
	}
	
	public static List<Maps> getReportAllItem() {
		List<Maps> items = new ArrayList<Maps>();
		items.add(BaseTest.getStringTime());
		items.add(BaseTest.getReportStringType());
		return items;
	}

	/**
	 * Returns two time lists, one for each entry of getReportAllItem.
	 */
	public static List<List<Maps>> getReportAllDetails() {
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getTime());
		details.add(BaseTest.getTime());
		return details;
	}

}
