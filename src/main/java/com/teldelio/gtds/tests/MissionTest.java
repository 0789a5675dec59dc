/*
 * Supplies fixed sample data for mission screens from BaseTest. It holds three title-bar entries,
 * plus pairs of methods where one returns a row of Maps entries and the other returns a list of
 * option lists of the same length. getAllMis is the only method here that builds a Maps entry
 * itself, and it picks that entry's value from its tag argument.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class MissionTest { 
	
	
	public static List<TitleBarInfo> getMission() {
		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();
		TitleBarInfo info3 = new TitleBarInfo();
		info1.setName("我的任务");
		info2.setName("我派发的");
		info3.setName("任务总览");
		info1.setImageViewId(R.drawable.iv_bar1);
		info2.setImageViewId(R.drawable.iv_bar2);
		info3.setImageViewId(R.drawable.iv_bar3);
		// Counts start at zero, and TitleBar's dropdown adapter hides the count label when it is
		// zero, so no "(0)" is shown.
		info1.setNum(0);
		info2.setNum(0);
		info3.setNum(0);
		info.add(info1);
		info.add(info2);
		info.add(info3);
		return info;
	}

	
	public static List<Maps> getDisMis(){
		List<Maps> items =  new ArrayList<Maps>();
		items.add(BaseTest.getStringTime());
		items.add(BaseTest.getStringType());
		items.add(BaseTest.getStringProgress());
		return items;
	}
	public static List<List<Maps>> getDisMisDetils(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getTime());
		details.add(BaseTest.getMisionType());
		details.add(BaseTest.getProgress());
		return details;
	}
	
	public static List<Maps> getMyMis(){
		List<Maps> items =  new ArrayList<Maps>();
		items.add(BaseTest.getStringTime());
		items.add(BaseTest.getStringRole());
		items.add(BaseTest.getStringProgress());
		return items;
	}
	
	/**
	 * The first entry always has key "r"; tag 1 selects one label, and any other value, such as 0
	 * or 2, selects the other.
	 */
	public static List<Maps> getAllMis(int tag){
		Maps item = new Maps();
		item.setKey("r");
		List<Maps> items =  new ArrayList<Maps>();
		if(tag == 1){
			item.setValue("按任务");
		}else{
			item.setValue("按员工");
		}
		items.add(item);
		items.add(BaseTest.getStringDep());
		items.add(BaseTest.getStringTime());
		return items;
	}
	/**
	 * Returns three lists for the three entries of getAllMis, with the time list third so it lines
	 * up with the time entry.
	 */
	public static List<List<Maps>> getAllMisDetils(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getMissionFor());
		details.add(BaseTest.getMissionFor());
		details.add(BaseTest.getTime());
		return details;
	}
	/**
	 * Pairs with getMyMis, using time, role and progress in the same order.
	 */
	public static List<List<Maps>> getMyDetils(){
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getTime());
		details.add(BaseTest.getRole());
		details.add(BaseTest.getProgress());
		return details;
	}
	
	public static List<Maps> getAllItem() {
		List<Maps> items = new ArrayList<Maps>();
		items.add(BaseTest.getStringTime());
		items.add(BaseTest.getStringType());
		items.add(BaseTest.getStringRole());
		return items;
	}

	public static List<List<Maps>> getAllItemDetils() {
		List<List<Maps>> details = new ArrayList<List<Maps>>();
		details.add(BaseTest.getTime());
		details.add(BaseTest.getMisionType());
		details.add(BaseTest.getRole());
		return details;
	}

}
