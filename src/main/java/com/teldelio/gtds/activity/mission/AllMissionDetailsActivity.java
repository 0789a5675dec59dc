/*
 * Shows one user's full list of tasks or reports, chosen by the "tag_class" extra ("MISSION" or
 * "REPORT"). The screen combines a filter grid, a row of status counts, a paged refresh list and
 * an empty-state view. Every request reads the shared map, which holds uid, status, page and any
 * chosen filter keys. Filter taps, status taps, refresh and onRestart reset to page 1 with fresh
 * network-side objects, while onLoad advances the page. setData fetches one page and appends it to
 * the network-side object. initData then points the displayed object at it and updates the
 * adapter, title, counts and empty state.
 */
package com.teldelio.gtds.activity.mission;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.activity.mission.bean.MyMissionItem;
import com.teldelio.gtds.activity.mission.subview.MissionNumView;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.activity.report.ReportWebDetilsUI;
import com.teldelio.gtds.adapter.MyMissionItemAdapter;
import com.teldelio.gtds.adapter.MyReportItemAdapter;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.MissionInfoProtocol;
import com.teldelio.gtds.http.protocol.ReportInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.MissionTest;
import com.teldelio.gtds.tests.ReportTest;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 某个用户的全部任务或汇报列表界面
 * 
 */
