/*
 * Builds fixed sample data for meeting screens. getMeeting returns two title-bar entries, each
 * with a name and a drawable. The other methods assemble header rows of Maps entries and lists of
 * option lists from BaseTest. Each call allocates new outer lists.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetingTest {

	public static List<TitleBarInfo> getMeeting(){
		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();
		info1.setName("我的会议");
		info2.setName("会议总览");
		info1.setImageViewId(R.drawable.iv_bar4);
		info2.setImageViewId(R.drawable.iv_bar3);
		info.add(info1);
		info.add(info2);
		return info;
	}
	
	public static List<Maps> getMyMeeting(){
		List<Maps> items =  new ArrayList<Maps>();
		items.add(BaseTest.getStringType());
		items.add(BaseTest.getStringState());
		items.add(BaseTest.getStringTime());
		return items;
	}
	/**
	 * Returns three lists, one for each entry of getMyMeeting, and the first two come from the
	 * same BaseTest call.
	 */
	public static List<List<Maps>> getMyMeetingDetil(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getReportState());
		details.add(BaseTest.getReportState());
		details.add(BaseTest.getTime());
		return details;
	}
	
	public static List<Maps> getAllMeeting(){
		List<Maps> items =  new ArrayList<Maps>();
		items.add(BaseTest.getStringType());
		items.add(BaseTest.getStringDep());
		items.add(BaseTest.getStringTime());
		items.add(BaseTest.getStringState());
		
		return items;
	}
	/**
	 * Returns four lists, matching the four entries of getAllMeeting in count and position, so the
	 * time list sits third just like the time entry.
	 */
	public static List<List<Maps>> getAllMeetingDetil(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getReportState());
		details.add(BaseTest.getReportState());
		details.add(BaseTest.getTime());
		details.add(BaseTest.getReportState());
		return details;
	}
	
}
