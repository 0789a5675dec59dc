/*
 * Store home screen: a header with the user's store data, two tickers scrolling log entries, and a
 * grid of items. init shows a loading dialog and fills the header and tickers from locally stored
 * store info, so content is visible before the network answer. setData fetches "shop/index" from
 * the network into temp and resolves the currency name. initData closes the dialog and, when that
 * fetch gave a result, refreshes the header, title, tickers and grid. Tapping the header's right
 * link opens the order history, and tapping the header opens the points details.
 */
package com.teldelio.gtds.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.shop.adapter.MyStoreAdapter;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;
import com.teldelio.gtds.activity.shop.bean.MyStoreLog;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.MyStoreInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.view.widget.ScrollTextViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStoresUI extends BaseUI {
	
	private LinearLayout ll;
	private DetilsTitle title;
	private ShopHeaderView shopHeader;
	private GridView listview_store;
	private GetGoldName name;
	private MyStoreInfoProtocol storeInfoProtocol;
	MyStoreAdapter adapter;
	ScrollTextViewLayout singleScrollText;
	ScrollTextViewLayout singleScrollText1;
	SpotsDialog loadDialog;
	HashMap<String, String> map = new HashMap<String, String>();
	MyStoreInfo temp = new MyStoreInfo();
	public String r = "shop/index";
	TextView tv_content1,tv_content2;
	
	private String titlenames="云币";
	
	@Override
	protected void init() {
		name = new GetGoldName(this);
		super.init();
		loadDialog = new SpotsDialog(this);
		loadDialog.show();
		setTitleBar();
		
		storeInfoProtocol = new MyStoreInfoProtocol(r, map, this);
		
		setContentView(R.layout.my_store);
		
		ll = (LinearLayout) findViewById(R.id.ll);
		listview_store = (GridView) findViewById(R.id.listview_store);
		// The adapter keeps the empty MyStoreInfo it is given here, and reassigning temp later
		// does not reach it. The grid gets store data only through SetOnDateChange in initData.
		adapter = new MyStoreAdapter(this,temp,"MY_STORE");
		listview_store.setAdapter(adapter);
		
		singleScrollText = (ScrollTextViewLayout) findViewById(R.id.stv_text);
		singleScrollText1 = (ScrollTextViewLayout) findViewById(R.id.stv_text1);
		tv_content1 = (TextView) findViewById(R.id.tv_content1);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		storeInfoProtocol = new MyStoreInfoProtocol("shop/index", map, this);
		// Locally stored store info, used to fill the screen before the network data arrives.
		temp = storeInfoProtocol.loadForLocal();
		

		List<String> str = new ArrayList<String>();

		List<String> str1 = new ArrayList<String>();

		// Each log entry adds content1 to the first list and content2 to the second, in the same
		// order, so index i in both tickers comes from the same entry. A null or empty log leaves
		// both lists empty.
		if (temp.getLog()==null||temp.getLog().size()==0) {

		} else {

			for (int i = 0; i < temp.getLog()
					.size(); i++) {

				str.add(((MyStoreLog) temp.getLog()
						.get(i)).getContent1());
				str1.add(((MyStoreLog) temp.getLog()
						.get(i)).getContent2());

			}

		}

		// The tickers get text only when there is at least one entry; otherwise they are not
		// touched.
		if (str.size() != 0&&str!=null) {

			String[] strarray = str.toArray(new String[str.size()]);

			String[] strarray1 = str1.toArray(new String[str1.size()]);

			singleScrollText.setTextArray(strarray);
			singleScrollText1.setTextArray(strarray1);

			
		}
		
		shopHeader = new ShopHeaderView(){
			@Override
			public void onRightClick() {
				super.onRightClick();
				Intent intent = new Intent(MyStoresUI.this,OrderHistoryActivity.class);
				MyStoresUI.this.startActivity(intent);
			}
			
			@Override
			public void onHeaderClick() {
				super.onHeaderClick();
				Intent intent = new Intent(MyStoresUI.this,PointsDetailsActivity.class);
				MyStoresUI.this.startActivity(intent);
			}
			
		};
		// Same header text and icon as initData sets, applied here so the view built from stored
		// data is complete before the refresh.
		shopHeader.setData(temp);
		shopHeader.tv_right.setText("兑换记录");
		shopHeader.title_img.setBackgroundResource(R.drawable.exchange_record);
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
		title.tv_right.setVisibility(View.GONE);

	}
	
	@Override
	public void setData() {
		super.setData();
		getStoreDetails();
		titlenames = name.getGoldName();
	}
	
	private void getStoreDetails() {
		
		storeInfoProtocol = new MyStoreInfoProtocol(
				"shop/index", map, this);
		// May yield null. initData then skips the refresh, and the content set in init stays
		// shown.
		temp = storeInfoProtocol.loadNet();
	}

	@Override
	protected void initData() {
		super.initData();
		// Dismissed whether or not the fetch produced data.
		loadDialog.dismiss() ;
		if(temp!=null){
			shopHeader.setData(temp);
			shopHeader.tv_right.setText("兑换记录");
			shopHeader.title_img.setBackgroundResource(R.drawable.exchange_record);
			// titlenames defaults to "云币", so the title reads "云币商城" unless setData resolved
			// another name.
			title.setData(titlenames+"商城");
			List<String> str = new ArrayList<String>();

			List<String> str1 = new ArrayList<String>();

			if (temp.getLog()==null||temp.getLog().size()==0) {

			} else {

				for (int i = 0; i < temp.getLog()
						.size(); i++) {

					str.add(((MyStoreLog) temp.getLog()
							.get(i)).getContent1());
					str1.add(((MyStoreLog) temp.getLog()
							.get(i)).getContent2());

				}

			}

			if (str != null && str.size() != 0) {

				String[] strarray = str.toArray(new String[str.size()]);

				String[] strarray1 = str1.toArray(new String[str1.size()]);

				singleScrollText.setTextArray(strarray);
				singleScrollText1.setTextArray(strarray1);

			}
			// Hands the fresh data to the grid in "MY_STORE" mode, the same mode the adapter was
			// built with.
			adapter.SetOnDateChange(temp,"MY_STORE");
		}
		
	}

}
