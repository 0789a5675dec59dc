/*
 * Order history screen built on the store layout. The grid, a divider view and ll_view are hidden,
 * and a plain list shows the orders instead. init shows a loading dialog and builds the title and
 * header. setData fetches "shop/orderList" from the network and resolves the currency name.
 * initData closes the dialog and puts the result into the header, the header's link text and the
 * list adapter. The header's right link opens the page on how to earn the currency.
 */
package com.teldelio.gtds.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.shop.adapter.MyStoreAdapter;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.MyStoreInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.HashMap;

/**
 * 订单记录
 * 
 */
public class OrderHistoryActivity extends BaseUI {

	private LinearLayout ll, ll_view;
	private View view;
	private DetilsTitle title;
	private ShopHeaderView shopHeader;
	private MyStoreAdapter adapter;
	private GridView listview_store;
	private ListView listview_store2;
	private SpotsDialog loadDialog;
	private GetGoldName name;
	private MyStoreInfoProtocol storeInfoProtocol;
	private MyStoreInfo temp = new MyStoreInfo();
	private String titlenames = "";
	private HashMap<String, String> map = new HashMap<String, String>();

	@Override
	protected void init() {
		super.init();
		// Must run before the title's root view is added to ll.
		setTitleBar();
		loadDialog = new SpotsDialog(this);
		loadDialog.show();
		name = new GetGoldName(this);
		setContentView(R.layout.my_store);
		view = findViewById(R.id.view);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_view = (LinearLayout)findViewById(R.id.ll_view);
		listview_store = (GridView) findViewById(R.id.listview_store);
		listview_store2 = (ListView) findViewById(R.id.listview_store2);
		// my_store holds both a GridView and a ListView, and this screen uses only the list.
		listview_store2.setVisibility(View.VISIBLE);
		listview_store.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		ll_view.setVisibility(View.GONE);
		
		// Starts with an empty MyStoreInfo; the orders arrive through SetOnDateChange in initData.
		adapter = new MyStoreAdapter(this, temp, "STORE_HISTORY");
		listview_store2.setAdapter(adapter);

		shopHeader = new ShopHeaderView() {
			@Override
			public void onRightClick() {
				super.onRightClick();
				Intent intent = new Intent(OrderHistoryActivity.this,
						GetPointsActivity.class);
				OrderHistoryActivity.this.startActivity(intent);
			}
		};

		shopHeader.title_img.setBackgroundResource(R.drawable.ico);

		ll.addView(title.getmRootView());
		ll.addView(shopHeader.getmRootView());
	}

	/**
	 * 设置标题详情页
	 */
	private void setTitleBar() {

		title = new DetilsTitle() {

			@Override
			public void onClicks() {

			}

		};
		title.setData("订单记录");
		title.tv_right.setVisibility(View.GONE);
	}

	@Override
	public void setData() {
		super.setData();
		getStoreHistoryDetails();
		titlenames = name.getGoldName();
	}

	private void getStoreHistoryDetails() {

		storeInfoProtocol = new MyStoreInfoProtocol("shop/orderList", map, this);
		temp = storeInfoProtocol.loadNet();

	}

	@Override
	protected void initData() {
		super.initData();
		loadDialog.dismiss();
		shopHeader.setData(temp);
		// With the name "云币" the link reads "如何获取云币". titlenames starts empty, so only the prefix
		// shows if setData has not set it.
		shopHeader.tv_right.setText("如何获取" + titlenames);
		adapter.SetOnDateChange(temp, "STORE_HISTORY");
	}

}
