/*
 * Shows a month calendar with the list of schedule entries for one selected day, fetched from the
 * server as JSON. The chosen day lives in selectedDate as dash-separated year-month-day text.
 * Picking a day in DateWidget, closing the time popup with a value, initData and each return to
 * the screen all call getAllSchedule, which posts that date and replaces both the schedules list
 * and the list adapter. The month arrows scroll the calendar and rewrite the month header
 * themselves. Tapping an entry opens a detail or edit screen chosen by the entry's type.
 */
package com.teldelio.gtds.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.MeetDetailsUI;
import com.teldelio.gtds.activity.mission.MissionWebDetailsUI;
import com.teldelio.gtds.activity.report.EditReportActivity;
import com.teldelio.gtds.activity.report.ReportWebDetilsUI;
import com.teldelio.gtds.adapter.ScheduleAdapter;
import com.teldelio.gtds.bean.Schedule;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ScheduleProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.view.TimesPopWindow;
import com.teldelio.gtds.view.calendar.AutoScrollThread;
import com.teldelio.gtds.view.calendar.DateWidget;
import com.teldelio.gtds.view.calendar.OnSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日程页面
 *
 */
public class ScheduleActivity extends BaseUI implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 初始化日历控件
	DateWidget dateWidget;
	// 返回上一页
	private LinearLayout linear_back, ll_cnm;
	// 新建日程
	private ImageView img_add;

	// 上一月
	private LinearLayout ll_left;

	// 下一月
	private LinearLayout ll_right;

	private TextView txt_datas;

	private ListView listview;

	private Calendar mCalender;

	public PopupWindow mPopupWindow;

	Calendar calendar = Calendar.getInstance();

	int currentYear = calendar.get(Calendar.YEAR);

	/**
	 * Calendar months are zero-based, so one is added to get the 1 to 12 month shown in the header
	 * and used in the date.
	 */
	int currentMonth = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	// 记录选择的日期
	private String selectedDate = currentYear + "-" + currentMonth + "-" + day;
	// 查看当天所有日程
	private ScheduleProtocol scheduleProtocol = new ScheduleProtocol();
	// 接收当天日程
	private List<Schedule> schedules = new ArrayList<Schedule>();

	private int mouth = 2;
	private int year = 1;

	private ImageView img_view;
	private RelativeLayout rel_report, rel_time;

	private TextView textview;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_schedule);

		dateWidget = (DateWidget) findViewById(R.id.dateWidget);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		ll_cnm = (LinearLayout) findViewById(R.id.ll_cnm);

		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_time = (RelativeLayout) findViewById(R.id.rel_time);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		txt_datas = (TextView) findViewById(R.id.txt_datas);

		textview.setText("日程");

		txt_datas.setText(currentYear + "年" + currentMonth + "月");

		img_add = (ImageView) findViewById(R.id.img_add);
		img_add.setVisibility(View.VISIBLE);
		img_add.setOnClickListener(this);

		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);

		ll_left.setOnClickListener(this);
		ll_right.setOnClickListener(this);
		rel_time.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);

	}

	@Override
	protected void initData() {
		super.initData();
		// 获取当天日程
		getAllSchedule();

		listview.setOnItemClickListener(this);
		// 日期选择监听
		dateWidget.setOnSelectedListener(new OnSelectedListener() {

			@Override
			public void onSelected(String date) {

				// The widget reports dates with slashes, while selectedDate, which is what the
				// request sends, keeps the dash form.
				String str = date.replace("/", "-");

				selectedDate = str;

				/**
				 * 请求网络获取当天日程
				 */

				getAllSchedule();

			}
		});
		
		
	}

	/**
	 * 获取当天日程
	 */

	private void getAllSchedule() {
		// Posts route "Schedule/index" with the date as "sttr". The anonymous subclass's setData
		// receives the JSON answer.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Schedule/index");
		params.addBodyParameter("sttr", selectedDate);
		new HttpHelper(params, this) {

			@Override
			protected void setData(String json) {
				// The list and the adapter are replaced together, so the positions onItemClick
				// gets index the same entries the ListView shows.
				schedules = scheduleProtocol.getScheduleProtocol(json);
				ScheduleAdapter adapter = new ScheduleAdapter(
						ScheduleActivity.this, schedules,
						R.layout.activity_schedule_item);
				listview.setAdapter(adapter);
			}
		};

	}

	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控返回键
			// ContentFragment.mViewPager is static and may be null. Setting its adapter again
			// before finishing makes the pager recreate its pages.
			if (ContentFragment.mViewPager != null) {
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View arg0) {

	     // This is the 1-based month the calendar is on before any scroll starts. The arrow cases
	     // derive the new header from it, not from the widget after scrolling.
	     int s = (dateWidget.currentMonth + 1);
		
		switch (arg0.getId()) {
		case R.id.ll_left:
			
			// 滑动上一个月
			s -=1;
			dateWidget.executeAutoScroll(AutoScrollThread.LASTMONTH);
			// Going back from January, currentMonth 0 gives s = 1 and then 0, so the header shows
			// the previous year and month 12.
			if(s==0){
				txt_datas.setText((dateWidget.currentYear-1) + "年" + 12 + "月");
			}else{
				txt_datas.setText(dateWidget.currentYear + "年" + s + "月");
			}
			s +=1;
			break;
		case R.id.rel_time:
			// The popup is anchored to ll_cnm, and its chosen value is read only when it closes.
			TimesPopWindow dd = new TimesPopWindow(this, ll_cnm);
			

			dd.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// When dd.str is "0" the list is left as is. Any other value becomes
					// selectedDate and reloads the list.
					if ("0".equals(dd.str)) {
						
					}else{
						selectedDate = dd.str;
						
						getAllSchedule();
					}
				}
			});

			break;
		case R.id.ll_right:
			// 滑动到下一个月
			dateWidget.executeAutoScroll(AutoScrollThread.NEXTMONTH);
			s +=1;
			// Going forward from December, currentMonth 11 gives s = 12 and then 13, so the header
			// shows the next year and month 1.
			if(s==13){
				txt_datas.setText((dateWidget.currentYear+1) + "年" + 1
						+ "月");
			}else{
				txt_datas.setText(dateWidget.currentYear + "年" + s + "月");
			}
			s -=1;
			break;
		case R.id.linear_back:
			// 返回
			if (ContentFragment.mViewPager != null) {
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			finish();
			break;
		case R.id.img_add:
			Intent intent = new Intent(ScheduleActivity.this,
					AddScheduleActivity.class);
			// New entries open the same screen with the fixed id "tt", while type "0" item clicks
			// pass the entry's own id.
			intent.putExtra("id", "tt");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// Dispatch by type: "0" opens the schedule itself, "1" task details, "2" the report editor
		// or report details, "3" meeting details. Any other type does nothing. Types 1 to 3 pass
		// getViewid, not getId.
		if (schedules.get(arg2).getType().equals("0")) {

			Intent intent = new Intent(ScheduleActivity.this,
					AddScheduleActivity.class);
			intent.putExtra("id", schedules.get(arg2).getId());
			startActivity(intent);

		} // 跳转到任务详情页
		else if (schedules.get(arg2).getType().equals("1")) {

			Intent intent = new Intent(ScheduleActivity.this,
					MissionWebDetailsUI.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", schedules.get(arg2).getViewid());
			bundle.putString("tag", "my");
			bundle.putString("status", schedules.get(arg2).getStatus());
			intent.putExtras(bundle);
			startActivity(intent);
		} // 跳转到汇报详情页
		else if (schedules.get(arg2).getType().equals("2")) {
			// Only is_edit "1" opens the editor, with the report's title. Any other non-null value
			// opens the report details page with its status.
			if (schedules.get(arg2).getIs_edit().equals("1")) {
				Intent intent = new Intent(ScheduleActivity.this,
						EditReportActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", schedules.get(arg2).getViewid());
				String str = schedules.get(arg2).getTitle();
				bundle.putString("title", str);

				intent.putExtras(bundle);
				startActivity(intent);

			} else {
				Intent intent = new Intent(ScheduleActivity.this,
						ReportWebDetilsUI.class);
				intent.putExtra("id", schedules.get(arg2).getViewid());
				intent.putExtra("status", schedules.get(arg2).getStatus());
				startActivity(intent);
			}

		} // 跳转到会议记录详情页
		else if (schedules.get(arg2).getType().equals("3")) {

			Intent intent = new Intent(ScheduleActivity.this,
					MeetDetailsUI.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", schedules.get(arg2).getViewid());
			bundle.putString("isstr", "2");
			bundle.putString("bianji", "");
			bundle.putString("r", "all");
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on every return, so the list reflects the server's state after the screens
		// launched from here close.
		getAllSchedule();
	}

}
