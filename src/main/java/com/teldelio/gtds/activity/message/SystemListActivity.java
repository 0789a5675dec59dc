/*
 * Lists system messages and opens one in SystemWebDetailUI when tapped. The list first fills from
 * the protocol's local copy, and setData swaps temp for the network result. initData then hides
 * the loading dialog, switches between the list and the empty view, and hands temp to the adapter.
 * The click handler indexes the same temp, so row positions map straight into it.
 */
package com.teldelio.gtds.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.message.protocol.SystemMessageProtocol;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.adapter.SystemMessageAdapter;
import com.teldelio.gtds.bean.newbean.SystemMessageInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemListActivity extends BaseUI implements OnClickListener {
	
	private LinearLayout linear_back;
	private RelativeLayout rel_report, rel_center;
	private LinearLayout no_view;
	private ImageView img_view;
	private TextView textview;
	private ListView list_sy;
	private NoDataView noDataView;

	MessageProtocol protocol = new MessageProtocol();
	private 	SystemMessageProtocol  sProtocol;
	private SystemMessageAdapter adapter;// 消息适配器
	private List<SystemMessageInfo> temp;
	private  HashMap<String, String> map = new HashMap<String, String>();
	
	SpotsDialog loading;
	
	@Override
	protected void initView() {
		super.initView();
		// This loading dialog is dismissed only in initData.
		loading = new SpotsDialog(this);
		loading.show();
		addDestoryActivity(this);
		setContentView(R.layout.system_list);
		linear_back = (LinearLayout)findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
			linear_back.setOnClickListener(this);
		rel_center = (RelativeLayout)findViewById(R.id.rel_center);
		rel_report = (RelativeLayout)findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView)findViewById(R.id.textview);
		textview.setText("系统消息");
		img_view = (ImageView)findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_center.setVisibility(View.VISIBLE);
		
		list_sy = (ListView) findViewById(R.id.list_sy);
		sProtocol = new SystemMessageProtocol("sysMessage/index", map, this);

		// loadForLocal supplies the stored list for the first display.
		temp= sProtocol.loadForLocal();
		adapter	= new SystemMessageAdapter(this, temp);
		list_sy.setAdapter(adapter);

		noDataView = new NoDataView(this, 6);
		noDataView.getmRootView().setVisibility(View.GONE);
		
		no_view = (LinearLayout) findViewById(R.id.no_view);
		no_view.addView(noDataView.getmRootView() );
	
		onclick();
		
	}

	@Override
	public void setData() {
		super.setData();
		getSystem();
	}

	@Override
	protected void initData() {
		super.initData();
		
		loading.dismiss();
		// isData runs first so the visible widget matches temp. The adapter then gets the same
		// list the click handler reads.
		isData();
		adapter.setChangeDate(temp);
		
	}

	/** 判断是否有数据，有则显示，无则空数据页*/
	private void isData(){

		// Null is treated like an empty list, so a missing load shows the no-data page with its
		// image and without the create button.
		if (temp==null||temp.size() == 0) {
			list_sy.setVisibility(View.GONE);
			no_view.setVisibility(View.VISIBLE);

			noDataView.getmRootView().setVisibility(View.VISIBLE);

			noDataView.setData(R.drawable.no_mission_renwu);

			noDataView.lin_create.setVisibility(View.GONE);
			
		}else {
			list_sy.setVisibility(View.VISIBLE);
			no_view.setVisibility(View.GONE);
			noDataView.getmRootView().setVisibility(View.GONE);
		}
			
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
		finish();
			break;

		default:
			break;
	}
	}
	// list_item 的点击事件
	private void onclick() {
		list_sy.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(SystemListActivity.this,SystemWebDetailUI.class);
				Bundle bundle = new Bundle();
				// arg2 is the tapped row, used directly as an index into temp.
				bundle.putString("id", temp.get(arg2).getId());
				intent.putExtras(bundle);
				startActivity(intent);

			}

		});

	}

	// 获取系统信息消息
	private void getSystem() {

		// Each refresh builds a new protocol with the same route and the empty map, and loadNet's
		// result replaces temp.
		sProtocol = new SystemMessageProtocol("sysMessage/index", map, this);
		temp = new ArrayList<SystemMessageInfo>();
		temp = sProtocol.loadNet();

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// setNet, inherited from BaseUI, runs each time the user comes back to this screen.
		setNet();
	}
}
