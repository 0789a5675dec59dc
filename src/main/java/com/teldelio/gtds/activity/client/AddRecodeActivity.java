/*
 * Screen for writing a new contact record for one client. The user picks a contact person and a
 * contact type in picker screens, types the record text, and submits it to the server. Both
 * pickers are ClientTypeActivity, launched for a result. onActivityResult stores the chosen ids in
 * static HasMapUtils fields and shows the chosen labels. getdata later sends those stored ids
 * together with the text. The labels in txt_people and txt_types also serve as the check that a
 * choice has been made.
 */
package com.teldelio.gtds.activity.client;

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

public class AddRecodeActivity extends BaseUI implements View.OnClickListener {

	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	private TextView txt_button;
	private RelativeLayout rel_people;
	private RelativeLayout rel_type;
	private TextView txt_types;
	private TextView txt_people;
	private EditText edit;// 编辑框
	/**
	 * Parses server replies; CreateNewClient turns the raw reply into a status string, and the
	 * code treats "1" as success.
	 */
	private ClientgetProtocol protocol = new ClientgetProtocol();
	private String result;
	/**
	 * Client the record belongs to, read from the launching intent; the extras must carry
	 * "client_id", because getExtras() is dereferenced directly.
	 */
	private String client_id;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.add_recode);
		client_id = getIntent().getExtras().getString("client_id");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText("新建联系记录");

		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_button.setOnClickListener(this);

		rel_people = (RelativeLayout) findViewById(R.id.rel_people);
		rel_people.setOnClickListener(this);
		rel_type = (RelativeLayout) findViewById(R.id.rel_type);
		rel_type.setOnClickListener(this);
		txt_types = (TextView) findViewById(R.id.txt_types);
		txt_people = (TextView) findViewById(R.id.txt_people);
		edit = (EditText) findViewById(R.id.edit);

	}

	/**
	 * Posts the record with route Client/createFeedback. The type and contact ids come from the
	 * static HasMapUtils fields, not from this activity, so they hold whatever onActivityResult
	 * last stored. On status "1" the screen closes; otherwise it stays open with its input so the
	 * user can retry.
	 */
	private void getdata() {
		RequestParams params = new RequestParams();
		// CreateFeedback Method POST
		params.addBodyParameter("r", "Client/createFeedback");
		params.addBodyParameter("clientid", client_id);
		params.addBodyParameter("content", edit.getText().toString());
		params.addBodyParameter("type", HasMapUtils.clientContactTypeId);
		params.addBodyParameter("contact", HasMapUtils.clientContactpeopleId);
		new HttpHelper(params, this) {
			protected void setData(String resulte) {
				System.out.println(resulte);
				result = protocol.CreateNewClient(resulte);
				if (result.equals("1")) {
					Toast.makeText(AddRecodeActivity.this, "联系记录添加成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(AddRecodeActivity.this, "联系记录添加失败",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.txt_button:
			// Checks run in order person, type, text, and only the first empty one is reported;
			// the request is sent only when all three are filled.
			if (txt_people.getText().toString().equals("")) {
				Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
			} else if (txt_types.getText().toString().equals("")) {
				Toast.makeText(this, "联系类型不能为空", Toast.LENGTH_SHORT).show();
			} else if (edit.getText().toString().equals("")) {
				Toast.makeText(this, "联系记录不能为空", Toast.LENGTH_SHORT).show();
			} else {
				getdata();
			}
			break;
		case R.id.rel_type:
			// Type "6" with an empty client id asks the picker for contact types. Both pickers use
			// request code 1, so the reply is told apart by result code, not by request code.
			intent = new Intent(this, ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "6");
			bundle.putString("client_id", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rel_people:
			intent = new Intent(this, ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "7");
			// Type "7" passes the real client id, so the picker can work with this client's
			// people.
			bundle.putString("client_id", client_id);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Extras are read for every result that carries an intent. A picker must always return
		// both "message" and "id".
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		String message = data.getExtras().getString("message");
		String id = data.getExtras().getString("id");
		System.out.println("message+=========" + message);
		System.out.println("id+=========" + id);
		// 600 fills the contact type and 700 the contact person; any other code leaves both
		// unchanged. E.g. result 700 with message "X" and id "5" sets clientContactpeopleId to "5"
		// and shows "X".
		switch (resultCode) {
		case 600:
			HasMapUtils.clientContactTypeId = id;
			txt_types.setText(message);
			break;
		case 700:
			HasMapUtils.clientContactpeopleId = id;
			txt_people.setText(message);
			break;
		 default:
			  break;   
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
