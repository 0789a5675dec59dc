/*
 * Provides fixed sample data for notice screens: two title-bar entries, a three-entry header row
 * and three option lists built from BaseTest. Each call returns new outer lists.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeTest {
	
	public static List<TitleBarInfo> getNotic() {
		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();
		info1.setName("全部公告");
		info2.setName("我发布的");
		info1.setImageViewId(R.drawable.iv_bar4);
		info2.setImageViewId(R.drawable.iv_bar3);
		info.add(info1);
		info.add(info2);

		return info;
	}
	
	public static List<Maps> getAllNotic(){
		List<Maps> items =  new ArrayList<Maps>();
		items.add(BaseTest.getNoticeItem());
		items.add(BaseTest.getNoticeStatic());
		items.add(BaseTest.getStringTime());
		return items;
	}
	
	
	/**
	 * Returns three lists, one for each entry of getAllNotic, with the time list appearing both
	 * first and last.
	 */
	public static List<List<Maps>> getAllDetils(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getTime());
		details.add(BaseTest.getNoticeState());
		details.add(BaseTest.getTime());
		return details;
	}
}
