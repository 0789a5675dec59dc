/*
 * Supplies fixed data for the client screens: two icon tiles without counts, plus header lists
 * paired with option lists of the same length, all assembled from BaseTest. Every option list is a
 * separate result of BaseTest.getReportState, and each call builds new lists.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientTest {

	public static List<TitleBarInfo> getClient() {

		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();

		info1.setName("我的客户");
		info2.setName("客户管理");

		info1.setImageViewId(R.drawable.img_my_client);
		info2.setImageViewId(R.drawable.img_client_mange);

		info.add(info1);
		info.add(info2);
		return info;
	}

	public static List<Maps> getMyItem() {
		// Two headers, type then state; getMyclientDetil returns two option lists to match this
		// length.
		List<Maps> str = new ArrayList<Maps>();
		str.add(BaseTest.getStringType());
		str.add(BaseTest.getStringState());
		return str;
	}

	public static List<List<Maps>> getMyclientDetil() {
		List<List<Maps>> str = new ArrayList<List<Maps>>();
		str.add(BaseTest.getReportState());
		str.add(BaseTest.getReportState());
		return str;
	}

	public static List<Maps> getAllItem() {
		// Adds the distribution header as a third column; getAllclientDetil returns three option
		// lists to match.
		List<Maps> str = new ArrayList<Maps>();
		str.add(BaseTest.getStringType());
		str.add(BaseTest.getStringState());
		str.add(BaseTest.getStringDistribution());
		return str;
	}

	public static List<List<Maps>> getAllclientDetil() {
		List<List<Maps>> str = new ArrayList<List<Maps>>();
		str.add(BaseTest.getReportState());
		str.add(BaseTest.getReportState());
		str.add(BaseTest.getReportState());
		return str;
	}

}
