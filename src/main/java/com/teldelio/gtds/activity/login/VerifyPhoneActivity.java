/*
 * Checks the SMS code sent to a phone number during password recovery. The number arrives as extra
 * "phone" and is kept in map under "mobile". A click sets r to a route and calls setNet. setData
 * then runs the request through FindPasswordProtocol into temp. initData acts on temp in one of
 * three ways: it shows errmsg, or for "Site/GetPassSend" starts a 60-second resend countdown, or
 * for "Site/CheckMobileCode" opens ResetPasswordActivity with the returned mobile and closes. r is
 * the state that links the click to the handling of its result.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.login.protocol.FindPasswordProtocol;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.getCookie;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;
import com.teldelio.gtds.utils.CacheUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 验证手机提示页面 Title: VerifyPhoneActivity
 */
public class VerifyPhoneActivity extends BaseUI implements
		View.OnClickListener {
	private TextView textview;
	private ImageView img_view;
	private LinearLayout linear_back;
	private RelativeLayout rel_report;
	private TextView txt_phone;
	private TextView txt_input;
	private EditText edt_serch;
	private ImageView img_close;
	private LinearLayout lin_btn;
	LoginProtocol protocol = new LoginProtocol();
	Loginbean loginbean = new Loginbean();
	private Loginbean temp;
	/**
	 * Request body for FindPasswordProtocol. "code" is added on the first check and stays in the
	 * map for later resend requests.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Empty until the first click; setData and initData do nothing while r is empty.
	 */
	private String r = "";
	HttpUtils utils = new HttpUtils();
	 DefaultHttpClient dh;
	 Cookie PHPSESSID;
	 private String type;
	 private String phone_num;
	@Override
	protected void init() {
		super.init();
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.verify_phone);
		phone_num = getIntent().getExtras().getString("phone");
		map.put("mobile", phone_num);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("验证码");
		lin_btn = (LinearLayout) findViewById(R.id.lin_btn);
		lin_btn.setOnClickListener(this);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_input = (TextView) findViewById(R.id.txt_input);
		txt_input.setOnClickListener(this);
		txt_phone.setText(phone_num);
		edt_serch = (EditText) findViewById(R.id.edt_serch);
		img_close = (ImageView) findViewById(R.id.img_close);
		ChangeEditImg.editimg(edt_serch, img_close);
		ChangeEditImg.editimg(edt_serch, img_close);
		img_close.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		// Resend uses the same map, so the request carries the mobile number and any code already
		// entered.
		case R.id.txt_input:// 重新发送获取验证码
			
				r = "Site/GetPassSend";
				setNet();
			
			break;
		case R.id.img_close:
			edt_serch.setText("");
			img_close.setVisibility(View.GONE);
			break;
		case R.id.lin_btn:
			// Only the trimmed text is tested for emptiness; the code itself is stored untrimmed.
			if (edt_serch.getText().toString().trim().equals("")) {
				Toast.makeText(VerifyPhoneActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			}else{
				r = "Site/CheckMobileCode";
				map.put("code", edt_serch.getText().toString());
				setNet();
			}
			break;
		default:
			break;
		}
	}



	@Override
	public void setData() {
		super.setData();
		// Skips the request on calls made before any click has chosen a route.
		if (!r.equals("")) {
			getAgaindata();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// temp is null when loadNet returns nothing, and then no toast or navigation happens.
		if (!r.equals("") && temp != null) {
			// A non-empty errmsg counts as failure, whichever route was called.
			if (temp.getErrmsg() != null && !temp.getErrmsg().equals("")) {
				Toast.makeText(VerifyPhoneActivity.this, temp.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				if (r.equals("Site/GetPassSend")) {
					//开启倒计时
					MyCount mc = new MyCount(60000, 1000);
					mc.start();
				}else if (r.equals("Site/CheckMobileCode")) {
						Intent intent = new Intent(VerifyPhoneActivity.this,ResetPasswordActivity.class);
						Bundle bundle = new Bundle();
						// Passes on the mobile number returned by the server, not the one typed on
						// the earlier screen.
						bundle.putString("phone", temp.getMobile());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
				}
				
			}
		}
	}
	//重新调用网络请求数据
	private void getAgaindata() {
		// A new protocol object per request. loadNet's result, which may be null, replaces temp.
		FindPasswordProtocol mi = new FindPasswordProtocol(r, map, this);
		temp = new Loginbean();
		temp = mi.loadNet();
		if (temp != null) {
			temp.setMobile(temp.getMobile());
			temp.setErrmsg(temp.getErrmsg());
			temp.setCode(temp.getCode());
		}
	}
	
	
	//重新发送手机验证码
		private void getAgaindata(final String r) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("r", r);
			if (r.equals("Site/CheckMobileCode")) {
				params.addBodyParameter("code", edt_serch.getText().toString());
			}
			params.addBodyParameter("mobile", phone_num);
				new HttpHelper(params, this) {
				@Override
				protected void setData(String json) {//持久化cookie
					if (!r.equals("Site/CheckMobileCode")) {
						// Reads cookies from the xUtils client held in utils, casting it to
						// DefaultHttpClient.
						dh =  (DefaultHttpClient) utils.getHttpClient();
				    		MyCookieStore.cookieStore  =   dh.getCookieStore();
							List<Cookie> cookies = MyCookieStore.cookieStore.getCookies();
							// The loop keeps only the last cookie in the list, and its value is
							// saved under "PHPSESSID1".
							for (int i = 0; i < cookies.size(); i++) {
								Cookie cookie = cookies.get(i);
								PHPSESSID = cookie;
							}
							CacheUtils.putString(VerifyPhoneActivity.this,"PHPSESSID1", PHPSESSID.getValue());	
					}else {
						// For the code check, rebuilds a cookie store from the saved "PHPSESSID1"
						// value and installs it on utils.
						String PHPSESSID = CacheUtils.getString(BaseUI.getForegroundActivity(), "PHPSESSID1", "");
						getCookie mCookie = new getCookie(PHPSESSID);
						MyCookieStore.cookieStore=null;//清空原有的cookie
						MyCookieStore.cookieStore = mCookie.isCookie();
						utils.configCookieStore(MyCookieStore.cookieStore);
					}
					System.out.println(json+"---------------------------------------------");
					loginbean = protocol.loginCode(json,"2");
					// A non-empty mobile in the parsed bean leads to showing errmsg; otherwise the
					// route picks the success toast.
					if (!loginbean.getMobile().equals("")) {
						Toast.makeText(VerifyPhoneActivity.this, loginbean.getErrmsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						if (r.equals("Site/regSend")) {
							Toast.makeText(VerifyPhoneActivity.this, "注册重新发送成功",
									Toast.LENGTH_SHORT).show();
						} else if (r.equals("Site/getPassSend")) {
							Toast.makeText(VerifyPhoneActivity.this, "找回密码重新发送成功",
									Toast.LENGTH_SHORT).show();
						}
					}

				} 
			}; 
		}
		
		// 重发验证码倒计时
		class MyCount extends CountDownTimer {
			public MyCount(long millisInFuture, long countDownInterval) {
			    super(millisInFuture, countDownInterval); 
			}
		 
			@Override 
			public void onFinish() {
			    // At the end of the countdown, restores the label, clickability, click listener
			    // and background.
			    txt_input.setText("重新发送");
			    txt_input.setClickable(true);//重新获得点击
			    txt_input.setOnClickListener(VerifyPhoneActivity.this);
			    txt_input.setBackgroundResource(R.drawable.submit_check);
		 
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Keeps the button unclickable while at least one second remains; a last tick
				// under one second still shows "0秒后重发".
				if (millisUntilFinished / 1000 >= 1){
					txt_input.setClickable(false);
				} 
				txt_input.setText(millisUntilFinished / 1000 + "秒后重发");
			    txt_input.setBackgroundColor(getResources().getColor(R.color.view_background));
			}

			
}
}
