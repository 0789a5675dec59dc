/*
 * Completes registration by having the user enter a display name and password for the phone number
 * passed as extra "phone". The submit button requires both fields to be non-blank. It then posts
 * route "Site/regSet" with username set to the phone number, plus nickname and password. The
 * response, parsed by loginpohone, must carry a non-empty id. That id is forwarded as "id" to
 * CreateFirmActivity, and this screen closes.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

public class completeInfoActivity extends BaseUI implements
		View.OnClickListener {
	private TextView textview;
	private ImageView img_view;
	private LinearLayout linear_back;
	private RelativeLayout rel_report;
	private EditText edt_name;
	private String phone;
	private EditText edt_pass;
	private ImageView img_close;
	private ImageView img_closes;
	private LinearLayout lin_btn;
	LoginProtocol protocol = new LoginProtocol();
	Loginbean loginbean = new Loginbean();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.compiete_info);
		phone = getIntent().getExtras().getString("phone");
		System.out.println("*****"+phone);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("完善信息");
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_pass = (EditText) findViewById(R.id.edt_pass);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_closes = (ImageView) findViewById(R.id.img_closes);
		ChangeEditImg.editimg(edt_name, img_close);
		ChangeEditImg.editimg(edt_pass, img_closes);
		// Masks the password characters as they are typed.
		edt_pass.setTransformationMethod
                (PasswordTransformationMethod.getInstance()); //隐藏密码
		img_close.setOnClickListener(this);
		img_closes.setOnClickListener(this);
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
			edt_name.setText("");
			// Clearing a field also hides its clear icon.
			img_close.setVisibility(View.GONE);
			break;
		case R.id.img_closes:
			edt_pass.setText("");
			img_closes.setVisibility(View.GONE);
			break;
		case R.id.lin_btn:
			// The checks use trimmed text, but getdata sends the fields as typed, surrounding
			// spaces included.
			if (edt_name.getText().toString().trim().equals("")) {
				Toast.makeText(completeInfoActivity.this,
						"姓名不能为空", Toast.LENGTH_SHORT).show();
			}else if (edt_pass.getText().toString().trim().equals("")) {
				Toast.makeText(completeInfoActivity.this,
						"密码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				getdata();
			}
			break;
		default:
			break;
		}
	}
	//完善信息网络请求
	private void getdata() {
			RequestParams params = new RequestParams();
			params.addBodyParameter("r", "Site/regSet");
			// username is the phone number from the previous screen, not anything typed here.
			params.addBodyParameter("username", phone);
			params.addBodyParameter("nickname", edt_name.getText().toString());
			params.addBodyParameter("password", edt_pass.getText().toString());
			System.out.println("username==="+phone);
			new HttpHelper(params, this) {
				@Override
				protected void setData(String json) {
					loginbean = protocol.loginpohone(json,"2");
					// A null bean, a null id or a blank id all count as failure, and the return
					// skips navigation.
					if (loginbean == null || loginbean.getId() == null
							|| loginbean.getId().trim().equals("")) {
						Toast.makeText(completeInfoActivity.this, "完善失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(completeInfoActivity.this, "完善成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(completeInfoActivity.this,CreateFirmActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", loginbean.getId());
					intent.putExtras(bundle);
					startActivity(intent);
					// Finishing removes this screen, so pressing back from CreateFirmActivity does
					// not return to the form.
					finish();
				}
			};
	}
}
