/*
 * Shows a paged list of notices with pull-to-refresh and load-more, filtered between all notices
 * and the user's own through the title-bar spinner. initView builds the layout in code (title bar,
 * divider, list, empty-state view) and seeds the adapter from data loaded locally by
 * NoticeProtocol.loadForLocal. setData fetches the current page into temp, and initData appends
 * temp to info1, which keeps accumulating pages until a refresh or filter change replaces it. The
 * shared map carries the request parameters, "mine" for the filter and "page" for paging, while
 * page, totalPage and count hold the paging state between callbacks.
 */
package com.teldelio.gtds.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.notice.adapter.NoticeAdapter;
import com.teldelio.gtds.activity.notice.protocol.NoticeProtocol;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.NewNoticeList;
import com.teldelio.gtds.bean.newbean.NoticeInfo;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.NoticeTest;
import com.teldelio.gtds.title.TitleBar;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.HashMap;
import java.util.List;

public class NoticeUI extends BaseUI implements Zks_FL_ListView.ILoadListener, Zks_FL_ListView.IReflashListener {
	private Zks_FL_ListView listview;
	private NoticeAdapter adapter;

	private LinearLayout view;
	private NewNoticeList temp;
	private NoDataView noDataView;
	private TitleBar titlebar;
	SpotsDialog loading;

	NewNoticeList info = new NewNoticeList();
	NewNoticeList info1 = new NewNoticeList();
	private NoticeProtocol mi;
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Route sent for every list request, passed to each NoticeProtocol created here.
	 */
	public String r = "Article/manage";
	public String tags = "0";

	@Override
	protected void initView() {
		super.initView();
		loading = new SpotsDialog(this);
		mi = new NoticeProtocol(r, map, this);
		info = new NewNoticeList();
		view = new LinearLayout(UIUtils.getContext());
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		noDataView=new NoDataView(NoticeUI.this, 3);
		setTitleBar();
		titlebar.setData(titletask);
		view.addView(titlebar.getmRootView());
		
		//线 
		View views =new View(UIUtils.getContext());
		views.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		views.setBackgroundColor(getResources().getColor(R.color.view_backgrounds));
		view.addView(views);
		listview = new Zks_FL_ListView(NoticeUI.this);
		listview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listview.setReflshInterface(this);
		listview.setLoadInterface(this);
		mi = new NoticeProtocol(r, map, this);
		// Locally stored notices fill the list until the first network page arrives; the adapter
		// later receives new lists through onDateChange.
		info = mi.loadForLocal();
		adapter = new NoticeAdapter(this, info.getData(),R.layout.listitem_main);
		listview.setAdapter(adapter);
		view.addView(listview);
		// Starts with the click handler for the all-notices filter, matching spinner position 0.
		onclick(0);
		// The empty-state view sits below the list and stays hidden until isData finds no rows.
		noDataView.getmRootView().setVisibility(View.GONE);
		view.addView(noDataView.getmRootView());
		addDestoryActivity(this);
		loading.show();
		setContentView(view);
	
	}


