/*
 * Merges freshly fetched task or report lists into cached ones in place, leaving the fetched
 * object unchanged. Each cached item is replaced by any fetched item with the same id, or the same
 * uid when the first cached item has no id, and the number of matches is returned. When all but
 * one fetched item matched, the first fetched item is put at the front of the cache.
 */
package com.teldelio.gtds.utils;

import android.util.Log;

import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.activity.mission.bean.MyMissionItem;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
	/**
	 * 
	 * @param temp1：网络中刷新来的数据信息
	 * @param info1：缓存中原来的数据信息
	 * @return id相等数据项的个数
	 */

	public static int upAndRemoveMissionInfo(MissionInfo temp1, MissionInfo info1) {
		int num = 0;//相等数据项的个数
		// An empty cache is left as is and 0 is returned, even if fetched data exists.
		if (info1.getData().size() != 0) {
			// Only the first cached item decides whether items are compared by id or by uid.
			if (info1.getData().get(0).getId() != null) {
				for (int i = 0; i < info1.getData().size(); i++) {
					for (int j = 0; j < temp1.getData().size(); j++) {
						if (info1.getData().get(i).getId().equals(temp1.getData().get(j).getId())) {
							// Each match adds one, so a cached item matching two fetched items
							// counts twice.
							info1.getData().set(i, temp1.getData().get(j));
							num++;//相等数据项加1
						}
					}
				}
			}else{
				for (int i = 0; i < info1.getData().size(); i++) {
					for (int j = 0; j < temp1.getData().size(); j++) {
						if (info1.getData().get(i).getUid().equals(temp1.getData().get(j).getUid())) {
							info1.getData().set(i, temp1.getData().get(j));
							num++;//相等数据项加1
						}
					}
				}
			}
			if (temp1.getData().size()!=0) {
				// Example: a cache of 3 and a fetch of 4 with 3 matches gives 4 - 1 == 3, so
				// fetched item 0 goes first and the cache grows to 4.
				if (temp1.getData().size()-1==num) {	//判断是否是添加
					MyMissionItem item = temp1.getData().get(0);
					List<MyMissionItem> temp = new ArrayList<MyMissionItem>();
					temp.add(item);
					temp.addAll(info1.getData());
					info1.setData(temp);
				}
			}
			Log.d("TAG", "网络中请求的数据个数："+temp1.getData().size()+"        id相等的数据个数："+num);
		}
		return num;
	}
	
	public static int upAndRemoveReportInfo(ReportInfo temp1,ReportInfo info1){
		int num = 0;
		// Unlike the task version, the prepend check below sits outside this block, but it still
		// requires a non-empty cache.
		if (info1.getData().size() != 0) {
			//当缓存中数据存在时
			if (info1.getData().get(0).getId()!=null) {
				for (int i = 0; i < info1.getData().size(); i++) {
					for (int j = 0; j < temp1.getData().size(); j++) {
						if (info1.getData().get(i).getId().equals(temp1.getData().get(j).getId())) {
							//查找id相等的数据的下标，并替换
							info1.getData().set(i, temp1.getData().get(j));
							num++;//相等数据项加1
						}
					}
				}
			} else {
				for (int i = 0; i < info1.getData().size(); i++) {
					for (int j = 0; j < temp1.getData().size(); j++) {
						if (info1.getData().get(i).getUid().equals(temp1.getData().get(j).getUid())) {
							info1.getData().set(i, temp1.getData().get(j));
							num++;//相等数据项加1
						}
					}
				}
			}
		}
		// If all but one fetched item matched a cached item, temp1's first item is taken as new
		// and put first.
		if (info1.getData().size() != 0 && temp1.getData().size() - 1 == num) {
			//进入此判断方法，那么可以判断网络请求的数据是进行的添加功能
			ReportInfoItem item = temp1.getData().get(0);
			List<ReportInfoItem> temp = new ArrayList<ReportInfoItem>();
			temp.add(item);
			temp.addAll(info1.getData());
			info1.setData(temp);
		}
		
		return num;
	}
	

}
