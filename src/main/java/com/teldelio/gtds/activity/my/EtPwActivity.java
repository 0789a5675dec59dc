/*
 * Changes the account password. onClick checks the new and confirm fields, and getSave posts the
 * old, new and repeated passwords. On success the saved login is cleared and the app returns to
 * the login screen.
 */
package com.teldelio.gtds.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * 修改密码页面
 * @Description: (修改密码页面)  
 */
public class EtPwActivity extends BaseUI implements View.OnClickListener {
	/**返回**/
	private LinearLayout linear_back;
	/** 内容框 **/
	private LinearLayout lin_pw;
	private LinearLayout lin_lp;
	/**头部返回icon**/
	private ImageView img_view;
	/**头部背景**/
	private RelativeLayout rel_report;
	/**标题**/
	private TextView textview;
	/**提交更改密码**/
	private TextView txt_button;
	/** edit **/
	private EditText edt_oldpw;
	private EditText edt_newpw;
	private EditText edt_surepw;
	/**表明与服务器交互信息的对象**/
	private MyProtocal protocal = new MyProtocal();
	/**
	 * Holds the result from protocal.mySussess; "1" means the change succeeded.
	 */
	private String str;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_etpw);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		txt_button = (TextView) findViewById(R.id.txt_button);
		textview.setText("修改密码");
		txt_button.setText("确  认");
		txt_button.setOnClickListener(this);
		edt_oldpw = (EditText) findViewById(R.id.edt_oldpw);
		edt_newpw = (EditText) findViewById(R.id.edt_newpw);
		edt_surepw = (EditText) findViewById(R.id.edt_surepw);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linear_back:// 返回
			EtPwActivity.this.finish();
			break;
		case R.id.txt_button:// 提交更改的密码
			// The checks run in order: new password empty, confirm empty, length, then match. For
			// example, new "abc123" with confirm "abc124" passes the length check and fails the
			// match. The old password is not checked here.
			if(edt_newpw.getText().toString().trim().equals("")){
				Toast.makeText(EtPwActivity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
			}else if(edt_surepw.getText().toString().trim().equals("")){
				Toast.makeText(EtPwActivity.this, "请再次填写新密码", Toast.LENGTH_SHORT).show();
			}else if(edt_newpw.getText().length() >= 6 && edt_surepw.getText().length() >= 6){
				if(edt_surepw.getText().toString().trim().equals(edt_newpw.getText().toString().trim())){
					getSave();
				}else{
					Toast.makeText(EtPwActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(EtPwActivity.this, "密码必须在6-14位中间哦", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * 与服务器交互，保存修改密码
	 */
	private void getSave() {
		// All three fields are sent trimmed, and the confirm copy goes to the server as rpassword.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Index/passWord");
		params.addBodyParameter("oldpass", edt_oldpw.getText().toString().trim());
		params.addBodyParameter("password", edt_newpw.getText().toString().trim());
		params.addBodyParameter("rpassword", edt_surepw.getText().toString().trim());

		new HttpHelper(params,EtPwActivity.this) {
			@Override
			protected void setData(String json) {
				str = protocal.mySussess(json);
				if(str.equals("1")){
					Toast.makeText(EtPwActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					// Removes the saved username and password from the "user" preferences, each
					// with its own edit and commit.
					SharedPreferences sh = EtPwActivity.this.getSharedPreferences(
							"user", Context.MODE_PRIVATE);
					sh.edit().remove("username").commit();
					sh.edit().remove("password").commit();
					// The login screen is started first; then MainUI.instant is finished,
					// BaseUI.destoryActivity runs, and this screen finishes last.
					Intent intent = new Intent(EtPwActivity.this, LoginActivity.class);
					EtPwActivity.this.startActivity(intent);
					MainUI.instant.finish();
					BaseUI.destoryActivity();
					EtPwActivity.this.finish();
				}else{
					// On failure the fields keep their text, so the user can try again.
					Toast.makeText(EtPwActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
