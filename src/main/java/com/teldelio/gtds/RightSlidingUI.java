/*
 * Builds a ranking screen entirely in code: a white vertical LinearLayout holding a title bar, a
 * filter bar, a ListView and a hidden no-data view. init shows a loading dialog, builds the views
 * and fills the adapter from locally stored data through RankingInfoProtocol. setData then
 * refreshes the filter's detail rows and loads fresh data from the network. initData dismisses the
 * dialog and picks between the list and the no-data view. Filter clicks change the shared
 * rankingPath, mapvalue and map fields before reloading, so every later request reads the latest
 * choice.
 */
package com.teldelio.gtds;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.RankingBean;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.right.adapter.MainRightsAdapter;
import com.teldelio.gtds.right.protocol.RankingInfoProtocol;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.ItemRightTest;
import com.teldelio.gtds.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 侧滑菜单排行榜
 */
public class RightSlidingUI extends BaseUI {
	
	private LinearLayout view;
	private NoDataView noDataView;
	private DetilsTitle titles2;
	private TopFilterView topFilter;
	/**
	 * Detail rows for the filter bar; setData overwrites indexes 0 and 1, so this list must hold
	 * at least two entries.
	 */
	private List<List<Maps>> tfRanking = ItemRightTest.getMyRankingDetils();//排行榜头信息
    //存储点击信息
   	private HashMap<String, String>map=new HashMap<String, String>();
   	/**
   	 * Endpoint path for the ranking request, switched between the report and task rankings by
   	 * filter clicks.
   	 */
   	private String  rankingPath="index/reportRank";
   	private List<RankingBean>rankingList=new ArrayList<RankingBean>();
   	private RankingInfoProtocol rankingInfoProtocol;
    private MainRightsAdapter adapter;
	private ListView listview;
	/**
	 * Selected ranking kind, "report" or "task"; setData passes it when loading the status rows.
	 */
	private  String mapvalue="report";
	SpotsDialog loading;
	
	/**
	 * 初始化控件
	 */
	@Override
	protected void init() {
		super.init();
		
		// Created before setFilter runs because the TopFilterView receives this dialog; initData
		// dismisses it.
		loading = new SpotsDialog(this);
		loading.show();
		
		 view = new LinearLayout(UIUtils.getContext());
		 view.setBackgroundColor(UIUtils.getContext().getResources().getColor(R.color.white));
		 view.setOrientation(LinearLayout.VERTICAL);
		 view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    
		 //添加头部的view
		 setTitleBar();
		 view.addView(titles2.getmRootView());
		 //添加中间那块view
	     setFilter();
	     topFilter.setData(ItemRightTest.getMyRanking());//将一级标题的东西赋值进去
	     topFilter.setDetils(tfRanking);
	     view.addView(topFilter.getmRootView());
	     
	        //添加listView
	     listview=new ListView(this);
	     listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	     listview.setVerticalScrollBarEnabled(false);
	     view.addView(listview);
	     
	     
         //创建协议
		rankingInfoProtocol=new RankingInfoProtocol(rankingPath, map, this);
		// Cached data fills the list at once; the network result arrives later through setData.
		rankingList=rankingInfoProtocol.loadForLocal();//本地获取数据
		
		//设置适配器
		adapter=new MainRightsAdapter(this, rankingList, R.layout.main_right_item);
		listview.setAdapter(adapter);
		//添加无数据界面
		noDataView=new NoDataView(this, 4);
		// Stays hidden until isDate finds the list null or empty.
		noDataView.getmRootView().setVisibility(View.GONE);
		view.addView(noDataView.getmRootView());
		setContentView(view);
		
	}
    /**
     * 头部
     */
	private void setTitleBar()
	{
		titles2=new DetilsTitle()
		{
			@Override
			public void onClicks() {
			}
	        
		};
		titles2.tv.setText("排行榜");
		titles2.tv_right.setVisibility(View.GONE);
	}
	/**
	 * 筛选
	 */
	private void setFilter()
	 {
           topFilter = new TopFilterView(this,loading) {
			
			@Override
			public int setGridViewNumColumns() {
				return ItemRightTest.getMyRanking().size();
			}
			
			@Override
			public void onItemClick(Maps item) {
				
				rankingList = new ArrayList<RankingBean>();
				// The values "report" and "task" switch the endpoint and kind; any other item with
				// key k and value v only adds k=v to map, keeping the current path.
				if (item.getValue().equals("report")) {
					mapvalue = "report";
					rankingPath = "Index/reportRank";
				} else if (item.getValue().equals("task")) {
					mapvalue = "task";
					rankingPath = "Index/taskRank";
				} else {
					map.put(item.getKey(), item.getValue());
				}
				
				setNet();
			
			}
			
		};
		 
	 }
	
	@Override
	public void setData() {
		super.setData();
	    
	    // Index 0 gets the ranking types and index 1 the statuses for the current mapvalue, so a
	    // kind change shows matching statuses.
	    tfRanking.set(0, BaseTest.getRankingType("Index/getRankType"));
       tfRanking.set(1, BaseTest.getRankingStatus("Index/getRankStatus",mapvalue));
		
       getRanking();
	}
	
	
	//获取排行榜数据
	private void getRanking()
	{
		// A new protocol is built each time so it picks up the current rankingPath and map.
		rankingInfoProtocol=new RankingInfoProtocol(rankingPath,map,this);
		
			rankingList=new ArrayList<RankingBean>();
			// The list from loadNet replaces the empty one created on the line above.
			rankingList=rankingInfoProtocol.loadNet();
		
	
	}
	
	@Override
	protected void initData() {
		super.initData();
		 loading.dismiss();
		 // The filter is refreshed before isDate so both show the newly loaded state.
		 topFilter.refreshView();
	     isDate();
	}
	
	  /** 
     * 根据是否有数据进行不同的加载
     */
    private void isDate() {
        // A null list and a zero-size list both lead to the no-data view.
        if (rankingList != null&&rankingList.size()!=0) {
        	listview.setVisibility(View.VISIBLE);
		    noDataView.getmRootView().setVisibility(View.GONE);
		   adapter.onDateChange(rankingList);
		
        }
        else
        {
        	listview.setVisibility(View.GONE);
		    noDataView.getmRootView().setVisibility(View.VISIBLE);
		    noDataView.setData(R.drawable.no_mission_renwu);
			
        }
    }
	/** 
	 * 重写系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断当前是否是点击的返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出当前ui
			if (ContentFragment.mViewPager != null) {
				// Before finishing, the shared ViewPager in ContentFragment gets its adapter set
				// again.
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Action 1 is ACTION_UP; lifting a finger outside other views closes an open filter popup
		// and sets its tag to -1.
		if (1 == event.getAction()) {
			if (null != topFilter.mPopupWindow
					&& topFilter.mPopupWindow.isShowing()) {
				topFilter.tag = -1;
				topFilter.mPopupWindow.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}
	
}
