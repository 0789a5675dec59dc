/*
 * Registration entry screen with two paths chosen by tag: enterprise ("1", the default) and
 * personal ("2"). Taps on img_firm and imgs_persionl switch tag and swap icons, text colours and
 * which input rows are visible. Submitting checks the required fields and the agreement checkbox
 * radio_black, then opens ResetInfoActivity for an enterprise or SerchFrimActivity for a person. A
 * non-empty invite code is first checked on the server: the tap sets r and calls setNet, setData
 * loads the reply into signs, and initData decides whether to continue.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.attendance.protocol.MySignProtocol;
import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.manager.BaseUI;

import java.util.HashMap;

public class ResetUI extends BaseUI implements View.OnClickListener {

	private EditText edit_frim, edit_persionl, edit_invite_code;
	private ImageView img_view;
	private TextView textview, txt_service;
	private RadioButton radio_boy, radio_girl;
	private LinearLayout linear_back, rel_persionl;
	private RelativeLayout rel_report, rel_firm, rel_invite_code;
	private ImageView img_firm, imgs_persionl;
	private View view;
	private TextView txt_frim1, txt_frim2, txt_persionl1, txt_persionl2, txt_btn;
	/**
	 * sex_id stays empty until a radio button is picked, and the personal branch refuses to
	 * continue while it is empty.
	 */
	private String currentSelected, sex_id = "";

	private RadioGroup radiogroup;
	/**
	 * Names the pending server request; setData and initData act only when it equals
	 * "reg/checkInviteCode".
	 */
	private String r = "";
	private CheckBox radio_black;
	/**
	 * Reply of the invite-code check, filled by getCodeIsTrue and read by initData.
	 */
	private Sign signs;

	private HashMap<String, String> map = new HashMap<String, String>();
	// 1为注册企业 , 2为注册个人
	private String tag;

	@Override
	protected void init() {
		super.init();
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.login_main);
		// tag starts at "1", so the enterprise branch of the submit handler applies until the
		// personal icon is tapped.
		tag = "1";

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText("免费注册");
		img_firm = (ImageView) findViewById(R.id.img_firm);
		txt_frim1 = (TextView) findViewById(R.id.txt_frim1);
		txt_frim2 = (TextView) findViewById(R.id.txt_frim2);
		rel_firm = (RelativeLayout) findViewById(R.id.rel_firm);
		edit_frim = (EditText) findViewById(R.id.edit_frim);
		img_firm.setOnClickListener(this);

		imgs_persionl = (ImageView) findViewById(R.id.imgs_persionl);
		txt_persionl1 = (TextView) findViewById(R.id.txt_persionl1);
		txt_persionl2 = (TextView) findViewById(R.id.txt_persionl2);
		rel_persionl = (LinearLayout) findViewById(R.id.rel_persionl);
		edit_persionl = (EditText) findViewById(R.id.edit_persionl);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio_boy = (RadioButton) findViewById(R.id.radio_boy);
		radio_girl = (RadioButton) findViewById(R.id.radio_girl);
		rel_invite_code = (RelativeLayout) findViewById(R.id.rel_invite_code);
		edit_invite_code = (EditText) findViewById(R.id.edit_invite_code);
		view = (View) findViewById(R.id.view);
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 点击之后产生相应的效果,通过RadioButton的id找到你点击的控件的实例
						RadioButton rb = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						// 拿到当前选中的radioButton的文字
						currentSelected = rb.getText().toString();

						// The gender is taken from the checked button's label: "男" gives sex_id
						// "1", and any other label gives "2".
						if (currentSelected.equals("男")) {
							sex_id = "1";
						} else {
							sex_id = "2";
						}
					}
				});
		radio_black = (CheckBox) findViewById(R.id.radio_black);
		txt_service = (TextView) findViewById(R.id.txt_service);
		txt_service.setOnClickListener(this);
		imgs_persionl.setOnClickListener(this);

		txt_btn = (TextView) findViewById(R.id.txt_btn);
		txt_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:

			finish();
			break;

		case R.id.img_firm:
			tag = "1";
			img_firm.setBackgroundResource(R.drawable.frim_onclick);
			imgs_persionl.setBackgroundResource(R.drawable.login_persionl);

			txt_frim1.setTextColor(getResources().getColor(R.color.black));
			txt_frim2.setTextColor(getResources().getColor(R.color.black));
			txt_persionl1.setTextColor(getResources()
					.getColor(R.color.adress_gray));
			txt_persionl2.setTextColor(getResources()
					.getColor(R.color.adress_gray));

			// Enterprise mode shows the company-name row, the invite-code row and view, and hides
			// the personal row; the personal case below does the reverse.
			rel_firm.setVisibility(View.VISIBLE);
			rel_persionl.setVisibility(View.GONE);
			rel_invite_code.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);

			break;
		case R.id.imgs_persionl:
			tag = "2";
			img_firm.setBackgroundResource(R.drawable.frim);
			imgs_persionl
					.setBackgroundResource(R.drawable.login_persionl_onclick);

			txt_persionl1.setTextColor(getResources().getColor(R.color.black));
			txt_persionl2.setTextColor(getResources().getColor(R.color.black));
			txt_frim1.setTextColor(getResources()
					.getColor(R.color.adress_gray));
			txt_frim2.setTextColor(getResources()
					.getColor(R.color.adress_gray));

			rel_firm.setVisibility(View.GONE);
			rel_persionl.setVisibility(View.VISIBLE);
			rel_invite_code.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			break;
		// 进行注册
		case R.id.txt_btn:
			// Enterprise path: the company name must be non-empty (checked untrimmed) and the
			// agreement ticked. An empty invite code goes straight to ResetInfoActivity with the
			// trimmed company name and type "frim". Otherwise the code is sent for checking and
			// navigation waits for initData.
			if (tag.equals("1")) {
				if (edit_frim.getText().toString().equals("")) {
					Toast.makeText(ResetUI.this, "请输入企业名称",
							Toast.LENGTH_SHORT).show();
				} else {
					if (radio_black.isChecked()) {
						if (edit_invite_code.getText().toString().trim().equals("")) {
						Intent intent = new Intent(ResetUI.this,
								ResetInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("frim_name", edit_frim.getText()
								.toString().trim());
						bundle.putString("type", "frim");
						intent.putExtras(bundle);
						startActivity(intent);
						}else{
							// Once set, r keeps this value and map keeps the last "inviteCode" for
							// later taps.
							r = "reg/checkInviteCode";
							map.put("inviteCode", edit_invite_code.getText().toString().trim());
							setNet();
						}
					}else{
						Toast.makeText(ResetUI.this, "请仔细阅读并同意该协议！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Personal path: the name is checked first, then the gender, then the agreement.
				// The untrimmed name is passed as "frim_name" together with "sex" to
				// SerchFrimActivity.
				if (edit_persionl.getText().toString().equals("")) {
					Toast.makeText(ResetUI.this, "请输入您的名字",
							Toast.LENGTH_SHORT).show();

				} else if (sex_id.equals("")) {
					Toast.makeText(ResetUI.this, "请选择性别",
							Toast.LENGTH_SHORT).show();
				} else {
					if(radio_black.isChecked()){
					Intent intent = new Intent(ResetUI.this,
							SerchFrimActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("frim_name", edit_persionl.getText()
							.toString());
					bundle.putString("sex", sex_id);
					intent.putExtras(bundle);
					startActivity(intent);
					}else{
						Toast.makeText(ResetUI.this, "请仔细阅读并同意该协议！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			break;
		case R.id.txt_service:
			System.out.println("服务协议为=======");
			// Opens ServiceClassActivity for the service agreement; no extras are passed.
			Intent intent = new Intent(ResetUI.this, ServiceClassActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	  @Override
	    public void setData() {
	     	super.setData();
	     	// The invite-code request is the only one loaded here.
	     	if(r.equals("reg/checkInviteCode")){
	     		getCodeIsTrue();
	     	}
	}
	  
	  /**
	   * Runs MySignProtocol.loadNet with r and map and stores the returned Sign in signs,
	   * replacing the placeholder created first.
	   */
	  private void getCodeIsTrue() {
		  MySignProtocol signpo = new MySignProtocol(r, map,
					ResetUI.this);
		  signs = new Sign();
		  signs = signpo.loadNet();
			
	}
	  
	  @Override
	    protected void initData() {
	    	super.initData();
	    	if(r.equals("reg/checkInviteCode")){
	    		System.out.println(signs.getCn()+"-------------------");
	    		// Any cn text containing "邀请码错误" counts as a rejected code and is shown as a
	    		// toast. Every other reply continues with the same extras as the no-code path,
	    		// reading the company name again from edit_frim.
	    		if(signs.getCn().contains("邀请码错误")){
	    			Toast.makeText(this, signs.getCn(), Toast.LENGTH_SHORT).show();
	    		}else{
	    			Intent intent = new Intent(ResetUI.this,
							ResetInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("frim_name", edit_frim.getText()
							.toString().trim());
					bundle.putString("type", "frim");
					intent.putExtras(bundle);
					startActivity(intent);
	    		}
	    	}
	    }

}
