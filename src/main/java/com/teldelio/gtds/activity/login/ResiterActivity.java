/*
 * First registration step: takes a phone number and requires both the agreement checkbox and a
 * number accepted by ToolUtils.isMobileNO. It then posts the number with r set to "Site/reg"
 * through xUtils HttpUtils. The asynchronous callback parses the reply with
 * LoginProtocol.loginpohone and branches on is_reg: "0" continues to VerifyPhoneActivity and
 * closes this screen, while "1" reports the number as already registered. lin_btn is disabled
 * while a request is outstanding and re-enabled on failure or an already-registered reply.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;
import com.teldelio.gtds.utils.ToolUtils;
import com.teldelio.gtds.http.ServerUrl;

import org.apache.http.impl.client.DefaultHttpClient;

public class ResiterActivity extends BaseUI implements View.OnClickListener{
	LoginProtocol protocol = new LoginProtocol();
	Loginbean loginbean = new Loginbean();
	/**
	 * A single HttpUtils instance is kept, so onSuccess reads the cookie store of the same client
	 * that sent the request.
	 */
	HttpUtils utils = new HttpUtils();
	/**
	 * Set in onSuccess from utils.getHttpClient(); its cookie store is published through
	 * MyCookieStore.
	 */
	DefaultHttpClient dh;
	private ImageView img_close,img_view;
	private EditText edt_phones;
	private LinearLayout linear_back,lin_btn;
	private RelativeLayout rel_report;
	private TextView textview;
	private CheckBox radio_black;
	private TextView txt_service;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.resiter);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report=(RelativeLayout)findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view=(ImageView)findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview=(TextView)findViewById(R.id.textview);
		textview.setText("免费注册");
	     edt_phones=(EditText)findViewById(R.id.edt_phones);
		 img_close=(ImageView)findViewById(R.id.img_close);
		 // Pairs the phone field with its clear icon; the img_close click empties the field and
		 // hides the icon.
		 ChangeEditImg.editimg(edt_phones, img_close);
		 img_close.setOnClickListener(this);
		 lin_btn=(LinearLayout)findViewById(R.id.lin_btn);
		 lin_btn.setOnClickListener(this);
		 radio_black = (CheckBox) findViewById(R.id.radio_black);
			txt_service = (TextView) findViewById(R.id.txt_service);
			txt_service.setOnClickListener(this);
		 
		
		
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
			   // Checks run in order: non-empty trimmed number, agreement ticked, then number
			   // format. The format check and the request both use the untrimmed text.
			   if(edt_phones.getText().toString().trim().equals("")){
				   Toast.makeText(ResiterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			   }else if(radio_black.isChecked()){
			   if(ToolUtils.isMobileNO(edt_phones.getText().toString())){
				   getdata();
				   // Disabled right after the request starts, so further taps cannot send
				   // duplicate registrations until a callback re-enables it.
				   lin_btn.setClickable(false);
			   }
			   else{
				   Toast.makeText(ResiterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			   }}else{
					Toast.makeText(ResiterActivity.this, "请仔细阅读并同意该协议！",
							Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.txt_service:
			System.out.println("服务协议为=======");
			Intent intent = new Intent(ResiterActivity.this, ServiceClassActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends a POST with body parameters r and username. The result arrives only through the
	 * callback, not as a return value.
	 */
	private  void getdata(){
	    	RequestParams params=new  RequestParams();
	        params.addBodyParameter("r", "Site/reg");
	        params.addBodyParameter("username",edt_phones.getText().toString());
	          utils.send(HttpRequest.HttpMethod.POST,
	          			  ServerUrl.of("http://www.server.example/mobile/index.php"),
	          			  params,
	          			  new RequestCallBack<String>(){
	          		  @Override
	          		  public void onSuccess(ResponseInfo<String> responseInfo){
	          			  System.out.println(responseInfo.result);
							dh = (DefaultHttpClient) utils.getHttpClient();
							// 保存会话 cookie 供后续请求使用
							MyCookieStore.cookieStore = dh
									.getCookieStore();
							// The reply text is parsed into loginbean, replacing the field's
							// initial instance.
							loginbean =protocol.loginpohone(responseInfo.result,"1");
							// "0" is treated as an unregistered number: a toast is shown,
							// VerifyPhoneActivity gets "phone" and "type" set to "yes", and finish
							// removes this screen from the back stack. A value other than "0" or
							// "1" leaves lin_btn disabled and shows no message.
							if(loginbean.getIs_reg().equals("0")){
								Toast.makeText(ResiterActivity.this, "发送验证码", Toast.LENGTH_SHORT).show();
								Intent intent=new Intent(ResiterActivity.this, VerifyPhoneActivity.class);
								Bundle bundle = new Bundle(); 
					   	         bundle.putString("phone", edt_phones.getText().toString());
					   	         bundle.putString("type", "yes");
					   	         intent.putExtras(bundle);
					   	         startActivity(intent);
				   	        finish();}
							else if(loginbean.getIs_reg().equals("1")){
								lin_btn.setClickable(true);
								Toast.makeText(ResiterActivity.this, "该手机号已注册过", Toast.LENGTH_SHORT).show();}
							
	          		  }
	          		  @Override
	          		  public void onFailure(HttpException error,
	          			  String responseInfo){
	          				    // A network failure re-enables the button so the user can retry.
	          				    lin_btn.setClickable(true);
	          				    Toast.makeText(ResiterActivity.this, "网不好，失败了", Toast.LENGTH_SHORT).show();
	          			  }
	          		  }) ;
	       }
}
