/*
 * Lets the user pick people from a list grouped by department; the "tag" extra sets the title,
 * whether the select-all row shows and which result code confirming returns. init loads the cached
 * people through getPeopleProtocol.loadForLocal, and processList groups them and builds a
 * Check_people_SortGroupAdapter seeded with any people passed in as "cp". Typing in the search box
 * swaps in a filtered adapter that keeps the same check map. Confirming reads the current
 * adapter's check map and returns the chosen people under "cp". Back returns code 201.
 */
package com.teldelio.gtds.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.message.MyMessageContentActivity;
import com.teldelio.gtds.activity.report.protocol.getPeopleProtocol;
import com.teldelio.gtds.adapter.Check_people_SortGroupAdapter;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckPeopleActivity extends BaseUI implements View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView right_txtview;
	private LinearLayout linear_back;
	private EditText edt_serch;
	private ImageView img_close;
	private ExpandableListView classification_lv;
	private ImageView img_view;
	private TextView textview;
	private CheckBox all_check;


	private RelativeLayout rel_report;
	private String tag;
    private LinearLayout ll_all_check;
	private Check_people_SortGroupAdapter adapter;
	private ArticlegetProtocol ap  =new  ArticlegetProtocol();
	/**
	 * Latest loaded people: the cached list from init, then whatever setData assigns from the
	 * network.
	 */
	private List<CheckPeople>ac = new ArrayList<CheckPeople>();
	private List<ArrayList<CheckPeople>> acs = new ArrayList<ArrayList<CheckPeople>>();

	private List<List<String>>child = new ArrayList<List<String>>();
	/**
	 * Parallel to childidlist: grouplist.get(i) is the department display name for the people in
	 * childidlist.get(i).
	 */
	private List<String>grouplist=new ArrayList<String>();
	private List<List<CheckPeople>>childidlist=new ArrayList<List<CheckPeople>>();
	private getPeopleProtocol peopleProtocol;
	/**
	 * Filled from the adapter's check map when the user confirms, and sent back under "cp".
	 */
	private List<CheckPeople>cp = new ArrayList<CheckPeople>();  //选中的联系人
	private String check_people_id;
	private String check_people;
	/**
	 * People the caller passed in under "cp", handed to the adapter when processList builds it.
	 */
	private List<CheckPeople> cpIntent;
	@Override
	protected void init() {
		// The caller must pass a "tag" extra, since setTextView and onClick call equals on it.
		tag = getIntent().getStringExtra("tag");
		cpIntent = new ArrayList<CheckPeople>();
		// Whatever list the caller put under "cp" is cast without a check, and this replaces the
		// empty list above.
		cpIntent = (List<CheckPeople>) getIntent().getExtras().getSerializable("cp");
		setContentView(R.layout.check_people);
		ll_all_check = (LinearLayout) findViewById(R.id.ll_all_check);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		right_txtview = (TextView) findViewById(R.id.right_txtview);
		right_txtview.setVisibility(View.VISIBLE);
		right_txtview.setOnClickListener(this);
		// Must run after ll_all_check, textview and right_txtview are found, because it changes
		// all three.
		setTextView();
		all_check = (CheckBox) findViewById(R.id.all_check);
		all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// This one map lives as long as the listener: checking puts every person from the
			// unfiltered childidlist in as true, unchecking empties it, and each time it is handed
			// to whichever adapter is current.
			HashMap<CheckPeople,Boolean> isCheckMap = new HashMap<CheckPeople, Boolean>();
			@Override
			public void onCheckedChanged(CompoundButton arg0,boolean check) {
				if(check){
					for(int i = 0;i<childidlist.size();i++){
						for(int j = 0; j < childidlist.get(i).size();j++){
							isCheckMap.put(childidlist.get(i).get(j), true);
						}
					}

				}else{
					isCheckMap.clear();
				}
				// processList has already built an adapter by the time the box can be toggled.
				adapter.setIsCheckMap(isCheckMap);
				adapter.notifyDataSetChanged();

			}
		});
		edt_serch = (EditText) findViewById(R.id.edt_serch);
		img_close = (ImageView) findViewById(R.id.img_close);
		ChangeEditImg.editimg(edt_serch, img_close);
		img_close.setOnClickListener(this);
		classification_lv = (ExpandableListView) findViewById(R.id.classification_lv);
		classification_lv.setGroupIndicator(null);
		HashMap<String, String> params = new HashMap<String, String>();
		peopleProtocol = new getPeopleProtocol("article/getUsers", params, this);
		// The cached list is grouped at once so the screen has rows before any network reload.
		ac = peopleProtocol.loadForLocal();
		processList(ac);
		super.init();
	}

	private void setTextView() {
		right_txtview.setText("确定");
		// RELAT_CHECK_PEOPLE, MY_MESSAGE, PRINCIPAL_PEOPLE and MY_CLIENT hide the select-all row;
		// a tag not listed here leaves the title as the layout sets it.
		if (tag.equals("RELAT_CHECK_PEOPLE")) {
			ll_all_check.setVisibility(View.GONE);
			textview.setText("选择审阅人");
		} else if (tag.equals("RELAT_COPY_PEOPLE")) {
			textview.setText("选择抄送人");
		}else if (tag.equals("MY_MESSAGE")){
			ll_all_check.setVisibility(View.GONE);
			textview.setText("选择联系人");
		}else if (tag.equals("PRINCIPAL_PEOPLE")){
			ll_all_check.setVisibility(View.GONE);
			textview.setText("选择负责人");
		}else if (tag.equals("PARTICIPANT_PEOPLE")){
			textview.setText("选择参与人");
		}else if (tag.equals("MY_CLIENT")){
			ll_all_check.setVisibility(View.GONE);
			textview.setText("转交客户");
		}else if (tag.equals("RECIPIENT_PEOPLE")){
			textview.setText("选择接收人");
		}


	}

	@Override
	protected void initData() {
		super.initData();
		processList(ac);
		edt_serch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				List<List<CheckPeople>> cplls = new ArrayList<List<CheckPeople>>();
				for(int i = 0; i<childidlist.size(); i++){
					List<CheckPeople> cps = new ArrayList<CheckPeople>();
					for(int j = 0; j<childidlist.get(i).size(); j++){
						// Case-sensitive substring match on the nickname; empty text matches
						// everyone, because indexOf("") returns 0.
						if(childidlist.get(i).get(j).getNickname().indexOf(edt_serch.getText().toString())!=-1){
							cps.add(childidlist.get(i).get(j));
						}
					}
					// Empty groups are added too, so cplls stays index-aligned with grouplist.
					cplls.add(cps);
				}

				// The new adapter takes over the check map, so the people checked before the
				// search stay chosen. Confirm reads the check map of whichever adapter is current.
				HashMap<CheckPeople, Boolean> checked = adapter.getIsCheckMap();
				// This constructor is not given cpIntent.
				adapter=new Check_people_SortGroupAdapter(CheckPeopleActivity.this, grouplist, cplls, tag);
				adapter.setIsCheckMap(checked);
				classification_lv.setAdapter(adapter);
				// Every group is expanded so the matches show without tapping.
				for(int i=0;i<adapter.getGroupCount();i++){
					classification_lv.expandGroup(i);
				}

			}
		});

	}

	@Override
	public void setData() {
		super.setData();
		HashMap<String, String> params = new HashMap<String, String>();
		peopleProtocol = new getPeopleProtocol("article/getUsers", params, this);
		// Only ac is replaced here; the rows change when processList runs again.
		ac = peopleProtocol.loadNet();
	}

	protected void processList(List<CheckPeople> people) {
		grouplist.clear();
		childidlist.clear();
		// Maps department id to display name, so each department is kept once. Group order follows
		// HashMap iteration, not input order. For example, A(d1), B(d2), C(d1) give two groups: d1
		// with [A, C] and d2 with [B].
		HashMap<String, String> has = new HashMap<String, String>();
		for (int i = 0; i < people.size(); i++) {
			has.put(people.get(i).getDept(),people.get(i).getDept_cn());
		}
		for (Map.Entry<String, String> entry:has.entrySet()){
			grouplist.add(entry.getValue());
			List<CheckPeople> child = new ArrayList<CheckPeople>();
			for (int i = 0; i <people.size(); i++) {
				if (StringUtils.isEquals(entry.getKey(),people.get(i).getDept())) {
					child.add(people.get(i));
				}
			}
			childidlist.add(child);
		}
		adapter=new Check_people_SortGroupAdapter(this, grouplist, childidlist, tag,cpIntent);
		classification_lv.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		switch (v.getId()) {
			case R.id.linear_back:
				intent.putExtras(mBundle);
				// Code 201 with an empty bundle means nothing was chosen.
				setResult(201, intent);
				finish();
				break;
			case R.id.right_txtview:
				//遍历所有的选中人
				for(Map.Entry<CheckPeople, Boolean> entry:adapter.getIsCheckMap().entrySet()){
					cp.add(entry.getKey());
				}

				if(cp.size()>0){
					mBundle.putSerializable("cp", (Serializable)cp);
					intent.putExtras(mBundle);
					// These three tags return 300 and the rest return 200, so the caller can tell
					// the two kinds apart.
					if( tag.equals("RELAT_CHECK_PEOPLE")||tag.equals("PRINCIPAL_PEOPLE")||tag.equals("MY_CLIENT")){
						setResult(300, intent);
					}else {
						setResult(200, intent);
					}
					if (tag.equals("MY_MESSAGE")) {
						Intent my_message = new Intent(this, MyMessageContentActivity.class);
						Bundle bundle =new Bundle();
						// The loop leaves the last person's id and name, so with several chosen
						// only the last in map order reaches the message screen.
						for (int i = 0; i < cp.size(); i++) {
							check_people_id = cp.get(i).getUid();
							check_people = cp.get(i).getNickname();
						}
						bundle.putString("pid","");
						bundle.putString("revier_id", check_people_id);
						bundle.putString("people", "");
						bundle.putString("str", "a");
						bundle.putString("revier", check_people);
						my_message.putExtras(bundle);
						UIUtils.startActivity(my_message);

					}
					finish();
				}else{
					Toast.makeText(this, "您还没有选择哦", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.img_close:
				// Clearing the text fires afterTextChanged, which rebuilds the adapter with every
				// person.
				edt_serch.setText("");
				img_close.setVisibility(View.GONE);
				break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				intent.putExtras(mBundle);
				// Hardware back returns the same 201 result as the back view.
				setResult(201, intent);
				finish();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}


}
