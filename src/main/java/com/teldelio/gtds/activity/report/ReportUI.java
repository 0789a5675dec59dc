/*
 * Lists reports in one of four title-bar tabs, each bound to a request path, narrowed by a top
 * filter view and paged by two pull-to-refresh lists. Shared state drives every load: r is the
 * request path, map the query parameters, page the current page, temp the last fetched page, info1
 * the pages gathered so far, and info what the adapters show. Tab clicks, filter clicks, refresh
 * and load-more change r, map or page and then call setNet. setData fetches nav counts and a page
 * into temp, and initData appends temp to info1 and refreshes both adapters. Only one list is
 * visible at a time, chosen by r.
 */
package com.teldelio.gtds.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.AllMissionDetailsActivity;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.adapter.MyReportItemAdapter;
import com.teldelio.gtds.adapter.ReportAllAdapters;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.ReportInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.ReportTest;
import com.teldelio.gtds.title.TitleBar;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportUI extends BaseUI implements Zks_FL_ListView.ILoadListener,Zks_FL_ListView.IReflashListener
{
	
	private TitleBar titlebar;
	private TopFilterView tf;
	private Zks_FL_ListView listview;
	private Zks_FL_ListView listviewStaff;
	private NoDataView noDataView;
	private MyReportItemAdapter adapter;
	private ReportAllAdapters alladapter;
	
	/**
	 * Current request path; changed by tab and filter clicks and read by the click handlers and by
	 * initData to choose the visible list.
	 */
	private String r="report/index";
	private ReportInfoProtocol mi;
	ReportInfo info=new ReportInfo();

	/**
	 * Gathers pages across load-more calls; it is replaced by an empty ReportInfo on refresh, tab
	 * switch and filter change, so a new query starts from nothing.
	 */
	ReportInfo info1=new ReportInfo();
	private int page=1;
	/**
	 * Taken from the first gathered entry's getTotalPage, or 0 when nothing is gathered; onLoad
	 * compares page against it.
	 */
	int totalPage=0;
	HashMap<String,String> map=new HashMap<String,String>();
	private List<List<Maps>> allMisDetils=ReportTest.getPandectReportDetil();
	private List<List<Maps>> otherMisDetils=ReportTest.getMyReportDetil();
	private List<TitleBarInfo> titleReport=ReportTest.getReport();
	SpotsDialog loading ;
	/**
	 * Nav counts for the title bar; isData removes entries whose hide flag is "1" before initData
	 * shows them.
	 */
	private List<TitleBarInfo> num=new ArrayList<TitleBarInfo>();
	/**
	 * Stays null until the first network fetch, and then initData skips the merge.
	 */
	private ReportInfo temp;
	private int count=0;
	@Override
	protected void initView() 
	{
		super.initView();
		loading=new SpotsDialog(this);
		mi=new ReportInfoProtocol(r,map,this);
		LinearLayout view=new LinearLayout(UIUtils.getContext());
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

		setFilter();
		setTitleBar();
		tf.setData(ReportTest.getMyReport());
		tf.setDetils(otherMisDetils);
		titlebar.setData(titleReport);
		view.addView(titlebar.getmRootView());
		view.addView(tf.getmRootView());
		noDataView=new NoDataView(this,1);
		listview=new Zks_FL_ListView(this);
		listview.setFooterDividersEnabled(false);
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		listview.setReflshInterface(this);
		listview.setLoadInterface(this);
		
		listviewStaff=new Zks_FL_ListView(this);
		listviewStaff.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		listviewStaff.setReflshInterface(this);
		listviewStaff.setLoadInterface(this);
		mi=new ReportInfoProtocol(r, map, this);
		// Cached data fills both adapters before any network result arrives.
		info=mi.loadForLocal();
		
		adapter=new MyReportItemAdapter(ReportUI.this,info,"TAG_REPORT");
		listview.setAdapter(adapter);
		alladapter=new ReportAllAdapters(ReportUI.this,info);
		listviewStaff.setAdapter(alladapter);
		listviewStaff.setVisibility(View.GONE);
		view.addView(listview);
		view.addView(listviewStaff);
		noDataView.getmRootView().setVisibility(View.GONE);
		view.addView(noDataView.getmRootView());
		addDestoryActivity(this);
		loading.show();
		setContentView(view);
		// Installs the click handlers for tab 0, the tab whose path matches the initial r.
		onclick(0);
	}
	/**
	 * type matches the title-bar tab position, so the handlers are reinstalled on each tab switch
	 * to capture the new type. The handlers read info when a row is clicked, not when they are
	 * installed, so they always use the currently shown data.
	 */
	private void onclick(final int type) {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List position 1 maps to data index 0, so every lookup here subtracts one.
				if (info.getData().get(position-1).getRed_point().equals("1")) 
				{
					ImageView iv2_rd2=(ImageView) view.findViewById(R.id.iv_rd2);
					iv2_rd2.setVisibility(View.GONE);
				}
				switch (type) {
				case 0:
					// An is_edit of 1 opens the edit screen with id and title, 0 opens the web
					// detail with the row's status, and any other value does nothing.
					if (info.getData().get(position-1).getIs_edit()==1) {
						Intent intent=new Intent(ReportUI.this,EditReportActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("id", info.getData().get(position-1).getId());
						String title=info.getData().get(position-1).getTitle();
						bundle.putString("title", title);
						intent.putExtras(bundle);
						startActivity(intent);
					}else  if(info.getData().get(position-1).getIs_edit()==0){
						Intent intent=new Intent(ReportUI.this, ReportWebDetilsUI.class);
						intent.putExtra("id", info.getData().get(position-1).getId());
						intent.putExtra("status", info.getData().get(position-1).getStatus());
						startActivity(intent);
					}
					break;
				case 1:
					Intent intent1=new Intent(ReportUI.this, ReportWebDetilsUI.class);
					intent1.putExtra("id", info.getData().get(position-1).getId());
					intent1.putExtra("status", "");
					startActivity(intent1);
					break;
				case 2:
					Intent intent2=new Intent(ReportUI.this, ReportWebDetilsUI.class);
					intent2.putExtra("id", info.getData().get(position-1).getId());
					intent2.putExtra("status", "");
					startActivity(intent2);
					break;
				case 3:
					// Tab 3 acts only while r is still "Report/overview"; after a filter sets r to
					// another path, clicks on this tab do nothing.
					if (r.equals("Report/overview")) {
						Intent intent3=new Intent(ReportUI.this, ReportWebDetilsUI.class);
						intent3.putExtra("id", info.getData().get(position-1).getId());
						intent3.putExtra("status", "");
						startActivity(intent3);
					}
					break;

				default:
					break;
				}
			}
		});
		// Staff rows open mission details keyed by the row's uid, with tag_class "REPORT" and tag
		// 0.
		listviewStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ReportUI.this, AllMissionDetailsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("tag_class", "REPORT");
				bundle.putString("id", info.getData().get(position-1).getUid());
				bundle.putInt("tag", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void setTitleBar()
	{
		titlebar=new TitleBar(ReportUI.this, loading) 
		{
			@Override
			public void setOnClickImage() 
			{
				super.setOnClickImage();
				Intent intent=new Intent(ReportUI.this, NewReportActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("class", "new");
				intent.putExtras(bundle);
				ReportUI.this.startActivity(intent);
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				super.onItemClick(parent, view, position, id);
				// Clearing info1 and re-enabling load-more makes the new tab start from an empty
				// list instead of appending to the previous tab's pages.
				info1=new ReportInfo();
				listview.setLoad(true);
				listviewStaff.setLoad(true);
				switch (position) {
				case 0:
					setTitleFilterData(ReportTest.getMyReport(),otherMisDetils,"report/index");
					onclick(0);
					break;
				case 1:
					setTitleFilterData(ReportTest.getMyReport(),otherMisDetils,"Report/examineList");
					onclick(1);
					break;
				case 2:
					setTitleFilterData(ReportTest.getMyReport(),otherMisDetils,"Report/copyList");
					onclick(2);
					break;
				case 3:
					// Tab 3 uses the overview filter options and allMisDetils; tabs 0 to 2 share
					// the my-report options and otherMisDetils.
					setTitleFilterData(BaseTest.getStringReportType(1),allMisDetils,"Report/overview");
					onclick(3);
					break;
				default:
					break;
				}
				ReportUI.this.setNet();
			}
		};
		titlebar.setImageViewId(R.drawable.add);
	}
	/**
	 * Switching tabs drops every filter and page parameter by clearing map, then points r at the
	 * tab's path and shows cached data until the network load finishes.
	 */
	private void setTitleFilterData(List<Maps> maps,List<List<Maps>> missionDetils,String path)
	{
		tf.setData(maps);
		tf.setDetils(missionDetils);
		map.clear();
		r=path;
		page=1;
		info=mi.loadForLocal();
	}
	private void setFilter() 
	{
		// A filter item whose key is "r" switches the request path and its option set: options 1
		// for "Report/overview", options 2 for any other path. Any other key becomes a query
		// parameter.
		tf=new TopFilterView(ReportUI.this, loading) 
		{
			@Override
			public int setGridViewNumColumns() 
			{
				// The grid gets as many columns as there are my-report filter entries.
				return ReportTest.getMyReport().size();
			}
			@Override
			public void onItemClick(Maps item) 
			{
				info1=new ReportInfo();
				listview.setLoad(true);
				listviewStaff.setLoad(true);
				page=1;
				map.put("page", "1");
				if (item.getKey().equals("r"))
				{
					r=item.getValue();
					if (item.getValue().equals("Report/overview")) 
					{
						tf.setData(BaseTest.getStringReportType(1));
					}else
					{
						tf.setData(BaseTest.getStringReportType(2));
					}
				}else
				{
					map.put(item.getKey(), item.getValue());
				}
				// A no_day of -1 means no day filter, so the key is removed rather than sent.
				if (tf.no_day!=-1) 
				{
					map.put("no_day", tf.no_day+"");
				}else
				{
					map.remove("no_day");
				}
				info=mi.loadForLocal();
				ReportUI.this.setNet();
			}
		};
	}
	@Override
	protected void initData() 
	{
		super.initData();
		if (temp!=null) 
		{
			// count is the size of the last fetched page and goes to the list's setCount.
			count=temp.getData().size();
			listview.setCount(count);
			info1.getData().addAll(temp.getData());
			info1.setNofinish(temp.getNofinish());
			// For example, if the first fetch returns 10 entries and the first has totalPage 3,
			// then onLoad allows pages 2 and 3 and then stops.
			totalPage=info1.getData().size()!=0 ? (info1.getData().get(0).getTotalPage()) :0;
		}
		info=info1;
		tf.refreshView();
		if (num!=null) 
		{
			titlebar.setData(num);
		}
		isData();
		// Only the exact, case-sensitive path "report/UserOverview" uses the staff list; every
		// other path uses the report list.
		if (!r.equals("report/UserOverview")) 
		{
			listview.setVisibility(View.VISIBLE);
			listviewStaff.setVisibility(View.GONE);
		}else 
		{
			listview.setVisibility(View.GONE);
			listviewStaff.setVisibility(View.VISIBLE);
			
		}
		// With no data, both lists are hidden, overriding the choice just made.
		if (info==null||info.getData()==null || info.getData().size()==0) 
		{
			listviewStaff.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
		}
		// A non-zero unfinished count is appended to the title bar.
		if (info.getNofinish()!=null&&!info.getNofinish().equals("0")) 
		{
			titlebar.addString(info.getNofinish());
		}
		adapter.onDateChange(info, "TAG_REPORT");
		alladapter.onDateChange(info);
		
		// Both lists end their refresh and load indicators whichever one is visible, so neither
		// keeps spinning after a tab switch.
		listviewStaff.reflashComplete();
		listviewStaff.loadComplete();
		listview.reflashComplete();
		listview.loadComplete();
		loading.dismiss();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loading.dismiss();
		
	}
	
	private void isData()
	{
		if (info==null||info.getData()==null || info.getData().size()==0) 
		{
			listview.setVisibility(View.GONE);
			listviewStaff.setVisibility(View.GONE);
			noDataView.getmRootView().setVisibility(View.VISIBLE);
			noDataView.setData(R.drawable.no_mission_renwu);
		}else
		{
			listview.setVisibility(View.VISIBLE);
			listviewStaff.setVisibility(View.VISIBLE);
			noDataView.getmRootView().setVisibility(View.GONE);
		}
		List<TitleBarInfo> titlenum=num;
		// For hide flags ["1","1","0"], index 0 is removed twice and the last entry stays, leaving
		// one entry.
		for (int i = 0; titlenum!=null && i < titlenum.size(); i++) 
		{
			if (titlenum.get(i).getHide().equals("1")) 
			{
				titlenum.remove(i);
				// stay on this index, the next entry has moved into it
				i--;
			}
		}
		num=titlenum;
		
	}
	@Override
	public void setData()
	{
		super.setData();
		// The overview path refreshes the department options at index 1 of allMisDetils; other
		// paths refresh the class options at index 0 of otherMisDetils.
		if (r.equals("Report/overview")) {
			allMisDetils.set(1, BaseTest.getDept());
		}else{
			otherMisDetils.set(0, BaseTest.getReportClass());
		}
		// When not null, num must hold at least four entries; icons are assigned by position in
		// the same order as the four tabs.
		num=BaseTest.getNums("report/getNavCount");
		if (num!=null)
		{
			num.get(0).setImageViewId(R.drawable.my_report);
			num.get(1).setImageViewId(R.drawable.examine_report);
			num.get(2).setImageViewId(R.drawable.copy_report);
			num.get(3).setImageViewId(R.drawable.iv_bar3);
		}
		getMyReport();

	}
	/**
	 * A new protocol is built so the current r and map are used; the result waits in temp for
	 * initData to merge.
	 */
	private void getMyReport() 
	{
		mi=new ReportInfoProtocol(r,map,this);
		temp=new ReportInfo();
		temp=mi.loadNet();
	}
	@Override
	public void onReflash() {
		// Refresh goes back to page 1 with the per-page count and clears the gathered pages.
		listview.setCount(MyCookieStore.everyPageNum);
		listviewStaff.setCount(MyCookieStore.everyPageNum);
		listview.setLoad(true);
		listviewStaff.setLoad(true);
		page=1;
		info1=new ReportInfo();
		map.put("page",page+"");
		setNet();
	}
	@Override
	public void onLoad() {

		// For example, with page 2 and totalPage 3, page 3 is fetched; with page 3, loading stops
		// and both lists turn load-more off.
		if (page<totalPage) {
			page++;
			map.put("page",page+"");
			setNet();
		}else{
			listview.loadComplete();
			listview.setLoad(false);
			listviewStaff.setLoad(false);
			listviewStaff.loadComplete();
		}

	}
	/**
	 * Returning to this screen reloads page 1 with the dialog shown.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loading.show();
		onReflash();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Lifting a finger anywhere closes an open filter or title popup; setting tag to -1 clears
		// the filter's selection state.
		if(MotionEvent.ACTION_UP == event.getAction())
		{
			if(tf.mPopupWindow!=null&&tf.mPopupWindow.isShowing())
			{
				tf.tag=-1;
				tf.mPopupWindow.dismiss();
			}
			if(titlebar.mPopupWindow!=null&&titlebar.mPopupWindow.isShowing())
			{
				titlebar.mPopupWindow.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode==android.view.KeyEvent.KEYCODE_BACK) 
		{
			// The content pager's adapter is set again before finishing, and the key event still
			// reaches the base class.
			if (ContentFragment.mViewPager!=null) {
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