	private void setTitleBar() {
		titlebar = new TitleBar(this, loading) {
			@Override
			public void setOnClickImage() {
				super.setOnClickImage();
				Bundle bundle=new Bundle();
				bundle.putString("tag", "0");
				Intent intent=new Intent(NoticeUI.this,CreateNewNoticeActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				super.onItemClick(parent, view, position, id);
				// Drops the pages gathered so far and re-enables load-more before the filter
				// switches and a fresh request goes out.
				info1 = new NewNoticeList();
				listview.setLoad(true);
				switch (position) {
				// Position 0 sends mine="0" and opens details tagged "all"; position 1 sends
				// mine="1" and tags them "my", which makes the detail screen show edit and delete.
				case 0:
					setTitleFilterData("0");
					onclick(0);
					break;
				case 1:
					setTitleFilterData("1");
					onclick(1);
					break;
				}
				setNet();
			}
		};
		titlebar.setImageViewId(R.drawable.add);
	}
	private int currentpage=0;
	// 条目点击事件
	private void onclick(final int type) {

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the page that holds the tapped row; if everyPageNum were 10, position 23
				// would give 23/10+1 = 3.
				currentpage=position/MyCookieStore.everyPageNum+1;
				switch (type) {
				case 0:
					Intent intent=new Intent(NoticeUI.this,NoticeWebDetilsUI.class);
					Bundle bundle=new Bundle();
					bundle.putString("tag", "all");
					// The list reports positions one higher than the data index, so position 1
					// opens the first notice; info is the same object as info1 after initData.
					bundle.putString("id", ((NoticeInfo) info.getData().get(position - 1))
							.getId());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 1: 
					Intent intent1=new Intent(NoticeUI.this,NoticeWebDetilsUI.class);
					Bundle bundle1=new Bundle();
					bundle1.putString("id", info.getData().get(position - 1).getId());
					bundle1.putString("tag", "my");
					intent1.putExtras(bundle1);
					startActivity(intent1);
					break;
				}
			}

		});

	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		loading.dismiss();
		// onReflash, called next, overwrites "page" with 1, so this value does not reach the
		// request.
		map.put("page", currentpage+"");
		onReflash();
	}

	@Override
	public void setData() {
		super.setData();
		allMisDetils.set(0, BaseTest.getNoticeItemDetlis());
		getMyMission();
	}
	

	private List<List<Maps>> allMisDetils = NoticeTest.getAllDetils();
	private List<TitleBarInfo> titletask = NoticeTest.getNotic();

	@Override
	protected void initData() {
		super.initData();
		if (temp != null) {
			// count is the number of rows in the page just fetched, and it is passed to the list
			// after loading.
			count = temp.getData().size();
			info1.getData().addAll(temp.getData());
			info1.setShowAddButton(temp.getShowAddButton());
			// The total page count is read from the first item; an empty result gives 0, which
			// makes onLoad stop asking for more.
			totalPage = Integer.valueOf(info1.getData().size() != 0 ? info1.getData().get(0).getTotalPage() : "0");
		}

		loading.dismiss();
		// info now refers to the same object as info1, so later appends to info1 also change what
		// item clicks read.
		info = info1;
		isData();
		adapter.onDateChange(info.getData());
		listview.setCount(count);
		listview.reflashComplete();
		listview.loadComplete();
		// A missing or false showAddButton hides the add icon; when two filter entries exist it
		// drops the second, leaving only all notices and disabling the spinner.
		if(info1.getShowAddButton()==null || !info1.getShowAddButton()){
			titlebar.iv.setVisibility(View.GONE);
			if(titlebar.getData().size()==2){
				((List) titlebar.getData()).remove(1);
				titlebar.rl.setClickable(false);
				titlebar.img_spinner.setVisibility(View.GONE);
			}
		}
	}

	private void isData() {
		if (info.getData().size() == 0) {
			listview.setVisibility(View.GONE);
			noDataView.getmRootView().setVisibility(View.VISIBLE);
			noDataView.setData(R.drawable.no_mission_renwu);
			// Only an explicit false hides the create link in the empty view, while null leaves it
			// as it is.
			if(info1.getShowAddButton()!=null && !info1.getShowAddButton()){
				noDataView.lin_create.setVisibility(View.GONE);
			}
		} else {
			listview.setVisibility(View.VISIBLE);
			noDataView.getmRootView().setVisibility(View.GONE);
		}
	}


	private int page = 1;
	private int count;
	int totalPage = 0;
	// 下拉刷新
	@Override
	public void onReflash() {
		// Refresh resets paging to page 1 and starts a new accumulator, so the next initData
		// replaces the list instead of appending to it.
		listview.setCount(MyCookieStore.everyPageNum);
		listview.setLoad(true);
		page = 1;// 从第一页开始
		info1 = new NewNoticeList();
		map.put("page", page + "");
		setNet();
	}

	// 上拉加载
	@Override
	public void onLoad() {
		Log.d("LOAD", "page=" + page + "   totalPage=" + totalPage);
		// Fetches the next page while pages remain; for example, page 3 of totalPage 3 stops and
		// turns load-more off.
		if (page < totalPage) {
			page = page + 1;
			map.put("page", page + "");
			setNet();
		} else {
			listview.loadComplete();
			listview.setLoad(false);
		}
	}


	private void setTitleFilterData(String rs) {
		// Clearing map discards the previous filter and page number, and page is reset to 1 to
		// match.
		map.clear();
		map.put("mine", rs);
		page = 1;
		listview.setAdapter(adapter);
	}

	private void getMyMission() {
		mi = new NoticeProtocol(r, map, this);
		temp = new NewNoticeList();
		temp = mi.loadNet();
		
	}

	// 按返回键，执行
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ContentFragment.mViewPager != null) {
				// When ContentFragment's shared pager exists, its adapter is set again before this
				// screen finishes.
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 点击屏幕，执行 标题spinner 隐藏item
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lifting a touch that reaches the activity closes the filter popup if it is open.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (titlebar.mPopupWindow != null
					&& titlebar.mPopupWindow.isShowing()) {
				titlebar.mPopupWindow.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}
	

}
