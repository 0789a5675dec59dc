/*
 * Shows a points detail screen: a title bar and a shop header stacked above a timeline list, all
 * filled from one MyStoreInfo loaded from shop/detail. init builds the views, shows a loading
 * dialog and gives the adapter an empty MyStoreInfo. setData loads the record and the gold name,
 * and initData closes the dialog and pushes both into the header, title and adapter. initData
 * therefore shows temp and titlenames as setData left them.
 */
package com.teldelio.gtds.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.shop.adapter.TimelineAdapter;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.MyStoreInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.HashMap;
import java.util.List;

public class PointsDetailsActivity extends BaseUI {

	private DetilsTitle title; 
	private ShopHeaderView sh;
	private LinearLayout ll;
	private ListView listView;
	private MyStoreInfoProtocol mi;
	private GetGoldName name;
	private TimelineAdapter timelineAdapter;
	MyStoreInfo temp = new MyStoreInfo();
	HashMap<String, String> map = new HashMap<String, String>();
	private BitmapUtils bt;
	private String titlenames = "";
	List<String> data;
	SpotsDialog loadDialog;
	@Override
	protected void init() {
		super.init();
		// Must run before title's root view is added below, since title is only assigned here.
		setTitleBar();
		name=new GetGoldName(this);
		loadDialog = new SpotsDialog(this);
		loadDialog.show();

		bt=new BitmapUtils(this);
		setContentView(R.layout.points_details);
		ll=(LinearLayout) findViewById(R.id.ll);
		listView=(ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		timelineAdapter = new TimelineAdapter(this, temp,titlenames);
		listView.setAdapter(timelineAdapter);
		// Tapping the header's right-hand area opens GetPointsActivity.
		sh=new ShopHeaderView(){
			public void onRightClick() {
				super.onRightClick();
				Intent intent=new Intent(PointsDetailsActivity.this, GetPointsActivity.class);
				startActivity(intent);
			}
		};
		sh.title_img.setBackgroundResource(R.drawable.ico);
		ll.addView(title.getmRootView());
		ll.addView(sh.getmRootView());
	}

	private void setTitleBar() {
		title = new DetilsTitle(){
			public void onClicks() {
			}
			
		};
		title.tv_right.setVisibility(View.GONE);
	}

	@Override
	public void setData() {
		super.setData();
		getPointsDetails();
		// Read after the load and used only in initData, to label the title, the header link and
		// the timeline.
		titlenames=name.getGoldName();
		
	}
	
	private void getPointsDetails() {
		mi = new MyStoreInfoProtocol("shop/detail", map, this);
		temp = mi.loadNet();
	}

	
	@Override
	protected void initData() {
		super.initData();
		loadDialog.dismiss();
		sh.setData(temp);
		
		title.setData(titlenames+"详情");
		
		sh.tv_right.setText("如何获取"+titlenames);
		
		// The adapter was built with the empty placeholder record; this hands it the loaded record
		// and name.
		timelineAdapter.onDateChange(temp,titlenames);
	}
	
}
