/*
 * Provides ranking data: three plain title entries with no icons or counts, three ranking headers
 * from BaseTest, and three option lists. The header list and the option-list list have equal
 * length, and all are built fresh on each call.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemRightTest {

	public static List<TitleBarInfo> getRanking() {
		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();
		TitleBarInfo info3 = new TitleBarInfo();

		info1.setName("本周");
		info2.setName("上周");
		info3.setName("上月");

		info.add(info1);
		info.add(info2);
		info.add(info3);
		return info;
	}

	public static List<Maps> getMyRanking() {
		List<Maps> str = new ArrayList<Maps>();
		str.add(BaseTest.getRankingType());
		str.add(BaseTest.getRankingStatus());
		str.add(BaseTest.getRankingSttr());
		return str;
	}
	
	public static List<List<Maps>> getMyRankingDetils() {
		// The type and status columns both reuse the day-window options from getTime; only the
		// third column uses getRankingTime.
		List<List<Maps>> str = new ArrayList<List<Maps>>();
		str.add(BaseTest.getTime());
		str.add(BaseTest.getTime());
		str.add(BaseTest.getRankingTime());
		return str;
	}
	
}
