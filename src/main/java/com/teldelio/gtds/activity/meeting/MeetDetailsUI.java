/*
 * Meeting detail screen that reads the meeting id and flags from the intent extras. It builds a
 * fixed title bar above a scrolling column of header, content, time and participant views, and
 * fills all four from one MeetDetailBean. init shows a loading dialog and any locally loaded copy,
 * setData fetches mMeet from the network, and initData dismisses the dialog and refills the views.
 * The edit label opens NewMeetingActivity for the same id.
 */
package com.teldelio.gtds.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.protocol.MeetingDetilsProtocol;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class MeetDetailsUI extends BaseUI {
	LinearLayout view;
	private MeetDetilsHeaderView headerView;
	private MeetingTimeView timeView;
	private MeetingContentView contentView;
	private MeetPeopleView peopleView;
	private MeetingDetilsProtocol mProtocol;
	private MeetDetailBean mMeet;
	/**
	 * Shared request parameters; both protocol instances send only the id.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private SpotsDialog loading;
	private String id;
	/**
	 * bianji is the edit flag, isstr picks the edit mode and r is the route compared against the
	 * two meeting list routes.
	 */
	private String isEdit, isstr, route;
	private DetilsTitle titleBar;

	@Override
	protected void init() {
		super.init();
		id = getIntent().getExtras().getString("id");
		params.put("id", id);
		loading = new SpotsDialog(MeetDetailsUI.this);
		loading.show();
		view = new LinearLayout(UIUtils.getContext());
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		isEdit = getIntent().getExtras().getString("bianji");
		isstr = getIntent().getExtras().getString("isstr");
		route = getIntent().getExtras().getString("r");
		ScrollView scrollView = new ScrollView(UIUtils.getContext());
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		LinearLayout view1 = new LinearLayout(UIUtils.getContext());
		view1.setOrientation(LinearLayout.VERTICAL);
		view1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		headerView = new MeetDetilsHeaderView();
		titleBar = new DetilsTitle() {
			@Override
			public void onClicks() {
				Intent intent = new Intent(MeetDetailsUI.this,
						NewMeetingActivity.class);
				Bundle bundle = new Bundle();
				// isstr "1" sends type repet and "2" sends edit; any other value sends no type
				// extra.
				if (isstr.equals("1")) {
					bundle.putString("type", "repet");
				} else if (isstr.equals("2")) {
					bundle.putString("type", "edit");
				}
				bundle.putString("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		timeView = new MeetingTimeView();
		peopleView = new MeetPeopleView();
		contentView = new MeetingContentView();
		titleBar.setData("会议详情");
		mProtocol = new MeetingDetilsProtocol("meeting/view", params,
				this);
		// A non-null local result fills the views at once, so the screen has content while the
		// loading dialog is still showing.
		mMeet = mProtocol.loadForLocal();
		if (mMeet != null) {
			headerView.setData(mMeet);
			timeView.setData(mMeet);
			peopleView.setData(mMeet);
			contentView.setData(mMeet);
			// The edit label is visible only when bianji is "1" and the route is meeting/myIndex
			// or meeting/index; bianji "1" with any other route, or no bianji extra, hides it.
			if (isEdit != null) {
				if (isEdit.equals("1") && route.equals("meeting/myIndex")) {
					titleBar.tv_right.setVisibility(View.VISIBLE);
				} else if (isEdit.equals("1") && route.equals("meeting/index")) {
					titleBar.tv_right.setVisibility(View.VISIBLE);
				} else {
					titleBar.tv_right.setVisibility(View.GONE);
				}
			} else {
				titleBar.tv_right.setVisibility(View.GONE);
			}
		}
		// Inside the scroll view the order is header, content, time, then participants, which
		// differs from the order the views are created.
		view.addView(titleBar.getmRootView());
		view.addView(scrollView);
		scrollView.addView(view1);
		view1.addView(headerView.getmRootView());
		view1.addView(contentView.getmRootView());
		view1.addView(timeView.getmRootView());
		view1.addView(peopleView.getmRootView());
		setContentView(view);
	}

	@Override
	public void setData() {
		super.setData();
		id = getIntent().getExtras().getString("id");
		params.put("id", id);
		mProtocol = new MeetingDetilsProtocol("meeting/view", params,
				this);
		// A null network result leaves the views as init filled them, because initData refills
		// only on non-null.
		mMeet = mProtocol.loadNet();
	}

	@Override
	protected void initData() {
		super.initData();
		// The dialog is dismissed whether or not data arrived.
		loading.dismiss();
		if (mMeet != null) {
			headerView.setData(mMeet);
			timeView.setData(mMeet);
			peopleView.setData(mMeet);
			contentView.setData(mMeet);
			if (isEdit != null) {
				if (isEdit.equals("1") && route.equals("meeting/myIndex")) {
					titleBar.tv_right.setVisibility(View.VISIBLE);
				} else if (isEdit.equals("1") && route.equals("meeting/index")) {
					titleBar.tv_right.setVisibility(View.VISIBLE);
				} else {
					titleBar.tv_right.setVisibility(View.GONE);
				}
			} else {
				titleBar.tv_right.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// setNet runs on each restart, for example after returning from the edit screen.
		setNet();
	}
}
