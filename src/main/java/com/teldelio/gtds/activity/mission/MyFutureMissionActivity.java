/*
 * Shows a paged list of upcoming tasks, fetched from a route passed in the launching intent, with
 * pull-to-refresh and load-more. init builds the layout in code and shows a loading dialog that
 * initData dismisses. getFutureMission appends each fetched page to info1, and initData hands
 * info1 to the adapter. Refresh and load store the page number in the shared request map before
 * calling setNet. Tapping a row opens a details screen with that item's fields.
 */
package com.teldelio.gtds.activity.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.activity.mission.bean.MyMissionItem;
import com.teldelio.gtds.adapter.MyMissionItemAdapter;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.MissionInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.HashMap;

/**
 * 我的未来计划
 */
public class MyFutureMissionActivity extends BaseUI implements Zks_FL_ListView.ILoadListener, Zks_FL_ListView.IReflashListener, AdapterView.OnItemClickListener,
		View.OnClickListener {

	private Zks_FL_ListView listview;
	private MyMissionItemAdapter adapter;
	SpotsDialog loading;

	MissionInfo info = new MissionInfo();
	MissionInfo info1 = new MissionInfo();
	HashMap<String, String> map = new HashMap<String,String>();//请求参数
	private int page =1;
	private LinearLayout view;
	int totalPage = 0;
	private String num;
	/**
	 * Default route, replaced in init by the intent's "r" extra.
	 */
	private String r = "task/IndexFuture";
	@Override
	protected void init() {
		String num = getIntent().getExtras().getString("num");
		r = getIntent().getExtras().getString("r");
		System.out.println("&&&&&&&&&&&&"+r);
		loading = new SpotsDialog(this);
		// The dialog is shown here and dismissed only in initData.
		loading.show();
		super.init();
		//创建根布局
		view = new LinearLayout(UIUtils.getContext());
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

		//加载标题
		DetilsTitle tit = new DetilsTitle() {
			
			@Override
			public void onClicks() {
				
			}
		};
		// The title shows the count passed in the intent's "num" extra.
		tit.setData("明天/后天的任务("+num+")");
		tit.tv_right.setVisibility(View.GONE);
		view.addView(tit.getmRootView());

		listview = new Zks_FL_ListView(this);
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		listview.setReflshInterface(this);	//下拉刷新监听
		listview.setLoadInterface(this);	//上拉加载监听
		info  = new MissionInfo();
		// The adapter starts with an empty MissionInfo; initData swaps in the loaded data.
		adapter  = new MyMissionItemAdapter(this, info,"02");
		listview.setAdapter(adapter);		//配置适配器
		listview.setOnItemClickListener(this);	//配置条目点击监听

		view.addView(listview);
		setContentView(view);
		BaseUI.addDestoryActivity(this);
	}

	@Override
	public void setData() {
		getFutureMission();
		super.setData();
	}


	/**
	 * 获取未来的计划
	 */
	private void getFutureMission() {
		// The map has no "page" key until the first refresh or load, so the first request sends no
		// page parameter.
		MissionInfoProtocol mi = new MissionInfoProtocol(r,map,this);
		MissionInfo temp = mi.loadNet();
		if(temp!=null){
			// Results are appended, so pages accumulate in info1 until onReflash replaces it with
			// a new object.
			info1.getData().addAll(temp.getData());
			info1.setNofinish_task(temp.getNofinish_task());
			// The page count is read as a string from the first item; with no data it is 0, so
			// onLoad never advances.
			totalPage = Integer.valueOf(info1.getData().size()!=0?info1.getData().get(0).getTotalPage():"0");
		}
	}


	@Override
	protected void initData() {
		super.initData();

		loading.dismiss();
		// From here info and info1 are the same object, so later appends also show in info until a
		// refresh.
		info = info1;
		adapter.onDateChange(info, "0");
		listview.reflashComplete();//关闭头部
		listview.loadComplete();

	}

	@Override
	public void onReflash() {
		page = 1;
		// A fresh object drops the accumulated pages instead of appending page 1 to them again.
		info1 = new MissionInfo();
		map.put("page", new StringBuilder(String.valueOf(page)).toString());
		setNet();

	}

	@Override
	public void onLoad() {
		// With totalPage 3, page goes 1 to 2 to 3; after that only the footer is closed.
		if(page < totalPage){
			page ++;
			map.put("page", new StringBuilder(String.valueOf(page)).toString());
			setNet();
		}else{
			listview.loadComplete();
		}
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back://返回键
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this,MissionWebDetailsUI.class);
			// The list position is shifted by one, so list position 1 maps to data index 0.
			bundle.putString("id", info.getData().get(position-1).getId().toString());
			bundle.putString("status", info.getData().get(position-1).getStatus());
			bundle.putString("role", info.getData().get(position-1).getRole());
			bundle.putString("is_examine", info.getData().get(position-1).getIs_examine());
			bundle.putString("tag", "my");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
}