public class AllMissionDetailsActivity extends BaseUI implements
		View.OnClickListener, Zks_FL_ListView.ILoadListener, Zks_FL_ListView.IReflashListener {

	/**
	 * LinearLayout for back
	 */
	private LinearLayout linear_back;
	/**
	 * Container for the empty-state view; isData shows it in place of the list.
	 */
	private LinearLayout lin2;
	NoDataView noDataView;

	/**
	 * ImageView in the title bar
	 */
	private ImageView img_view;
	/**
	 * RelativeLayout for report
	 */
	private RelativeLayout rel_report;
	/**
	 * TextView for the title
	 */
	private TextView textview;

	public  String uid;
	public  String status;
	/**
	 * Request route. initView overwrites it according to tag_class.
	 */
	String r = "Task/overviewDetail";

	/**
	 * Currently selected status index. It is mirrored into map "status" and into numView.tag.
	 */
	private Integer tags;
	String tag_class;
	private Zks_FL_ListView listview;
	private MissionInfoProtocol missionProtocol;
	private ReportInfoProtocol reportProtocol;
	private BitmapUtils bitmapUtils;
	/**
	 * infoForList is what the adapter shows, and infoForNet accumulates network pages. The report
	 * pair rInfoForList and rInfoForNet works the same way.
	 */
	private MissionInfo infoForList = new MissionInfo();
	private MissionInfo infoForNet = new MissionInfo();
	private MyMissionItemAdapter adapter;
	private MyReportItemAdapter adapters;
	/**
	 * Request parameters shared by every fetch. Keys persist, so a chosen filter stays applied
	 * across later pages and refreshes until another value for the same key replaces it.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	private int page = 1;
	/**
	 * Total page count as text, taken from the first loaded row. "0" means onLoad fetches nothing
	 * further.
	 */
	String totalPage = "0";
	int rtotalPage = 0;
	/**
	 * Filter detail lists handed to the report filter. setData replaces entry 1 after every fetch.
	 */
	private List<List<Maps>> otherMisDetils = ReportTest
			.getReportAllDetails();
	/** 存储汇报数据实体类 */
	private ReportInfo rInfoForList = new ReportInfo();
	private ReportInfo rInfoForNet = new ReportInfo();
	
	/**
	 * Shown before fetches and dismissed in initData. It is also handed to the filter and count
	 * views.
	 */
	SpotsDialog loading;

	@Override
	protected void init() {
		// The extras are read before super.init(), so uid, tags, tag_class and the map are already
		// set when anything run by super.init() uses them.
		uid = getIntent().getExtras().getString("id");
		System.out.println("^^^^^^^^^^^^^" + uid);
		map.put("uid", uid);
		tags = getIntent().getExtras().getInt("tag");
		tag_class = getIntent().getExtras().getString("tag_class");
		// The status is sent as the text of the int tag; for example, tag 2 becomes "2".
		map.put("status",String.valueOf(tags));
		super.init();
	}

	@Override
	protected void initView() {
		super.initView();
		loading =new SpotsDialog(this);
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.mission_all_details);
		LinearLayout llFilter = (LinearLayout) findViewById(R.id.ll);
		LinearLayout llNumber = (LinearLayout) findViewById(R.id.ll2);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		// A filter tap restarts at page 1 with empty accumulators, re-enables loading more, and
		// merges the chosen key and value into map before refetching.
		TopFilterView topFilter = new TopFilterView(this,loading) {

			@Override
			public int setGridViewNumColumns() {
				return 3;
			}

			@Override
			public void onItemClick(Maps m) {
				infoForNet = new MissionInfo();
				rInfoForNet=new ReportInfo();
				listview.setLoad(true);
				page=1;
				map.put("page", "1");
				map.put(m.getKey(), m.getValue());
				setNet();
			}

		};
		// A status tap sets the highlighted tab, tags and map "status" to the same position, then
		// refetches from page 1.
		numView = new MissionNumView(loading,tag_class) {

			@Override
			public void onClick(int position) {
				tag = position;
		        tags=position;
				infoForNet = new MissionInfo();
				rInfoForNet=new ReportInfo();
				listview.setLoad(true);
				page=1;
				map.put("page", String.valueOf(page));
				map.put("status", String.valueOf(tags));
				setNet();
			}

		};
		// The first highlighted tab matches the status passed in the intent.
		numView.tag = tags;
		llNumber.addView(numView.getmRootView());

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);

		linear_back.setOnClickListener(this);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);

		listview = (Zks_FL_ListView) findViewById(R.id.listview);
		listview.setReflshInterface(this);
	    listview.setLoadInterface(this);   
	    loading.show();
	    // tag_class picks the route, protocol, filter data, empty-view variant and adapter. Cached
	    // data from loadForLocal fills the list before any network result arrives.
	    if(tag_class.equals("REPORT")){
	    	//汇报
	    	r = "report/OverviewDetail";
	    	reportProtocol = new ReportInfoProtocol(r, map, this);
			rInfoForList = reportProtocol.loadForLocal();
			topFilter.setData(ReportTest.getReportAllItem());
			topFilter.setDetils(otherMisDetils);
			noDataView =new NoDataView(this, 1);
			adapters = new MyReportItemAdapter(this, rInfoForList,"TAG_REPORT");
			listview.setAdapter(adapters);
			
		}else if (tag_class.equals("MISSION")){
			//任务
			r="Task/overviewDetail";
			missionProtocol = new MissionInfoProtocol(r,map, this);
			infoForList = missionProtocol.loadForLocal();
			topFilter.setData(MissionTest.getAllItem());
			topFilter.setDetils(MissionTest.getAllItemDetils());
			noDataView =new NoDataView(this, 0);
			adapter = new MyMissionItemAdapter(this, infoForList, "0");
			listview.setAdapter(adapter);
			
		}
		llFilter.addView(topFilter.getmRootView());
		lin2.addView(noDataView.getmRootView());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The list position is offset by one from the data index: tapping position 1
					// opens row 0.
					if(tag_class.equals("MISSION")){
						Intent intent = new Intent();
						intent.setClass(AllMissionDetailsActivity.this,
								MissionWebDetailsUI.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", infoForList.getData()
								.get(position-1).getId().toString());
						bundle.putString("status", infoForList.getData()
								.get(position-1).getStatus());
						bundle.putString("role", infoForList.getData()
								.get(position-1).getRole());
						bundle.putString("is_examine", infoForList.getData()
								.get(position-1).getIs_examine());
						// The details screen receives "all" as its tag, along with the row's
						// status, role and examine flag.
						bundle.putString("tag", "all");
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(tag_class.equals("REPORT")){
						Intent intent = new Intent(AllMissionDetailsActivity.this,
								ReportWebDetilsUI.class);
						// Report clicks read rInfoForList, which holds the rows the adapter shows.
						intent.putExtra("id", rInfoForList.getData().get(position-1).getId());
						intent.putExtra("status","");
						startActivity(intent);
					}

			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		loading.dismiss();
		List<String> list = new ArrayList<String>();

		if (tag_class.equals("REPORT")) {
			// 汇报
			rInfoForList = rInfoForNet;
			// The title uses the first row's author, so with no rows the title is left unchanged.
			if(rInfoForList.getData().size()>0){
			textview.setText(rInfoForList.getData().get(0).getAuthor_cn()
					+ "的汇报");
			}
			// The counts are passed in a fixed order: all, finished, unfinished, cancelled.
			list.add(rInfoForList.getAll_report());
			list.add(rInfoForList.getFinish_report());
			list.add(rInfoForList.getNofinish_report());
			list.add(rInfoForList.getCancel_report());
			adapters.onDateChange(rInfoForList, "TAG_REPORT");

		} else if (tag_class.equals("MISSION")) {
			// 任务
			infoForList = infoForNet;
			textview.setText(infoForList.getUserInfo() + "的任务");
			list.add(infoForList.getAll_task());
			list.add(infoForList.getFinish_task());
			list.add(infoForList.getNofinish_task());
			list.add(infoForList.getCancel_task());
			adapter.onDateChange(infoForList, "0");
		}
		isData();
		numView.setData(list);
		numView.refreshView();
		// Both completion calls run after every fetch, whether it came from a pull-down refresh or
		// a load-more.
		listview.reflashComplete();
		listview.loadComplete();
	}

	/**
	 * Shows the list when the current data has at least one row. Otherwise it hides the list and
	 * shows the no-data image in lin2.
	 */
	private void isData() {
		if (tag_class.equals("REPORT")) {
			if (rInfoForList != null && rInfoForList.getData() != null
					&& rInfoForList.getData().size() != 0) {
				listview.setVisibility(View.VISIBLE);
				lin2.setVisibility(View.GONE);
				noDataView.getmRootView().setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.GONE);
				lin2.setVisibility(View.VISIBLE);
				noDataView.getmRootView().setVisibility(View.VISIBLE);
				noDataView.setData(R.drawable.no_mission_renwu);
			}
		} else if (tag_class.equals("MISSION")) {
			if (infoForList != null && infoForList.getData() != null
					&& infoForList.getData().size() != 0) {
				listview.setVisibility(View.VISIBLE);
				lin2.setVisibility(View.GONE);
				noDataView.getmRootView().setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.GONE);
				lin2.setVisibility(View.VISIBLE);
				noDataView.getmRootView().setVisibility(View.VISIBLE);
				noDataView.setData(R.drawable.no_mission_renwu);
			}
		}
	}

	/**
	 * Builds a new protocol with the current map on each call. It appends the fetched rows to the
	 * network-side object and overwrites the four counts with the latest reply.
	 */
	private void getMissionDetail() {
		Log.d("TAG", "执行网络");
		if (tag_class.equals("MISSION")) {
			missionProtocol = new MissionInfoProtocol("Task/overviewDetail", map, this);
			MissionInfo temp = missionProtocol.loadNet();
			infoForNet.getData().addAll(temp.getData());
			infoForNet.setNofinish_task(temp.getNofinish_task());
			infoForNet.setAll_task(temp.getAll_task());
			infoForNet.setFinish_task(temp.getFinish_task());
			infoForNet.setCancel_task(temp.getCancel_task());
			infoForNet.setUserInfo(temp.getUserInfo());
			// totalPage comes from the first accumulated row. For example, a first row reporting
			// "3" allows pages 2 and 3 to load.
			totalPage = infoForNet.getData().size()!=0?infoForNet.getData()
					.get(0).getTotalPage():"0";
		} else if (tag_class.equals("REPORT")) {
			reportProtocol = new ReportInfoProtocol("report/OverviewDetail", map, this);
			ReportInfo temp = reportProtocol.loadNet();
			rInfoForNet.getData().addAll(temp.getData());
			rInfoForNet.setNofinish_report(temp.getNofinish_report().toString());
			rInfoForNet.setAll_report(temp.getAll_report().toString());
			rInfoForNet.setFinish_report(temp.getFinish_report().toString());
			rInfoForNet.setCancel_report(temp.getCancel_report().toString());
			// The report page count is turned into text by appending "".
			totalPage =rInfoForNet.getData().size()!=0?rInfoForNet.getData().get(0).getTotalPage()+"":"0";
		}
	}

	@Override
	public void setData() {
		super.setData();
		getMissionDetail();
		// Index 1 must already exist in otherMisDetils, because set replaces that entry and does
		// not add one.
		otherMisDetils.set(1, BaseTest.getReportClass());
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		loading.show();
		onReflash();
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

	/** 任务/汇报数量视图 */
	private MissionNumView numView;

	@Override
	public void onReflash() {
		listview.setLoad(true);
		page = 1;
		infoForNet =new MissionInfo();
		rInfoForNet=new ReportInfo();
		map.put("page", page+"");
		setNet();	
	}

	@Override
	public void onLoad() {
		// With page 2 and totalPage "3", this requests page 3. At page 3 it stops and disables
		// loading more; with totalPage "0" it stops at once.
		if(page<Integer.parseInt(totalPage)){
			page++;
			map.put("page", page+"");
			setNet();
		}else{
			listview.loadComplete();
			listview.setLoad(false);
		}
	}

}
