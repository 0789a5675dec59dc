/*
 * Returns a new list of three title-bar entries in a fixed order. Each entry has a label, a
 * drawable icon and a count of zero. Nothing is fetched, so every call yields fresh objects with
 * identical contents.
 */
package com.teldelio.gtds.tests;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;

import java.util.ArrayList;
import java.util.List;

public class ApproveTest {

	public static List<TitleBarInfo> getApprove() {

		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		TitleBarInfo info1 = new TitleBarInfo();
		TitleBarInfo info2 = new TitleBarInfo();
		TitleBarInfo info3 = new TitleBarInfo();

		info1.setName("我的申请");
		info2.setName("我的审批");
		info3.setName("抄送我的");

		info1.setImageViewId(R.drawable.iv_bar1);
		info2.setImageViewId(R.drawable.iv_bar2);
		info3.setImageViewId(R.drawable.iv_bar3);

		info1.setNum(0);// 没有小气泡
		info2.setNum(0);
		info3.setNum(0);

		info.add(info1);
		info.add(info2);
		info.add(info3);
		return info;
	}
	
}
