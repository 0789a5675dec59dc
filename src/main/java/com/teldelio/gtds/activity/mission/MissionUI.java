/*
 * Shows a paged task list with three modes picked from the title bar (own tasks, dispatched tasks,
 * overview) and a filter strip under it. Title and filter clicks write the request route into r
 * and the query parameters into map, then call setNet. setData fetches through MissionInfoProtocol
 * into temp and num, and initData appends temp to the accumulator info1, publishes it as info and
 * refreshes the lists, the no-data view and the future-task banner. Both list views read the same
 * info, and initData shows listview or listviewStaff depending on r.
 */
package com.teldelio.gtds.activity.mission;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.activity.mission.bean.MyMissionItem;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.mission.subview.TomorrowView;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.adapter.MissionAllAdapter;
import com.teldelio.gtds.adapter.MyMissionItemAdapter;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.MissionInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.MissionTest;
import com.teldelio.gtds.title.TitleBar;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MissionUI extends BaseUI implements Zks_FL_ListView.ILoadListener, Zks_FL_ListView.IReflashListener {
    /** 为1时，重新显示界面会切换到我派发的任务（一次） */
	public static int tag_class = 0;
	/** 任务总览的标识 */
	private static final String ALL_MISSION = "Task/overview";
	/** 我派发的任务的标识 */
	private static final String DISPATCH_MISSION = "Task/myIndex";
    /** 全员任务的标识 */
	private static final String ALL_STAFF_MISSION = "Task/UserOverview";

	private Zks_FL_ListView listview,listviewStaff;
	/**
	 * Page to request next, starting at 1. It is reset to 1 on refresh, filter or mode change, and
	 * onLoad only raises it while it is below totalPage.
	 */
	private int page = 1;
	/**
	 * Taken from the first row's getTotalPage in initData. It becomes 0 when a response has no
	 * rows, which makes onLoad stop paging.
	 */
	int totalPage = 0;
	/**
	 * info is what the adapters and click handlers read. info1 collects loaded pages and is
	 * replaced with a fresh MissionInfo whenever paging restarts at page 1.
	 */
	MissionInfo info = new MissionInfo();
	MissionInfo info1 = new MissionInfo();
	/**
	 * Query parameters sent with r. Filter clicks and paging change it, and setTitleFilterData
	 * clears it.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Route of the current request. It is compared with the constants above to pick the visible
	 * list, the banner and the click behaviour.
	 */
	public String r = "Task/index";
	/**
	 * Category passed to MyMissionItemAdapter. In mode 2 it must be "1" together with the overview
	 * route for row clicks to open details.
	 */
	public String tags = "01";
	private String futureR = "task/IndexFuture";
	private MyMissionItemAdapter adapter;
	private MissionAllAdapter alladapter;
	private List<List<Maps>> allMisDetils = MissionTest.getAllMisDetils();
	private List<TitleBarInfo> num = new ArrayList<TitleBarInfo>();
	private List<TitleBarInfo> titletask = MissionTest.getMission();
	private TitleBar titlebar;
	private TopFilterView tf;
	private LinearLayout view;
	private TomorrowView numView;
	/**
	 * Newest network result from getMyMission; initData reads it.
	 */
	private MissionInfo temp;
	private MissionInfoProtocol mi = new MissionInfoProtocol(r, map, this);
	/**
	 * Row count of the most recent page, passed to listview.setCount.
	 */
	private int count = 0;
	SpotsDialog loading;
	private NoDataView noDataView;
	@Override
	protected void initView() {		
		super.initView();
		BaseUI.addDestoryActivity(this);
		Log.d("TAG", "初始化界面");
		loading = new SpotsDialog(this);
		info.setData(new ArrayList<MyMissionItem>());
		view = new LinearLayout(UIUtils.getContext());
		view.setBackgroundColor(UIUtils.getContext().getResources().getColor(R.color.white));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		noDataView = new NoDataView(this,0);
		// These three calls create tf, titlebar and numView, which the next lines fill and which
		// are added to view further down.
		setFilter();
		setTitleBar();
		tf.setData(MissionTest.getMyMis());
		tf.setDetils(MissionTest.getMyDetils());
		titlebar.setData(titletask);
		setTomorrow();
	
		listviewStaff = new Zks_FL_ListView(this);
		listviewStaff.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listviewStaff.setReflshInterface(this);
		listviewStaff.setLoadInterface(this);
		
		listview = new Zks_FL_ListView(this);
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listview.setReflshInterface(this);
		listview.setLoadInterface(this);

		mi = new MissionInfoProtocol(r, map, this);
		// Local data fills the adapters first. The network result replaces it later through
		// setData and initData.
		info = mi.loadForLocal();
		adapter = new MyMissionItemAdapter(this, info,tags);
		alladapter = new MissionAllAdapter(this, info);
		listview.setAdapter(adapter);
		listviewStaff.setAdapter(alladapter);
		// The staff list starts hidden, and initData switches visibility by r.
		listviewStaff.setVisibility(View.GONE);
		
        // Mode 0 matches the starting r "Task/index" and tags "01", the same as title position 0.
        onclick(0);
        
        noDataView.getmRootView().setVisibility(View.GONE);
       
		view.addView(titlebar.getmRootView());
		view.addView(tf.getmRootView());
		
		view.addView(numView.getmRootView());
		
		
		view.addView(listview);
		view.addView(listviewStaff);
		view.addView(noDataView.getmRootView());
		
	    BaseUI.addDestoryActivity(this);
		// Stays visible until initData dismisses it.
		loading.show();
		setContentView(view);
	}
	
    /**
     * 设置提示文本，明天或后天任务有没有,给出信息显示
     */
	private void setTomorrow(){
		// The banner opens MyFutureMissionActivity only when info reports a future count that is
		// not null and not "0". It passes that count and futureR, which the title selection
		// switches between routes.
		numView = new TomorrowView(){

			@Override
			public void onClicks() {
				if(info.getFuture_task() != null && !info.getFuture_task().equals("0")){
					Intent intent = new Intent(MissionUI.this,MyFutureMissionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("num", info.getFuture_task());
					bundle.putString("r", futureR);
					System.out.println("8****************"+futureR);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					Toast.makeText(MissionUI.this, "您暂时还没有明天或者后天的任务哦", Toast.LENGTH_SHORT).show();
				}
			}			
		};
		numView.setTomorrow("明天/后天的任务", "查看明天/后天的任务,提前做好任务准备", R.drawable.alarm_clock, "");
	}
	
	private void setTitleBar() {
		titlebar = new TitleBar(this,loading) {
			@Override
			public void setOnClickImage() {
				super.setOnClickImage();
				Intent intent = new Intent(MissionUI.this,
						NewMissionActivity.class);
				intent.putExtra("single_class", "new");
				startActivity(intent);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				super.onItemClick(parent, view, position, id);
				// A mode switch drops the pages already loaded and turns load-more back on for
				// both lists before the new request.
				info1 = new MissionInfo();
				listview.setLoad(true);
				listviewStaff.setLoad(true);
				// Position 0 is own tasks with the banner, 1 is dispatched tasks with the banner
				// hidden, and 2 is the overview using the overview future route. Each case sets r,
				// tags and the row click mode.
				switch (position) {
				case 0:
					setTitleFilterData(MissionTest.getMyMis(),
							MissionTest.getMyDetils(), "Task/index", "01");
					onclick(0);
					numView.getmRootView().setVisibility(View.VISIBLE);
					futureR = "task/IndexFuture";
					break;
				case 1:
					setTitleFilterData(MissionTest.getDisMis(),
							MissionTest.getDisMisDetils(), DISPATCH_MISSION,
							"02");
					onclick(1);
					numView.getmRootView().setVisibility(View.GONE);
					futureR = "task/IndexFuture";//明天/后天的任务
					break;
				case 2:
					setTitleFilterData(MissionTest.getAllMis(1),
							allMisDetils, ALL_MISSION, "1");
					onclick(2);
					numView.getmRootView().setVisibility(View.VISIBLE);
					futureR = "task/overviewFuture";//任务总览
					break;
				}
                // Runs only after r, tags and map have been updated for the chosen mode.
                setNet();
			}
		};
		titlebar.setImageViewId(R.drawable.add);
	}

    /**
     * 列表的点击事件
     */
	private void onclick(final int type){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				switch (type) {
				case 0:
					intent.setClass(MissionUI.this, MissionWebDetailsUI.class);
					bundle.putString("id",info.getData().get(position - 1).getId().toString());
					bundle.putString("status", info.getData().get(position - 1).getStatus());
					bundle.putString("role", info.getData().get(position - 1).getRole());
					bundle.putString("is_examine", info.getData().get(position - 1).getIs_examine());
					bundle.putString("tag", "my");
					intent.putExtras(bundle);
					startActivity(intent);
					break;

				case 1:
					intent.setClass(MissionUI.this, MissionWebDetailsUI.class);
					bundle.putString("id", info.getData().get(position - 1).getId().toString());
					bundle.putString("status", info.getData().get(position - 1).getStatus());
					bundle.putString("role", info.getData().get(position - 1).getRole());
					bundle.putString("is_examine", info.getData().get(position - 1).getIs_examine());
					bundle.putString("tag", "myp");
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 2:
					// In mode 2, details open only on the overview route. Other filters in that
					// mode ignore row clicks.
					if (tags == "1" && r.equals(ALL_MISSION)) {
						intent.setClass(MissionUI.this, MissionWebDetailsUI.class);
						bundle.putString("id",info.getData().get(position - 1).getId().toString());
						bundle.putString("status", info.getData().get(position - 1).getStatus());
						bundle.putString("role", info.getData().get(position - 1).getRole());
						bundle.putString("is_examine", info.getData().get(position - 1).getIs_examine());
						bundle.putString("tag", "all");
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				}
			}
		});	
	}
	/**
	 * 设置顶部TopFilterView数据
	 */
	private void setFilter(){
		tf = new TopFilterView(this,loading) {

			@Override
			public int setGridViewNumColumns() {
				// The column count always equals the size of the dispatched-task filter list,
				// whatever the current mode.
				return MissionTest.getDisMis().size();
			}

			@Override
			public void onItemClick(Maps item) {
				info1 = new MissionInfo();
				listview.setLoad(true);
				listviewStaff.setLoad(true);
				// Every filter click restarts at page 1 with a fresh accumulator.
				page = 1;
				map.put("page", "1");
				// A key "r" switches the route and rebuilds the filter options, and only the
				// overview route shows the banner. Any other key k with value v is stored as
				// map[k] = v and sent with the next request.
				if (item.getKey().equals("r")) {
					r = item.getValue();
					if(item.getValue().equals(ALL_MISSION)){
						tags = "1";
						tf.setData(MissionTest.getAllMis(1));
						numView.getmRootView().setVisibility(View.VISIBLE);;
					}else{
						tf.setData(MissionTest.getAllMis(2));
						numView.getmRootView().setVisibility(View.GONE);
					}
				} else {
					
					map.put(item.getKey(), item.getValue());
				}
				// tf.no_day of -1 means no day filter, so the parameter is removed rather than
				// left over from an earlier click.
				if (tf.no_day != -1) {
					map.put("no_day", tf.no_day + "");
				}else{
					map.remove("no_day");
				}
				info = mi.loadForLocal();;
				setNet();
			}
		};
	}
	@Override
	public void setData() {
		super.setData();
		if(r.equals(ALL_MISSION)){
			// On the overview route, the second detail group of allMisDetils is replaced with
			// department data.
			allMisDetils.set(1, BaseTest.getDept());	
		}
		num = BaseTest.getNums("task/getNavCount");
		
		// A non-null num must hold at least three entries, because indexes 0 to 2 get icons.
		if(num != null){
			num.get(0).setImageViewId(R.drawable.iv_bar1);
			num.get(1).setImageViewId(R.drawable.iv_bar2);
			num.get(2).setImageViewId(R.drawable.iv_bar3);
		}
		getMyMission();
	}

	@Override
	protected void initData() {
		super.initData();
		// Appending the new page to info1 is what lets load-more grow the list. For example, if
		// the first row reports a totalPage of "3", onLoad may request pages 2 and 3.
		if (temp != null) {
			count = temp.getData().size();
			info1.getData().addAll(temp.getData());
			info1.setNofinish_task(temp.getNofinish_task());
			info1.setFuture_task(temp.getFuture_task());
			totalPage = Integer.valueOf(info1.getData().size() == 0 ? "0" : info1.getData().get(0).getTotalPage());
		}
		// info now points at the accumulator, so the adapters and row clicks see every page loaded
		// so far.
		info = info1;
		// isData may show both lists. The block below hides whichever one does not match r, and
		// hides both when there are no rows.
		isData();
		tf.refreshView();
		
		if(!r.equals(ALL_STAFF_MISSION)){
			listview.setVisibility(View.VISIBLE);
			listviewStaff.setVisibility(View.GONE);
		}else{
			listview.setVisibility(View.GONE);
			listviewStaff.setVisibility(View.VISIBLE);
		}
		if(info ==null || info.getData() ==null|| info.getData().size()==0){
			listviewStaff.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
		}
		if (num != null) {
			titlebar.setData(num);
		}
		
		if(info.getNofinish_task() != null){
			if(info.getNofinish_task().equals("0")){
				
			}
		}

		// The banner count is updated only for routes other than dispatched and staff overview,
		// and a null count shows "0".
		if(r.equals(DISPATCH_MISSION) || r.equals(ALL_STAFF_MISSION)){
			
		}else{
			numView.setData(info.getFuture_task() != null ? info.getFuture_task().toString():"0");
		}
		listview.setCount(count);
		adapter.onDateChange(info, tags);
		alladapter.onDateChange(info);
		// Ends the refresh and load indicators on both lists, whichever one is visible.
		listviewStaff.reflashComplete();
	    listviewStaff.loadComplete();
	    listview.reflashComplete();
		listview.loadComplete();
		//点击全员任务下的item时，跳转到任务详情界面
		listviewStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				Intent intent = new Intent(MissionUI.this,AllMissionDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag_class", "MISSION");
				// The staff detail screen receives the row's getUid as id, not the task id.
				bundle.putString("id",info.getData().get(position - 1).getUid());
				bundle.putInt("tag", 0);
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		loading.dismiss();
	}
	
	/**
	 * 判断是否有数据或筛选导航下的内容是否有数据
	 */
	private void isData(){
		if(info == null || info.getData() == null || info.getData().size() == 0){
			listview.setVisibility(View.GONE);
			listviewStaff.setVisibility(View.GONE);
			noDataView.getmRootView().setVisibility(View.VISIBLE);
			noDataView.setData(R.drawable.no_mission_renwu);
		}else{
			listview.setVisibility(View.VISIBLE);
			listviewStaff.setVisibility(View.VISIBLE);
			noDataView.getmRootView().setVisibility(View.GONE);
		}
		// Also removes title entries whose getHide is "1" from num in place. The i-- re-checks the
		// index that shifted down, so hiding entries 1 and 2 of four leaves entries 0 and 3.
		List<TitleBarInfo> titlenum = num;
		for(int i =0;titlenum != null && i<titlenum.size();i++){
			if(titlenum.get(i).getHide().equals("1")){
				titlenum.remove(i);
				i--;
			}
		}
		num = titlenum;
	}

    /**
     * 按当前筛选条件从网络加载任务数据
     */
	private void getMyMission() {
		// Rebuilt so the request uses the current r and map.
		mi = new MissionInfoProtocol(r, map, this);
		temp = new MissionInfo();
		temp = mi.loadNet();
	}

	@Override
	public void onReflash() {
		// Resets both lists to MyCookieStore.everyPageNum rows and turns load-more back on, then
		// requests page 1 into a fresh accumulator.
		listview.setCount(MyCookieStore.everyPageNum);
		listviewStaff.setCount(MyCookieStore.everyPageNum);
		
		 listview.setLoad(true);
		 listviewStaff.setLoad(true);
		 
		 System.out.println(listviewStaff.isFlash()+"--"+listviewStaff.getVisibility());
		
		page = 1;
		info1 = new MissionInfo();
		map.put("page", page + "");
		setNet();
	}

	@Override
	public void onLoad() {
		System.out.println(page+"------"+totalPage+"------");
		// With totalPage 3 and page 1, the next two calls request pages 2 and 3. The third call
		// turns off loading on both lists.
		if(page < totalPage)
		{
			page++;
			map.put("page", page + "");
			setNet();
		}
		else
		{
			listview.loadComplete();
			listview.setLoad(false);
			listviewStaff.loadComplete();
			listviewStaff.setLoad(false);
		}
	}
	/**
	 * 
	 * @param data  tf 顶部筛选导航数据
	 * @param detil tf 顶部筛选导航数据
	 * @param rs "r"值
	 * @param tag 类别标签号
	 */
	private void setTitleFilterData(List<Maps> data,
			List<List<Maps>> detil, String rs, String tag) {
		tf.setData(data);
		tf.setDetils(detil);
		// Clearing map stops filters from the previous mode carrying over. page is reset to 1, but
		// no "page" key is written here.
		map.clear();
		r = rs;
		tags = tag;
		page = 1;
		info = mi.loadForLocal();
		
	
	}
	protected void onRestart() {
		super.onRestart();
		loading.show();
		// When another screen has set tag_class to 1, this switches to dispatched mode once and
		// sets titlebar.position to 1 to match.
		if(tag_class == 1){
			tag_class = 0;
			titlebar.position = 1;
			setTitleFilterData(MissionTest.getDisMis(), MissionTest.getDisMisDetils(), DISPATCH_MISSION, "02");
			onclick(1);
			numView.getmRootView().setVisibility(View.GONE);
		}
		// Returning to this screen always reloads from page 1.
		onReflash();
	};
	
     
     
     public boolean onKeyDown(int keyCode, KeyEvent event) {
 		if (keyCode == KeyEvent.KEYCODE_BACK) {
 			// On back, the ContentFragment pager adapter is set again when the pager exists, the
 			// screen finishes, and the event still goes to the superclass.
 			if(ContentFragment.mViewPager != null)
 				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
 			finish();
 		}
 		return super.onKeyDown(keyCode, event);
 	}

 	public boolean onTouchEvent(MotionEvent event) {
 		// On finger up, closes any open filter popup (also setting tf.tag to -1) and any open
 		// title bar popup.
 		if(MotionEvent.ACTION_UP == event.getAction()){
 			if(tf.mPopupWindow != null && tf.mPopupWindow.isShowing()){
 				tf.tag = -1;
 				tf.mPopupWindow.dismiss();
 			}
 			if(titlebar.mPopupWindow != null && titlebar.mPopupWindow.isShowing()){
 				titlebar.mPopupWindow.dismiss();
 			}
 		}
 		
 		return super.onTouchEvent(event);
 	}
}
