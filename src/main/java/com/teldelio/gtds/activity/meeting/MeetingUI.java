/*
 * Shows a paged, filterable list of meetings under three title-bar tabs, each bound to a request
 * route held in r. The title bar sets the route and TAG, and the top filter view adds key/value
 * pairs to the shared map; both reset paging and then call setNet. setData fetches filter options,
 * nav counts and a page of meetings into temp through getMyMeeting. initData then appends temp to
 * info1, which holds every page loaded so far, and passes it to the adapter. Tapping a row opens a
 * detail, edit or notice screen, chosen by route and row status.
 */
package com.teldelio.gtds.activity.meeting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.adapter.MyReportItemAdapter;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.MeetingInfoProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.MeetingTest;
import com.teldelio.gtds.title.TitleBar;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.InviteNoDialog;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingUI extends BaseUI implements Zks_FL_ListView.ILoadListener, Zks_FL_ListView.IReflashListener{

	private Zks_FL_ListView listview;
	private NoDataView noDataView;
	private MyReportItemAdapter adapter;
	private TopFilterView tf;
	SpotsDialog loading;
	private TitleBar titlebar;
	/**
	 * Route of the current tab; it also picks the item-click branch and which filter lists setData
	 * refills.
	 */
	private String r = "meeting/index";
	/**
	 * Passed to the adapter on each data change: tab 0 uses TAG_MYMEETING, tabs 1 and 2 use
	 * TAG_MEETING.
	 */
	private String TAG = "TAG_MYMEETING";
	private ReportInfo info = new ReportInfo();
	/**
	 * Holds rows across pages. Refresh, filter and tab changes replace it with an empty ReportInfo
	 * so loading starts over, while onLoad keeps it so the next page is appended.
	 */
	private ReportInfo info1 = new ReportInfo();
	private MeetingInfoProtocol mi;
	private SharedPreferences preferences;
	private int page = 1; // 当前的页数
	private int totalPage = 0; // 总页数
	/**
	 * Request parameters shared by each MeetingInfoProtocol: "page" plus any filter keys. Filter
	 * picks add keys without removing earlier ones, and only a tab change clears the map.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Filter option lists per tab; setData overwrites some of their slots with fetched options.
	 */
	private List<List<Maps>> myMeetingDetils = MeetingTest.getMyMeetingDetil();
	private List<List<Maps>> allMeetingDetils = MeetingTest.getAllMeetingDetil();
	private List<TitleBarInfo> titleMeeting = MeetingTest.getMeeting();
	/**
	 * Nav counts fetched in setData, handed to the title bar by initData and pruned of hidden
	 * entries in isData.
	 */
	private List<TitleBarInfo> num = new ArrayList<TitleBarInfo>();

	/**
	 * Latest network result, set by getMyMeeting and merged into info1 by initData.
	 */
	private ReportInfo temp;
	private int currentpage=0;

	@Override
	protected void initView() {
		super.initView();
		loading = new SpotsDialog(this);
		mi = new MeetingInfoProtocol(r, map, this);
		LinearLayout view = new LinearLayout(UIUtils.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		setFilter();
		setTitleBar();
		tf.setData(MeetingTest.getMyMeeting());
		tf.setDetils(myMeetingDetils);
		titlebar.setData(titleMeeting);
		view.addView(titlebar.getmRootView());
		view.addView(tf.getmRootView());
		noDataView = new NoDataView(this, 2);
		listview = new Zks_FL_ListView(this);
		listview.setFooterDividersEnabled(false);
		listview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listview.setReflshInterface(this);
		listview.setLoadInterface(this);
		mi = new MeetingInfoProtocol(r, map, this);
		// The adapter starts from loadForLocal's result; initData later swaps in the fetched data
		// through onDateChange.
		info = mi.loadForLocal();
		adapter = new MyReportItemAdapter(this, info, TAG);
		listview.setAdapter(adapter);
		view.addView(listview);
		noDataView.getmRootView().setVisibility(View.GONE);
		view.addView(noDataView.getmRootView());
		addDestoryActivity(this);
		listViewItemOnCilck();
		// Shown here and dismissed at the end of initData.
		loading.show();
		setContentView(view);
	}

	/*listview条目点击事件*/
	private void listViewItemOnCilck() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				Intent intent = null;
				Bundle bundle = null;
				// Page of the tapped row: with a page size of 10, position 15 gives 15 / 10 + 1 =
				// 2.
				currentpage=(position / MyCookieStore.everyPageNum)+1;
				// Rows are read at position - 1, so list position 1 maps to data index 0. A row
				// with status "已取消" only opens InviteNoDialog.
				if (info.getData().get(position - 1).getStatus_cn()
						.equals("已取消")) {
					new InviteNoDialog(MeetingUI.this, "1");
				} else {
					// On the myIndex route the detail screen gets isstr "3" for "已完成" rows and "2"
					// otherwise, with bianji taken from the row's is_edit.
					if (r.equals("meeting/myIndex")) {
						if (info.getData().get(position - 1).getStatus_cn()
								.equals("已完成")) {
							intent = new Intent(MeetingUI.this, MeetDetailsUI.class);
							bundle = new Bundle();
							bundle.putString("id", info.getData()
									.get(position - 1).getId());
							bundle.putString("bianji", info.getData()
									.get(position - 1).getIs_edit() + "");
							bundle.putString("isstr", "3");
							bundle.putString("r","meeting/myIndex");
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							intent = new Intent(MeetingUI.this, MeetDetailsUI.class);
							bundle = new Bundle();
							bundle.putString("isstr", "2");
							bundle.putString("id", info.getData()
									.get(position - 1).getId());
							bundle.putString("bianji", info.getData()
									.get(position - 1).getIs_edit() + "");
							bundle.putString("r","meeting/myIndex");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else if (r.equals("meeting/index")) {
						// On the index route a "未记录" row reopens NewMeetingActivity in "repet"
						// mode instead of the detail screen.
						if (info.getData().get(position - 1).getStatus_cn()
								.equals("未记录")) {
							intent = new Intent(MeetingUI.this, NewMeetingActivity.class);
							bundle = new Bundle();
							bundle.putString("type", "repet");
							bundle.putString("id", info.getData()
									.get(position - 1).getId());
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// bianji is "1" only when the row's leader equals the uid saved in the
							// "user" preferences; a missing uid reads as an empty string.
							preferences = getSharedPreferences("user", MODE_PRIVATE);
							String uid = preferences.getString("uid", "");
							intent = new Intent(MeetingUI.this, MeetDetailsUI.class);
							bundle = new Bundle();
							bundle.putString("id", info.getData()
									.get(position - 1).getId());
							bundle.putString("isstr", "1");
							if (info.getData().get(position - 1).getLeader()
									.equals(uid)) {
								bundle.putString("bianji", "1");
							} else {
								bundle.putString("bianji", "0");
							}
							bundle.putString("r","meeting/index");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {
						// Any other route, such as the overview tab, opens details with isstr "3",
						// bianji "0" and r "all".
						intent = new Intent(MeetingUI.this, MeetDetailsUI.class);
						bundle = new Bundle();
						bundle
								.putString("id", info.getData()
										.get(position - 1).getId());
						bundle.putString("isstr", "3");
						bundle.putString("bianji", "0");
						bundle.putString("r","all");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
	}


	private void setTitleBar() {
		// The add icon opens NewMeetingActivity in "create" mode, and the tab list switches route,
		// tag and filter lists.
		titlebar = new TitleBar(this, loading) {

			@Override
			public void setOnClickImage() {
				super.setOnClickImage();
				Intent intent = new Intent(MeetingUI.this, NewMeetingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "create");
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				super.onItemClick(parent, view, position, id);
				// Switching tab drops the loaded rows, all filters and the page number before
				// reloading. A position outside 0 to 2 keeps the current route but still reloads.
				info1 = new ReportInfo();
				map.clear();
				page=1;
					switch (position) {
						case 0:
							TAG = "TAG_MYMEETING";
							r = "meeting/index";
							tf.setData(MeetingTest.getMyMeeting());
							tf.setDetils(myMeetingDetils);
							break;
						case 1:
							TAG = "TAG_MEETING";
							r = "meeting/myIndex";
							tf.setData(MeetingTest.getMyMeeting());
							tf.setDetils(myMeetingDetils);
							break;
						case 2:
							TAG = "TAG_MEETING";
							r = "meeting/overview";
							tf.setData(MeetingTest.getAllMeeting());
							tf.setDetils(allMeetingDetils);
							break;
						default:
							break;
					}

				setNet();
			}
		};
		titlebar.setImageViewId(R.drawable.add);
	}

	private void setFilter() {
		tf = new TopFilterView(this, loading) {

			@Override
			public int setGridViewNumColumns() {
				// One grid column per entry of the my-meeting filter list, whichever tab is
				// active.
				return MeetingTest.getMyMeeting().size();
			}

			@Override
			public void onItemClick(Maps item) {
				info1 = new ReportInfo();
				page = 1;
				// A filter pick restarts at page one and adds its pair to map; no_day is sent only
				// while tf.no_day is not -1.
				map.put("page", "1");
				map.put(item.getKey(), item.getValue());
				if (tf.no_day != -1) {
					map.put("no_day", tf.no_day + "");
				} else {
					map.remove("no_day");
				}
				setNet();

			}

		};
	}

	@Override
	protected void initData() {
		super.initData();
		// temp is null until getMyMeeting has run, and then only the UI update below happens.
		// totalPage comes from the first row, or is 0 for an empty page, which stops onLoad.
		if (temp != null) {
			int count = temp.getData().size();
			listview.setCount(count);
			info1.getData().addAll(temp.getData());
			info1.setNofinish(temp.getNofinish());
			info1.setHide(temp.getHide());
			totalPage = info1.getData().size() != 0 ? info1.getData().get(0)
					.getTotalPage() : 0;
		}
		loading.dismiss();
		// The adapter is given info1, so it shows every page loaded since the last reset.
		info = info1;
		tf.refreshView();
		if (num != null) {
			titlebar.setData(num);
		}
		// The unfinished count is added to the title bar only when it is present and not "0".
		if (info.getNofinish() != null && !info.getNofinish().equals("0"))
			titlebar.addString(info.getNofinish());
		isData();
		adapter.onDateChange(info, TAG);
		listview.reflashComplete();
		listview.loadComplete();
	}

	/**
	 * Switches between the list and the empty view. When the data's hide flag is "1" it also hides
	 * the create entry and the add icon, whether or not there are rows.
	 */
	private void isData() {
		if (info == null || info.getData() == null
				|| info.getData().size() == 0) {
			listview.setVisibility(View.GONE);
			noDataView.getmRootView().setVisibility(View.VISIBLE);
			noDataView.setData(R.drawable.no_mission_renwu);
			if (info.getHide().equals("1")) {
				noDataView.lin_create.setVisibility(View.GONE);
				titlebar.iv.setVisibility(View.GONE);
			} else {
				noDataView.lin_create.setVisibility(View.VISIBLE);
				titlebar.iv.setVisibility(View.VISIBLE);
			}
		} else {
			if (info.getHide().equals("1")) {
				noDataView.lin_create.setVisibility(View.GONE);
				titlebar.iv.setVisibility(View.GONE);
			} else {
				noDataView.lin_create.setVisibility(View.VISIBLE);
				titlebar.iv.setVisibility(View.VISIBLE);
			}
			listview.setVisibility(View.VISIBLE);
			noDataView.getmRootView().setVisibility(View.GONE);
		}
		
		// titlenum is the same list as num, so removals change num in place. Decrementing i after
		// a removal re-checks the slot the next entry shifts into: for [A hidden, B], A is removed
		// at i = 0, i drops to -1, and B is checked at 0. Any hidden entry also disables the tab
		// dropdown.
		List<TitleBarInfo> titlenum=num;
		for(int i=0;titlenum!=null&&i<titlenum.size();i++){
			TitleBarInfo tit=titlenum.get(i);
			if(tit.getHide().equals("1")){
				titlenum.remove(i);
				i--;
				titlebar.rl.setClickable(false);
				titlebar.img_spinner.setVisibility(View.GONE);
			}
		}
		
		num = titlenum;
		
	}

	@Override
	public void onReflash() {
		// Pull-to-refresh restarts at page one with an empty row holder.
		page = 1;
		listview.setCount(MyCookieStore.everyPageNum);
		info1 = new ReportInfo();
		map.put("page", page + "");
		setNet();

	}

	@Override
	public void onLoad() {
		// Loads the next page only while pages remain: with totalPage 3 and page 3 it just ends
		// the footer loading.
		if (page < totalPage) {
			page++;
			map.put("page", page + "");
			setNet();
		} else {
			listview.loadComplete();
			return;
		}
	}

	@Override
	protected void onRestart() {
		// Reloads from page one whenever the activity returns to the foreground, such as after a
		// detail screen closes.
		super.onRestart();
		map.put("page", currentpage + "");
		onReflash();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Lifting a finger closes any open filter or title popup; tf.tag is reset to -1 along
			// with the filter popup.
			if (tf.mPopupWindow != null && tf.mPopupWindow.isShowing()) {
				tf.tag = -1;
				tf.mPopupWindow.dismiss();
			}
			if (titlebar.mPopupWindow != null && titlebar.mPopupWindow.isShowing()) {
				titlebar.mPopupWindow.dismiss();
			}
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setData() {
		super.setData();
		// The index and myIndex routes share myMeetingDetils, refilling slots 0 and 1. The
		// overview refills allMeetingDetils slots 0, 1 and 3 and leaves slot 2 as it was.
		if(r.equals("meeting/index")||r.equals("meeting/myIndex")){
			myMeetingDetils.set(0, BaseTest.getMeetingClass());
			myMeetingDetils.set(1, BaseTest.getMeetingStatus());
		}else{
			allMeetingDetils.set(0, BaseTest.getMeetingClass());
			allMeetingDetils.set(1, BaseTest.getDept());
			allMeetingDetils.set(3, BaseTest.getMeetingStatus());
		}
		num = BaseTest.getNums("meeting/GetNavCount");
		// When they come back, at least three nav counts must, one per tab icon.
		if (num != null) {
			num.get(0).setImageViewId(R.drawable.iv_bar4);
			num.get(1).setImageViewId(R.drawable.iv_bar5);
			num.get(2).setImageViewId(R.drawable.iv_bar3);
		}
		getMyMeeting();
	}
	
	private void getMyMeeting(){
		// Built with the current route and map, so the request carries the active tab, page and
		// filters; the result goes to temp for initData.
		mi = new MeetingInfoProtocol(r, map, this);
		temp = new ReportInfo();
		temp = mi.loadNet();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果点击了回退键那么就
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back resets the adapter on ContentFragment's shared pager, when that pager exists,
			// before finishing.
			if (ContentFragment.mViewPager != null)
				ContentFragment.mViewPager
						.setAdapter(ContentFragment.mAdapter);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
