/*
 * Screen where the user enters text for one task and saves it. The "message" extra picks the
 * action: "communication" requests that the task be marked finished, and "progress" adds a
 * progress note. A TextWatcher keeps the save button gray and unclickable until the trimmed input
 * is non-empty. Tapping save posts the text with the task id through HttpHelper.
 * MissionProtocol.CreateNewMission then reads the reply: "1" shows a success toast and closes the
 * screen, and "0" shows a failure toast.
 */
package com.teldelio.gtds.activity.mission;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MissionProtocol;
import com.teldelio.gtds.manager.BaseUI;

public class AddMissionActivity extends BaseUI implements View.OnClickListener{

	private LinearLayout linear_back;
	private RelativeLayout rel_report;
	private ImageView img_view;
	private TextView textview;
	private TextView right_txtview;
	private EditText edt_mission;
	private String result;
	private String id; //任务id
	private String message;
	MissionProtocol mp = new MissionProtocol();
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.add_mission);
		// The launching intent must carry extras with "id" and "message". message is later
		// compared with equals, so it has to be present.
		id = getIntent().getExtras().getString("id");
		message = getIntent().getExtras().getString("message");
		
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		
		linear_back.setOnClickListener(this);
		
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		
		textview = (TextView) findViewById(R.id.textview);
		// The title follows the action. Any other message value leaves the layout's default title.
		if(message.equals("communication")){
			textview.setText("我已完成");
		}else if(message.equals("progress")){
			textview.setText("添加进展");
		}
		
		right_txtview = (TextView) findViewById(R.id.right_txtview);
		right_txtview.setVisibility(View.VISIBLE);
		right_txtview.setText("保存");
		// Save starts disabled with no click listener. edtonclick attaches the listener once there
		// is text.
		right_txtview.setTextColor(getResources().getColor(R.color.gray));
		right_txtview.setClickable(false);
		
		edt_mission = (EditText) findViewById(R.id.edt_mission);
		
		edtonclick();
	}
	/**
	 * 输入内容后启用保存按钮
	 */
	public void edtonclick(){
		edt_mission.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input trims to length 0, so "   " keeps save disabled. Clearing
				// the listener as well as clickability ensures a disabled button cannot reach
				// onClick.
				if(edt_mission.getText().toString().trim().length()>=1){
					right_txtview.setTextColor(getResources().getColor(R.color.white));
					right_txtview.setClickable(true);
					right_txtview.setOnClickListener(AddMissionActivity.this);
				}else{
					right_txtview.setTextColor(getResources().getColor(R.color.gray));
					right_txtview.setOnClickListener(null);
					right_txtview.setClickable(false);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.right_txtview:
			getSave();
			break;

		default:
			break;
		}
	}


	private void getSave() {
		RequestParams params = new RequestParams();
		// The two routes name the task id differently: "id" plus finish=1 for Task/applyFinish,
		// and "taskid" for Task/addProgress. Both send the trimmed text as content.
		if(message.equals("communication")){
			params.addBodyParameter("r", "Task/applyFinish");
			params.addBodyParameter("id", id);
			params.addBodyParameter("finish", "1");
			params.addBodyParameter("content", edt_mission.getText().toString().trim());
		}else if(message.equals("progress")){
			params.addBodyParameter("r", "Task/addProgress");
			params.addBodyParameter("taskid", id);
			params.addBodyParameter("content", edt_mission.getText().toString().trim());
		}
		

		// The anonymous HttpHelper subclass sends params, and its setData override receives the
		// response text.
		new HttpHelper(params,this) {
			@Override
			protected void setData(String s) {
				result = mp.CreateNewMission(s);
				// A result other than "1" or "0" shows no toast and leaves the screen open.
				if(result.equals("1")){
					Toast.makeText(AddMissionActivity.this, "数据提交成功", Toast.LENGTH_SHORT).show();
					AddMissionActivity.this.finish();

				}else if(result.equals("0")){
					Toast.makeText(AddMissionActivity.this, "数据提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		};		
	}

}
