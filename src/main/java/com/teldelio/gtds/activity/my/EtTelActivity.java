/*
 * Runs the screen for changing the account's phone number in two steps. init shows the number
 * saved in the "user" preferences and wires the clicks. Tapping tv swaps the first panel for the
 * second. From there txt_code asks the server to send a verification code, and t_sure submits the
 * new number with that code. Both requests go through getCode, whose callback branches on the
 * endpoint name. A sent code starts a 60-second MyCount lockout on txt_code, and a confirmed
 * change clears the saved login and restarts at LoginActivity.
 */
package com.teldelio.gtds.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MyProtocal;
import com.teldelio.gtds.manager.BaseUI;

import org.json.JSONException;
import org.json.JSONObject;

public class EtTelActivity extends BaseUI implements View.OnClickListener {
	private TextView textview,txt_code,t_sure;
	private LinearLayout linear_back;

	private EditText edt_getcode,edt_tel;
	private TextView tv, txt_tel;
	private RelativeLayout verifyStepLayout,newTelStepLayout;
	private MyProtocal protocal = new MyProtocal();
	private SharedPreferences preferences;
	private String username;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private String str;

	@Override
	protected void init() {
		super.init();
 		setContentView(R.layout.my_et);
 		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText("更改手机号");
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Falls back to "" when nothing is saved, which leaves the label empty. This is the same
		// "user" file whose username and password are removed after a successful change.
		username = preferences.getString("username", "");
		txt_tel.setText(username);

		// r1 and r2 are the two steps of the screen. tv hides r1 and shows r2, and nothing in this
		// class switches back.
		verifyStepLayout = (RelativeLayout)findViewById(R.id.r1);
		newTelStepLayout = (RelativeLayout)findViewById(R.id.r2);
		tv = (TextView) findViewById(R.id.tv);
		t_sure = (TextView) findViewById(R.id.t_sure);
		txt_code = (TextView) findViewById(R.id.txt_code);
		edt_getcode = (EditText) findViewById(R.id.edt_getcode);
		edt_tel = (EditText) findViewById(R.id.edt_tel);
		tv.setOnClickListener(this);
		t_sure.setOnClickListener(this);
		txt_code.setOnClickListener(this);
		
	}
 	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv:
			verifyStepLayout.setVisibility(View.GONE);
			newTelStepLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.txt_code:
			if(edt_tel.getText().toString().equals("")){
				Toast.makeText(EtTelActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// Only an exactly empty field is refused. The number is trimmed before sending, so
				// a field of spaces passes the check and goes out as an empty username.
				getCode("Index/EditMobile",edt_tel.getText().toString().trim());
			}
			break;
		case R.id.t_sure:
			if(edt_tel.getText().toString().equals("")){
				Toast.makeText(EtTelActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else if(edt_getcode.getText().toString().equals("")){
				Toast.makeText(EtTelActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				getCode("Index/EditMobileCode", edt_tel.getText().toString().trim());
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
	 * r is both the request route and the switch for the callback. "Index/EditMobile" asks for a
	 * code, and "Index/EditMobileCode" also sends edt_getcode as rand_str and expects the change
	 * to be made. r is final so the anonymous HttpHelper can read it when the response arrives.
	 */
	private void getCode(final String r,String usernames) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r",r);
		params.addBodyParameter("username",usernames);
		if (r.equals("Index/EditMobileCode")) {
			params.addBodyParameter("rand_str",edt_getcode.getText().toString().trim());
		}
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				String msg = "";
				String errmsg = "";
				String status = "";
				JSONObject jsonObject;
				// The fields are read in order, so a JSONException stops at the first bad one and
				// leaves the rest as "". For example, if "data" is missing, msg stays "" and the
				// failure branch runs. If "data" is not an object string, msg is kept but errmsg
				// is "".
				try {
					jsonObject = new JSONObject(json);
					status = jsonObject.getString("status");
					String string = jsonObject.getString("data");
					msg = jsonObject.getString("msg");
					JSONObject jSONObject = new JSONObject(string);
					errmsg = jSONObject.getString("errmsg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// For the code request, the server's errmsg is shown, even when it is empty. For
				// the change request, a fixed failure text is shown instead.
				if (msg.equals("err") || msg == null || msg.equals("")) {
					if(r.equals("Index/EditMobile")){
					Toast.makeText(EtTelActivity.this,errmsg, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(EtTelActivity.this,"手机号修改失败", Toast.LENGTH_SHORT).show();
					}

				} else {
					if(r.equals("Index/EditMobile")) {
						Toast.makeText(EtTelActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
						// 60000 ms counted in 1000 ms steps. txt_code stays unclickable until
						// onFinish makes it clickable again.
						new MyCount(60000, 1000).start();
					}else {
						Toast.makeText(EtTelActivity.this,"手机号修改成功", Toast.LENGTH_SHORT).show();
						SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
						// Removing the saved credentials forces a fresh login with the new number.
						// The login screen is started before MainUI, the BaseUI stack and this
						// screen are finished, so the app is not left without a screen.
						preferences.edit().remove("username").commit();
						preferences.edit().remove("password").commit();
						Intent intent = new Intent(EtTelActivity.this, LoginActivity.class);
						EtTelActivity.this.startActivity(intent);
						MainUI.instant.finish();
						BaseUI.destoryActivity();
						EtTelActivity.this.finish();
					}
				}

			}
		};
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			txt_code.setText("重新获取");
			txt_code.setClickable(true);
			txt_code.setOnClickListener(EtTelActivity.this);
			txt_code.setBackgroundResource(R.drawable.submit_check);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are found by integer division. For example, 59400 ms gives 59 and the
			// label reads "59秒后获取". Once fewer than 1000 ms remain the quotient is 0, and the
			// clickable flag is left as it was until onFinish.
			if (millisUntilFinished / 1000 >= 1) {
				txt_code.setClickable(false);
			}
			txt_code.setText((millisUntilFinished / 1000) + "秒后获取");
			txt_code.setBackgroundColor(getResources().getColor(
					R.color.view_background));
		}
	}
}
