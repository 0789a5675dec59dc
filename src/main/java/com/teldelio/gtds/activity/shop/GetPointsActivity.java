/*
 * Shows four fixed lines explaining how to earn the app's currency, each ending in the currency
 * name. setData resolves that name through GetGoldName, and initData writes it into the title and
 * the four texts. Because titlenames starts empty, the texts include the name only when setData
 * has run before initData.
 */
package com.teldelio.gtds.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.manager.BaseUI;

/**
 * 如何获取云币
 */
public class GetPointsActivity extends BaseUI {

	private LinearLayout ll;
	private DetilsTitle title;
	private TextView tv1,tv2,tv3,tv4;
	private GetGoldName name;
	private String titlenames="";
	@Override
	protected void init() {
		super.init();
		// Creates title, so it must run before the addView below that reads title's root view.
		setTitleBar();
		setContentView(R.layout.getpoints);
		ll = (LinearLayout) findViewById(R.id.ll);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		ll.addView(title.getmRootView());
	}

	private void setTitleBar() {

		title = new DetilsTitle(){
			@Override
			public void onClicks() {

			}
		};
		title.tv_right.setVisibility(View.GONE);

	}
	
	@Override
	public void setData() {
		super.setData();
		name = new GetGoldName(this);
		titlenames = name.getGoldName();
	}
	
	@Override
	protected void initData() {
		super.initData();
		title.setData("如何获取"+titlenames);
		
		tv1.setText("高效完成任务后由创建人验收并自定义赠送"+titlenames);
		tv2.setText("高质量完成汇报后由审阅人审阅并自定义赠送"+titlenames);
		tv3.setText("做好详尽的会议记录由负责人审阅并自定义赠送"+titlenames);
		tv4.setText("每天首次打卡签到赠送"+titlenames);
	}

}
