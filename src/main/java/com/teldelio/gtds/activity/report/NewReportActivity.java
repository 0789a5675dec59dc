/*
 * Builds and submits a work report, either a new one or an edit of an existing one, chosen by the
 * "class" extra ("edit" means edit). On start it fetches the report categories and fills two
 * quick-pick buttons with the first two. In edit mode it then loads the report and fills the form.
 * A reviewer, copy recipients and a category are chosen in picker activities launched for result.
 * onActivityResult tells these apart by result code and stores the choices in shared fields, and
 * the submit button checks them and posts a create or update, closing the screen when the server
 * answers success.
 */
package com.teldelio.gtds.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.PanterAdapter;
import com.teldelio.gtds.adapter.ReportClassAapter;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.Myreportinfo;
import com.teldelio.gtds.bean.ReportType;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.http.protocol.ReportProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewReportActivity extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView txt_button, textview, txt_one, txt_week;
	private CircularImage add_img_head;
	private LinearLayout linear_back, lin1, lin2, lin_detea;
	private ImageView img_view, img_add1, img_add2, img_more;
	
	

	private EditText edittext, edt_title;
	private TextView txt_Reviewers, txt_copy_rews, add_txt_name, txt_class;
	/**
	 * Comma-joined ids of the copy recipients, rebuilt from list_check just before each submit.
	 */
	private String receiverId = "";
	private String check_people = "";
	/**
	 * Id of the chosen reviewer; while it is empty, submit is blocked.
	 */
	private String check_people_id = "";
	private RelativeLayout rel_report;
	private String report_class;
	/**
	 * Copy recipients shown in list_panter. After a pick or an edit load this is the same list
	 * object as people2, so removing a tapped item also changes what the copy picker receives next
	 * time.
	 */
	List<CheckPeople> list_check = new ArrayList<CheckPeople>();

	private String id;
	private HorizontalListView list_panter;
	private RelativeLayout relat_class;
	List<String> list = new ArrayList<String>();
	private PanterAdapter adapter;
	private ReportProtocol protocol = new ReportProtocol();
	/**
	 * Reviewer selection handed to the reviewer picker and replaced by what it returns.
	 */
	List<CheckPeople> people1 = new ArrayList<CheckPeople>();

	/**
	 * Copy selection handed to the copy picker.
	 */
	List<CheckPeople> people2 = new ArrayList<CheckPeople>();
	private LinearLayout lin_end;
	private String str;
	private List<ReportType> typeclass = new ArrayList<ReportType>();
	private LinearLayout lin_end_vis;
	private ReportClassAapter calssApter;
	private Myreportinfo myreport;
	/**
	 * Category id sent as report[cid]. It is set by the quick-pick buttons, the category picker or
	 * the loaded report.
	 */
	private String class_id;
	/**
	 * Ids of the first and second server categories, used by the txt_one and txt_week buttons.
	 */
	private String id_1;
	private String id_2;

	protected void init() {
		report_class = getIntent().getExtras().getString("class");
		super.init();
		setContentView(R.layout.create_new_report);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		edittext = (EditText) findViewById(R.id.edittext);
		edt_title = (EditText) findViewById(R.id.edt_title);

		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		img_add1 = (ImageView) findViewById(R.id.img_add1);
		img_add2 = (ImageView) findViewById(R.id.img_add2);
		add_img_head = (CircularImage) findViewById(R.id.add_img_head);
		add_txt_name = (TextView) findViewById(R.id.add_txt_name);
		lin_detea = (LinearLayout) findViewById(R.id.lin_detea);
		txt_Reviewers = (TextView) findViewById(R.id.txt_Reviewers);
		txt_copy_rews = (TextView) findViewById(R.id.txt_copy_rews);
		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_week = (TextView) findViewById(R.id.txt_week);
		img_more = (ImageView) findViewById(R.id.img_more);

		txt_class = (TextView) findViewById(R.id.txt_class);
		lin_end = (LinearLayout) findViewById(R.id.lin_end);

		lin_end_vis = (LinearLayout) findViewById(R.id.lin_end_vis);
		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_Reviewers.setText("审阅人:");
		txt_copy_rews.setText("抄送人:");
		txt_button.setOnClickListener(this);

		txt_one.setOnClickListener(this);
		txt_week.setOnClickListener(this);
		img_more.setOnClickListener(this);
		lin_detea.setOnClickListener(this);
		img_add1.setOnClickListener(this);
		img_add2.setOnClickListener(this);

		list_panter = (HorizontalListView) findViewById(R.id.list_panter);
		list_panter.setOnItemClickListener(this);
		// Edit mode needs an "id" extra naming the report to load. It hides the quick-pick row and
		// shows the category name instead.
		if (report_class.equals("edit")) {
			id = getIntent().getExtras().getString("id");
			textview.setText("编辑汇报");
			lin_end.setVisibility(View.GONE);
			txt_class.setVisibility(View.VISIBLE);

		} else
			textview.setText("新建汇报");

	}

	protected void initData() {
		super.initData();
		gettypes();

	}

	private void gettypes() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Report/getReportCategory");
		new HttpHelper(params, this) {

			@Override
			protected void setData(String str) {

				// The code below reads positions 0 and 1, so the category list must hold at least
				// two entries.
				typeclass = protocol.reportClass(str);
				if (typeclass != null) {
					id_1 = typeclass.get(0).getId();
					System.out.println("id1=====" + id_1);
					id_2 = typeclass.get(1).getId();
					txt_one.setText(typeclass.get(0).getName());
					txt_week.setText(typeclass.get(1).getName());

				}

				// In edit mode the report details are requested only after the categories arrive.
				// In create mode the first category becomes the default, so submitting without
				// tapping a category sends it.
				if (report_class.equals("edit")) {
					getDetails();
					lin_end_vis.setOnClickListener(NewReportActivity.this);
				} else {
					class_id = id_1;
					System.out.println("class_id===========" + class_id);
				}

			}

		};
	}

	private void getDataSave() {
		RequestParams params = new RequestParams();
		if (report_class.equals("edit")) {
			params.addBodyParameter("r", "Report/update");
			params.addBodyParameter("id", id);
		} else {
			params.addBodyParameter("r", "Report/create");
		}
		// The same fields are copied into a map below only to log a full URL; the request itself
		// sends these body parameters.
		params.addBodyParameter("report[cid]", class_id);
		params.addBodyParameter("report[title]", edt_title.getText().toString().trim());
		params.addBodyParameter("report[label]", "汇报内容");
		params.addBodyParameter("report[content]", edittext.getText().toString().trim());
		params.addBodyParameter("report[examine]", check_people_id);
		params.addBodyParameter("report[copy]", receiverId);
		
		
		 Map<String, String> map = new HashMap<String, String>();
	        map.put("report[cid]", class_id);
	        map.put("report[title]", edt_title.getText().toString().trim());
	        map.put("report[label]", "汇报内容");
	        map.put("report[content]", edittext.getText().toString().trim());
	        map.put("report[examine]", check_people_id);
	        map.put("report[copy]", receiverId);
	        
		Log.d("URL", BaseProtocol.getURL("Report/create", map));
		new HttpHelper(params, this) {

			@Override
			protected void setData(String json) {
				System.out.println("json========" + json);
				str = protocol.CreateNewReport(json);
				// "1" means success: show a toast and close. "0" shows a failure toast and keeps
				// the form. Any other answer leaves the screen as it is, with no message.
				if (str.equals("1")) {
					if (report_class.equals("edit")) {
						Toast.makeText(NewReportActivity.this, "汇报修改成功", Toast.LENGTH_SHORT).show();

					} else
						Toast.makeText(NewReportActivity.this, "汇报添加成功", Toast.LENGTH_SHORT).show();
					finish();
				} else if (str.equals("0")) {
					if (report_class.equals("edit")) {
						Toast.makeText(NewReportActivity.this, "汇报修改失败", Toast.LENGTH_SHORT).show();

					} else
						Toast.makeText(NewReportActivity.this, "汇报添加失败", Toast.LENGTH_SHORT).show();

				}
			}
		};

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle mBundle;
		switch (v.getId()) {

		case R.id.txt_button:
			// Checks run in order and stop at the first missing item: category, title, content,
			// reviewer. Copy recipients are optional.
			if ("".equals(class_id)) {
				Toast.makeText(this, "请选择汇报类型", Toast.LENGTH_SHORT).show();
				
			} else if ("".equals(edt_title.getText().toString().trim())) {
				Toast.makeText(this, "请输入汇报标题", Toast.LENGTH_SHORT).show();
				
			} else if (edittext.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入汇报内容", Toast.LENGTH_SHORT).show();
				
			} else if ("".equals(check_people_id)) {
				Toast.makeText(this, "请选择审阅人", Toast.LENGTH_SHORT).show();
				
			} else{
				receiverId = "";
				// Each id gets a trailing comma, so ids 7 and 9 give "7,9,"; with no recipients
				// receiverId stays empty.
				for (int i = 0; i < list_check.size(); i++) {
					receiverId += list_check.get(i).getId() + ",";

				}
				System.out.println(receiverId + "------------------");
				getDataSave();
			}
			break;

		// The two quick-pick buttons work as a two-way toggle: the chosen one turns blue and the
		// other gray.
		case R.id.txt_one:
			class_id = id_1;
			txt_one.setTextColor(getResources().getColor(R.color.blue_color));
			txt_week.setTextColor(getResources().getColor(R.color. adress_gray));
			break;

		case R.id.txt_week:
			class_id = id_2;
			txt_one.setTextColor(getResources().getColor(R.color.adress_gray));
			txt_week.setTextColor(getResources().getColor(R.color. blue_color));
			break;

		// All three pickers use request code 1, so onActivityResult tells them apart only by
		// result code.
		case R.id.img_add2:
			intent = new Intent(this, CheckPeopleActivity.class);
			intent.putExtra("tag", "RELAT_COPY_PEOPLE");
			mBundle = new Bundle();
			mBundle.putSerializable("cp", (Serializable) people2);
			intent.putExtras(mBundle);
			startActivityForResult(intent, 1);
			break;

		// Hides the quick-pick row before opening the full category list. If the picker comes back
		// with nothing chosen, onActivityResult shows the row again unless a category name is
		// already shown.
		case R.id.lin_end_vis:
			lin_end.setVisibility(View.GONE);
			intent = new Intent(this, ReportClassActivity.class);
			intent.putExtra("tag", "report");
			startActivityForResult(intent, 1);
			break;
		case R.id.img_more:
			intent = new Intent(this, ReportClassActivity.class);
			intent.putExtra("tag", "report");
			startActivityForResult(intent, 1);
			break;

		case R.id.img_add1:
			intent = new Intent(this, CheckPeopleActivity.class);

			intent.putExtra("tag", "RELAT_CHECK_PEOPLE");
			mBundle = new Bundle();
			mBundle.putSerializable("cp", (Serializable) people1);
			intent.putExtras(mBundle);
			startActivityForResult(intent, 1);
			break;

		// Clears the shown reviewer, its id and the first entry of people1.
		case R.id.lin_detea:
			BitmapUtils bitmapUtils = new BitmapUtils(this);
			bitmapUtils.display(add_img_head, "");
			add_txt_name.setText("");

			if (people1.size() > 0)
				people1.remove(people1.get(0));
			check_people_id = "";
			break;

		case R.id.linear_back:
			finish();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int j;
		// The extras are read before the switch, so every returning picker must send an intent
		// with extras; cp is used only in cases 200 and 300.
		List<CheckPeople> cp = (List<CheckPeople>) data.getExtras().getSerializable("cp");
		String id = data.getStringExtra("id");
		String message = data.getStringExtra("message");
		String str;
		switch (resultCode) {
		case 100:
			// ReportClassActivity returns an empty message on back. In that case the shown
			// category name is kept if there is one; otherwise the quick-pick row comes back.
			if (message.equals("")) {
				if (!"".equals(txt_class.getText().toString())) {

					lin_end.setVisibility(View.GONE);
					txt_class.setVisibility(View.VISIBLE);
					lin_end_vis.setEnabled(false);
					lin_end_vis.setOnClickListener(this);
					
				} else {
					lin_end_vis.setEnabled(false);
					lin_end.setVisibility(View.VISIBLE);
				}

			} else {
				// A category was picked: show its name and use its id for the report.
				lin_end_vis.setEnabled(false);
				lin_end_vis.setOnClickListener(this);
				
				
				lin_end.setVisibility(View.GONE);
				txt_class.setVisibility(View.VISIBLE);
				txt_class.setText(message);
				class_id = id;
			}
			break;
		case 200:
			// The returned list replaces the copy recipients whole. A new adapter is built because
			// list_check now points at a different list.
			people2 = cp;
			list_check = cp;
			adapter = new PanterAdapter(this, list_check);

			list_panter.setAdapter(adapter);
			list_panter.setOnItemClickListener(this);
			System.out.println(list_check.size() + "-------------------");
			break;
		case 300:
			people1 = cp;
			check_people = "";
			check_people_id = "";
			// Each pass overwrites the previous one, so when several people are returned the last
			// becomes the reviewer; with none, the name and id stay empty.
			for (j = 0; j < cp.size(); j++) {

				check_people_id = cp.get(j).getId();
				check_people = cp.get(j).getNickname();
				str = cp.get(j).getAvatar();
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				bitmapUtils.display(add_img_head, str);
			}

			add_txt_name.setText(check_people);

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Removes the tapped copy recipient by position; the size check skips taps on an empty
		// list.
		if (list_check.size() > 0) {
			list_check.remove(arg2);
			adapter.notifyDataSetChanged();
		}

	}

	private void getDetails() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Report/edit");
		params.addBodyParameter("id", id);
		new HttpHelper(params, this) {

			@Override
			protected void setData(String json) {
				// Fills every form field from the stored report. receiverId is set here but is
				// rebuilt from list_check on submit.
				myreport = protocol.EditMyReportDetails(json);
				check_people_id = myreport.getExamine();
				add_txt_name.setText(myreport.getExamine_cn());
				class_id = myreport.getCid();
				txt_class.setText(myreport.getCname());
				edt_title.setText(myreport.getTitle());

				BitmapUtils bitmapUtils = new BitmapUtils(NewReportActivity.this);
				bitmapUtils.display(add_img_head, myreport.getExamine_avatar());
				list_check = myreport.getCopy_arr();
				people2 = list_check;
				adapter = new PanterAdapter(NewReportActivity.this,
						list_check);
				list_panter.setAdapter(adapter);
				receiverId = myreport.getCopy();
				edittext.setText((CharSequence) myreport.getWord_list().get(0));
				// If the first word entry is missing or is the text "null", the content box is
				// left empty.
				if(myreport.getWord_list().get(0)!=null&&!myreport.getWord_list().get(0).equals("null")){
					
					edittext.setText((CharSequence) myreport.getWord_list().get(0));
				}else{
					edittext.setText("");
				}
				
				
				
			}
		};

	}

}
