/*
 * Screen for creating or viewing a schedule entry. An intent id of "tt" opens an empty form whose
 * save button posts Schedule/create. Any other id hides that button and calls initDatas, which
 * fetches Schedule/view, fills the fields and then locks them. Each tap on a time row opens a new
 * TimesPopWindow; an end time is accepted only after a start exists and StringUtils.isDateBefore
 * returns 2. Saving checks the title, times and remark in turn, and closes the screen only when
 * the server result is "1".
 */
package com.teldelio.gtds.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Schedule;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ScheduleProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.view.TimesPopWindow;

public class AddScheduleActivity extends BaseUI implements View.OnClickListener{
	private TextView txt_end_times;
	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private EditText edit;
	private RelativeLayout rel_end_time;
	private RelativeLayout rel_start_time;
	private String str;
	/**
	 * One parser shared by the view response and the create response.
	 */
	private ScheduleProtocol ap=new ScheduleProtocol();
	private TimesPopWindow dds;
	private TextView txt_start_times;
	private EditText edt_title;
	private ImageView img_close;
	private LinearLayout ll_cnm;
	private Schedule info;
	private String id;
	/**
	 * Set only by the start picker's dismiss callback, so it stays null in view mode and until a
	 * start time is chosen.
	 */
	private String start;
	/**
	 * Assigned before the end time is validated, so it can hold a value that was rejected and
	 * never shown.
	 */
	private String end;
	private TextView txt_button;
	private TextView textview;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.add_activity_schedule);
		// Selects the mode below: "tt" means a new entry, and anything else, including a missing
		// extra, is treated as a schedule id to load.
		id = getIntent().getStringExtra("id");
		linear_back=(LinearLayout) findViewById(R.id.linear_back);
		ll_cnm=(LinearLayout) findViewById(R.id.ll_cnm);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view=(ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report=(RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		txt_button=(TextView) findViewById(R.id.txt_button);
		textview=(TextView) findViewById(R.id.textview);
		txt_button.setOnClickListener(this);
		edit=(EditText) findViewById(R.id.edit);
		rel_end_time=(RelativeLayout) findViewById(R.id.rel_end_time);
		txt_end_times=(TextView) findViewById(R.id.txt_end_times);
		rel_start_time=(RelativeLayout) findViewById(R.id.rel_start_time);
		txt_start_times=(TextView) findViewById(R.id.txt_start_times);
		edt_title=(EditText)findViewById(R.id.edt_title);
		img_close=(ImageView)findViewById(R.id.img_close);
		ChangeEditImg.editimg(edt_title, img_close);
		img_close.setOnClickListener(this);
		rel_end_time.setOnClickListener(this);
		rel_start_time.setOnClickListener(this);
		if(!"tt".equals(id)){
			initDatas();
			textview.setText("日程");
			txt_button.setVisibility(View.GONE);
		}else{
			textview.setText("新建日程");
		}
	}
	public void initDatas(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("r", "Schedule/view");
		params.addBodyParameter("id", id);
		// The overridden setData receives the response text, and that is where the loaded schedule
		// is applied to the form.
		new HttpHelper(params,this){
			@Override
			protected void setData(String json) {
				info = ap.getScheduleDetailsProtocol(json);
				edt_title.setText(info.getTitle());
				txt_start_times.setText(info.getStarttime());
				txt_end_times.setText(info.getEndtime());
				edit.setText(info.getContent());
				// Every input is locked after filling, so the loaded entry is read-only; the save
				// button is already hidden in this mode.
				edt_title.setEnabled(false);
				rel_start_time.setClickable(false);
				rel_end_time.setClickable(false);
				edit.setEnabled(false);
			}
		};
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_close:
			edt_title.setText("");
			img_close.setVisibility(View.INVISIBLE);
			break;
		case R.id.rel_start_time:
			// A new popup is built on each tap; its dismiss listener copies the chosen text unless
			// it equals "0", in which case the previous start stays untouched.
			final TimesPopWindow dds =new TimesPopWindow(AddScheduleActivity.this, ll_cnm);
			dds.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if(!"0".equals(dds.str)){
						start = dds.str;
						txt_start_times.setText(dds.str);
					}
				}
			});
			break;
		case R.id.rel_end_time:
			final TimesPopWindow dd =new TimesPopWindow(AddScheduleActivity.this, ll_cnm);
			
			dd.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if(!"0".equals(dd.str)){
						end = dd.str;
						// The end is compared only once a start label is showing; otherwise a
						// toast asks for the start first and the end label stays as it was.
						if(txt_start_times.getText().toString().equals("")){
							Toast.makeText(AddScheduleActivity.this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
						}else{
							// Only a return value of 2 accepts the end time; any other result
							// keeps the old label and shows a toast saying the end must be two
							// hours after the start.
							if( StringUtils.isDateBefore(start, end) == 2){
								txt_end_times.setText(dd.str);
							}else{
								Toast.makeText(AddScheduleActivity.this, "您的结束时间必须在开始时间后的两个小时后", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
			break;
		case R.id.txt_button:
			// Fields are checked in the order title, start, end, remark. The first blank one shows
			// its toast and no request is sent; for example, a title made only of spaces trims to
			// empty and stops here.
			if( "".equals(edt_title.getText().toString().trim())){
				Toast.makeText(AddScheduleActivity.this, "请输入日程标题", Toast.LENGTH_SHORT).show();
			}else if("".equals(txt_start_times.getText().toString().trim())){
				Toast.makeText(AddScheduleActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
			}else if("".equals(txt_end_times.getText().toString().trim())){
				Toast.makeText(AddScheduleActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
			}else if("".equals(edit.getText().toString().trim())){
				Toast.makeText(AddScheduleActivity.this, "请选择备注内容", Toast.LENGTH_SHORT).show();
			}else{
					getSave();
			}
			break;
		case R.id.linear_back:
			finish();
			break;
		default:
			break;
		}
	}
		/**
		 * Posts the trimmed values read back from the labels and inputs, so the request carries
		 * exactly what the form shows.
		 */
		private void getSave() {
			RequestParams params=new RequestParams();
			params.addBodyParameter("r", "Schedule/create");
			params.addBodyParameter("starttime", txt_start_times.getText().toString().trim());
			params.addBodyParameter("endtime", txt_end_times.getText().toString().trim());
			params.addBodyParameter("title", edt_title.getText().toString().trim());
			params.addBodyParameter("content", edit.getText().toString().trim());
			new HttpHelper(params,this){
				@Override
				protected void setData(String json) {
					str=ap.getSaveProtocol(json);
						// Only the exact result "1" counts as success and closes the screen; any
						// other string keeps the form open so the user can try again.
						if(str.equals("1")){
							Toast.makeText(AddScheduleActivity.this, "日程添加成功", Toast.LENGTH_SHORT).show();
							AddScheduleActivity.this.finish();
						}else{
							Toast.makeText(AddScheduleActivity.this, "日程添加失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
