/*
 * Starts password recovery by checking a phone number with the server. A non-blank number sets
 * route r to Site/CheckMobile, stores the number under "mobile", and calls setNet from BaseUI. The
 * setData override loads the reply into temp through FindPasswordProtocol. The initData override
 * then either shows temp's error message or opens VerifyPhoneActivity with the phone. Both
 * overrides do nothing while r is still empty, and initData also waits for a non-null temp.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.login.protocol.FindPasswordProtocol;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

public class FindPasswordActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back, lin_btn;
	private RelativeLayout rel_report;
	private ImageView img_view, img_close;
	private TextView textview;
	private EditText edt_phones;

	LoginProtocol protocol = new LoginProtocol();
	Loginbean loginbean = new Loginbean();
	HttpUtils utils = new HttpUtils();

	DefaultHttpClient dh;

	private String r = "";

	/**
	 * Request parameters handed to FindPasswordProtocol; each press overwrites the single "mobile"
	 * key.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Holds the server reply for initData; it stays null until getdata gets a non-null result.
	 */
	private Loginbean temp;

	@Override
	protected void init() {
		super.init();
		// Registered so that CompleteActivity's button can close this screen as part of the whole
		// flow.
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.find_password);

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("找回密码");

		edt_phones = (EditText) findViewById(R.id.edt_phones);
		img_close = (ImageView) findViewById(R.id.img_close);

		ChangeEditImg.editimg(edt_phones, img_close);
		img_close.setOnClickListener(this);

		lin_btn = (LinearLayout) findViewById(R.id.lin_btn);
		lin_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.img_close:
			edt_phones.setText("");
			img_close.setVisibility(View.GONE);
			break;
		case R.id.lin_btn:
			// Trimmed text is checked, but the untrimmed number is stored and later passed on.
			if (edt_phones.getText().toString().trim().equals("")) {
				Toast.makeText(FindPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				r = "Site/CheckMobile";
				map.put("mobile", edt_phones.getText().toString());
				setNet();
			}
			break;
		}

	}

	@Override
	public void setData() {
		super.setData();
		// r is empty until the button sets it, so no load happens before the user asks for one.
		if (!r.equals("")) {
			getdata();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (!r.equals("") && temp != null) {
			// A reply with a null or empty mobile counts as a failure, and the server's errmsg is
			// shown.
			if (temp.getMobile() == null || temp.getMobile().equals("")) {
				Toast.makeText(FindPasswordActivity.this, temp.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent it = new Intent(FindPasswordActivity.this,
						VerifyPhoneActivity.class);
				Bundle b = new Bundle();
				// The phone comes from the field at this moment, not from the reply.
				b.putString("phone", edt_phones.getText().toString());
				it.putExtras(b);
				startActivity(it);

			}
		}

	}

	private void getdata() {
		FindPasswordProtocol mi = new FindPasswordProtocol(r, map,
				FindPasswordActivity.this);
		temp = new Loginbean();
		// A null result from loadNet leaves temp null, so initData skips both the toast and the
		// next screen.
		temp = mi.loadNet();
		if (temp == null) {
			return;
		} else {
			temp.setMobile(temp.getMobile());
			temp.setErrmsg(temp.getErrmsg());
		}
	}

}
