/*
 * Creates a contact plan for an existing client and posts it to the Client/createContactPlan
 * route. The launching intent supplies the client id and the manager name shown at the top. The
 * contact time comes from a date dialog, while the plan type and contact person come from
 * ClientTypeActivity; onActivityResult stores those replies in static HasMapUtils fields and in
 * the labels. Submitting checks that all five inputs are filled before getdata sends the request,
 * and a reply of "1" closes the screen.
 */
package com.teldelio.gtds.activity.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.HasMapUtils;
import com.teldelio.gtds.view.DayDatesDialog;

public class AddProjectActivity extends BaseUI implements View.OnClickListener{

	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report,rel_time,rel_people,rel_type;
	private TextView textview,txt_button,txt_name,txt_types,txt_people,txt_time;
	private ClientgetProtocol protocol = new ClientgetProtocol();
	private String result;
	private String mid_cn,client_id;
	private EditText edit;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.add_project);
		// The launching intent must carry client_id and mid_cn extras. client_id is sent with the
		// plan and passed to the contact chooser, while mid_cn is only shown.
		client_id=getIntent().getExtras().getString("client_id");
		mid_cn=getIntent().getExtras().getString("mid_cn");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("新建联系计划");
		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_button.setOnClickListener(this);
		rel_time = (RelativeLayout) findViewById(R.id.rel_time);
		rel_time.setOnClickListener(this);
		rel_people = (RelativeLayout) findViewById(R.id.rel_people);
		rel_people.setOnClickListener(this);
		rel_type = (RelativeLayout) findViewById(R.id.rel_type);
		rel_type.setOnClickListener(this);
		txt_types = (TextView) findViewById(R.id.txt_types);
		txt_people = (TextView) findViewById(R.id.txt_people);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_name.setText(mid_cn);
		edit = (EditText) findViewById(R.id.edit);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_button://新建按钮
		// txt_name holds mid_cn from the intent, so this check fails only when the launcher passed
		// an empty or missing manager name.
		if(txt_name.getText().toString().equals("")){
			Toast.makeText(this, "客户经理不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_time.getText().toString().equals("")){
			Toast.makeText(this, "联系时间不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_types.getText().toString().equals("")){
			Toast.makeText(this, "联系类型不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_people.getText().toString().equals("")){
			Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit.getText().toString().equals("")){
			Toast.makeText(this, "计划内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		getdata();
		break;
		case R.id.linear_back:
		finish();
		break;
		case R.id.rel_time://时间的选择
		// The chosen date is read from dd.str when the dialog is dismissed, and a null or empty
		// value leaves any earlier time in place.
		final DayDatesDialog dd=new DayDatesDialog(this);
		dd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(dd.str!=null && !"".equals(dd.str)){
				txt_time.setText(dd.str);
				}
			}
		});
		break;
		case R.id.rel_type://类型
		Intent intent_1 =new Intent(this, ClientTypeActivity.class);
		Bundle bundle=new Bundle();
		// Type "6" asks for contact types. Here resultCode 600 means contact type, whereas in
		// AddClientActivity the same code means region.
		bundle.putString("type", "6");
		bundle.putString("client_id", "");
		intent_1.putExtras(bundle);
		startActivityForResult(intent_1, 1);
		break;
		case R.id.rel_people://联系人
		Intent intent_2 =new Intent(this, ClientTypeActivity.class);
		Bundle bundle_2=new Bundle();
		bundle_2.putString("type", "7");
		// Unlike the type chooser, this one receives the real client_id instead of an empty
		// string.
		bundle_2.putString("client_id", client_id);
		intent_2.putExtras(bundle_2);
		startActivityForResult(intent_2, 1);
		break; 
		}
	}
	/**
	 * The type and contact ids are read from HasMapUtils rather than from the labels, which hold
	 * only display names.
	 */
	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/createContactPlan");
		params.addBodyParameter("clientid", client_id);
		params.addBodyParameter("remark", edit.getText().toString());
		params.addBodyParameter("type", HasMapUtils.clientContactTypeId);
		params.addBodyParameter("contact", HasMapUtils.clientContactpeopleId);
		// The time is sent exactly as the text the date dialog put in the label.
		params.addBodyParameter("contact_time", txt_time.getText().toString());
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				System.out.println(json);
				
				// The reply is parsed with the same CreateNewClient call the new-client screen
				// uses, and "1" means the plan was added.
				result = protocol.CreateNewClient(json);
				if (result.equals("1")) {
					Toast.makeText(AddProjectActivity.this, "联系计划添加成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(AddProjectActivity.this, "联系计划添加失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// A chooser closed without returning data gives a null intent, and returning early leaves
		// the labels and ids unchanged.
		if (intent == null) {
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		}
		String message=intent.getExtras().getString("message");
	    String id=intent.getExtras().getString("id");
	    System.out.println("message+========="+message);
	    System.out.println("id+========="+id);
	    // Only 600 and 700 are handled; any other resultCode is ignored.
	    switch (resultCode) {
		case 600:
			HasMapUtils.clientContactTypeId=id;
			txt_types.setText(message);
			break;
		case 700:
			HasMapUtils.clientContactpeopleId=id;
			txt_people.setText(message);
			break;
		}
	    super.onActivityResult(requestCode, resultCode, intent);
	}
}
