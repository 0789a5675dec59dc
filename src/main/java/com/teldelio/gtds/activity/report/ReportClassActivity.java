/*
 * Shows a single-choice list and hands the tapped row's id and name back to the activity that
 * started it. The "tag" extra picks the source. "report" and "meeting" load categories from the
 * server. "addressbook/getDeptPosition" shows department or position lists that are first read
 * from local storage and then replaced from the network. Back and the back key return result 100
 * with an empty id and message, which the caller reads as no choice.
 */
package com.teldelio.gtds.activity.report;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.address.protocol.AddressInputProtocol;
import com.teldelio.gtds.adapter.ReportClassAapter;
import com.teldelio.gtds.bean.ReportType;
import com.teldelio.gtds.bean.newbean.AddressInputDertInfo;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ReportProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportClassActivity extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView report_state_listview;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private LinearLayout linear_back;
	private TextView textview;
	private String tag;
	private ReportClassAapter calssApter;
	private List<ReportType> typeclass = new ArrayList<ReportType>();
	private ReportProtocol protocol = new ReportProtocol();
	private String type;
	private HashMap<String, String> map = new HashMap<String, String>();
	private AddressInputProtocol sProtocol;
	/**
	 * Holds the department and position lists. The local copy is loaded in init, and
	 * getAddressInput replaces it with the network copy.
	 */
	private AddressInputDertInfo temp = new AddressInputDertInfo();

	protected void init() {
		super.init();
		setContentView(R.layout.clientlist);

		tag = getIntent().getStringExtra("tag");
		// type ("position" or "department") is read only in address mode; the other branches never
		// use it.
		if (tag.equals("addressbook/getDeptPosition")) {
			type = getIntent().getStringExtra("type");
		}
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);

		report_state_listview = (ListView) findViewById(R.id.client_list);

		if (tag.equals("report")) {
			textview.setText("汇报类型");
			gettypes("Report/getReportCategory");

		} else if (tag.equals("meeting")) {
			textview.setText("会议类型");
			gettypes("Meeting/getMeetCategory");

		} else if (tag.equals("addressbook/getDeptPosition")) {
			// Address mode shows the locally stored lists at once, so the list can be used before
			// any network answer. An adapter is created only when type is position or department.
			sProtocol = new AddressInputProtocol("addressbook/getDeptPosition", map, this);
			temp = sProtocol.loadForLocal();
			if (type.equals("position")) {
				textview.setText("职务类型");
				calssApter = new ReportClassAapter(this, temp.getPosition());
			} else if (type.equals("department")) {
				textview.setText("部门类型");
				calssApter = new ReportClassAapter(this, temp.getDepartment());
			}

			report_state_listview.setAdapter(calssApter);

			report_state_listview.setOnItemClickListener(this);
			setNet();

		}

	}

	public void setData() {
		super.setData();
		getAddressInput();
	}

	private void getAddressInput() {
		sProtocol = new AddressInputProtocol("addressbook/getDeptPosition", map, this);
		// the shown lists stay until the network copy replaces them whole: a tap while it loads
		// reads them
		temp = sProtocol.loadNet();
	}

	protected void initData() {
		super.initData();
		// Pushes the lists temp now holds into the existing adapter. This needs the adapter built
		// in init, so type must be position or department.
		if (tag.equals("addressbook/getDeptPosition")) {

			if (type.equals("position")) {
				textview.setText("职务类型");
				
				calssApter.setChangeDate( temp.getPosition());
			} else if (type.equals("department")) {
				
				calssApter.setChangeDate( temp.getDepartment());    
			}
		}
	}

	private void gettypes(String r) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("r", r);
		new HttpHelper(params, this) {

			@Override
			protected void setData(String str) {

				typeclass = protocol.reportClass(str);

				// In report and meeting modes the adapter and tap handling are set only once the
				// server answers.
				calssApter = new ReportClassAapter(ReportClassActivity.this, typeclass);

				report_state_listview.setAdapter(calssApter);

				report_state_listview.setOnItemClickListener(ReportClassActivity.this);

			}

		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.linear_back:
			Intent intent = new Intent();
			// The back button returns result 100 with an empty id and message.
			intent.putExtra("id", "");
			intent.putExtra("message", "");
			setResult(100, intent);
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Resets the selection flags so only the tapped row is set. For example, with three rows
		// and a tap on row 1 the map becomes {0:false, 1:true, 2:false}.
		HashMap<Integer, Boolean> has = calssApter.getIsSelected();
		for (int i = 0; i < calssApter.getCount(); i++) {
			if (i == arg2)
				has.put(i, true);
			else
				has.put(i, false);
		}
		calssApter.setIsSelected(has);
		calssApter.notifyDataSetChanged();
		Intent intent = new Intent();
		if (tag.equals("addressbook/getDeptPosition")) {
			
			// Positions return result 101. Departments (any type other than position) and report
			// or meeting categories return 100, each with the id and name at the tapped position.
			if (type.equals("position")) {
				intent.putExtra("id", temp.getPosition().get(arg2).getId());
				intent.putExtra("message", temp.getPosition().get(arg2).getName());
				setResult(101, intent);
			} else {
				intent.putExtra("id", temp.getDepartment().get(arg2).getId());
				intent.putExtra("message", temp.getDepartment().get(arg2).getName());
				setResult(100, intent);
			}
		} else {
			intent.putExtra("id", typeclass.get(arg2).getId());
			intent.putExtra("message", typeclass.get(arg2).getName());
			setResult(100, intent);
		}
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key sends the same empty result as the back button.
			Intent intent = new Intent();
			intent.putExtra("id", "");
			intent.putExtra("message", "");
			setResult(100, intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
