/*
 * Collects the sign-up form for either creating a company ("frim") or joining one ("persion"), as
 * chosen by the "type" extra that arrives with frim_name, sex and, for joining, frim_id. The code
 * button posts Reg/RegSendCode, and a successful reply starts a 60-second MyCount that locks the
 * button. The submit button validates the fields and calls getsubmit with the route for the flow.
 * getsubmit posts through HttpHelper, and when the reply carries a company name it opens
 * CompleteActivity with the returned credentials and the flow used.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.http.ServerUrl;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * sex_id starts from the intent and changes only when the user picks a radio button.
 */
public class ResetInfoActivity extends BaseUI implements View.OnClickListener {
	private TextView textview;
	private ImageView img_view;
	private LinearLayout linear_back, rel_persionl;
	private RelativeLayout rel_report;
	private TextView txt_frim_name, txt_get_code, txt_btn;
	private EditText edit_phone, edit_code, edit_pass, edit_persionl;
	private RadioGroup radiogroup;
	private RadioButton radio_boy, radio_girl;
	/**
	 * currentSelected stays null until a gender button is chosen, which the company flow checks;
	 * frim_id is set only in the join flow.
	 */
	private String currentSelected, str, type, frim_name, sex_id,frim_id;
	LoginProtocol lp = new LoginProtocol();
	Loginbean loginbean = new Loginbean();
	HttpUtils utils = new HttpUtils();
	DefaultHttpClient dh;

	protected void init() {
		super.init();
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.reset_info);
		// Precondition: the launching intent carries extras, and "type" must be non-null for the
		// type.equals calls.
		type = getIntent().getExtras().getString("type");
		frim_name = getIntent().getExtras().getString("frim_name");
		sex_id = getIntent().getExtras().getString("sex");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView)findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("免费注册");
		rel_persionl = (LinearLayout) findViewById(R.id.rel_persionl);

		View view = (View) findViewById(R.id.view);

		txt_frim_name = (TextView) findViewById(R.id.txt_frim_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_pass = (EditText) findViewById(R.id.edit_pass);
		edit_persionl = (EditText) findViewById(R.id.edit_persionl);

		txt_get_code = (TextView) findViewById(R.id.txt_get_code);
		txt_get_code.setOnClickListener(this);
		txt_btn = (TextView) findViewById(R.id.txt_btn);
		txt_btn.setOnClickListener(this);

		// Built as HTML so Html.fromHtml can color and enlarge the company name apart from the
		// surrounding text.
		str = "<font size='10'color='#6B6B6B'>您正在注册</font><big><font size='25'color='#5592C0'>"
				+ frim_name
				+ "</big></font><font size='10'color='#6B6B6B'>,请完成以下资料</font>";
		txt_frim_name.setText(Html.fromHtml(str));

		// Join flow reads the target company id and hides the personal-name row and its divider,
		// since the nickname then comes from the intent.
		if (type.equals("persion")) {
			frim_id = getIntent().getExtras().getString("frim_id");
			view.setVisibility(View.GONE);
			rel_persionl.setVisibility(View.GONE);
		}

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio_boy = (RadioButton) findViewById(R.id.radio_boy);
		radio_girl = (RadioButton) findViewById(R.id.radio_girl);
		// 添加按下事件监听
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取变更后的选中项的ID
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				// 更新文本内容，以符合选中项
				currentSelected = rb.getText().toString();
				// Maps the label to the server code: "男" gives "1", any other label gives "2".
				if (currentSelected.equals("男")) {
					sex_id = "1";
				} else {
					sex_id = "2";
				}
			}
		});

		// Starts unchecked to match the masked password set just below; checking it shows the
		// typed characters.
		final CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);
		checkbox.setChecked(false);
		// 密码默认隐藏，勾选后明文显示
		edit_pass.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (checkbox.isChecked()) {
					edit_pass
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					edit_pass
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		// Only emptiness is checked before asking for a code; the number is sent untrimmed.
		case R.id.txt_get_code:
			if (edit_phone.getText().toString().equals("")) {
				Toast.makeText(ResetInfoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				getdata();
			}
			break;
		case R.id.txt_btn:
			// Checks stop at the first failure: phone, code, password, then length, so a
			// 5-character password is rejected and a 6-character one passes.
			if (edit_phone.getText().toString().equals("")) {
				Toast.makeText(ResetInfoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (edit_code.getText().toString().equals("")) {
				Toast.makeText(ResetInfoActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (edit_pass.getText().toString().equals("")) {
				Toast.makeText(ResetInfoActivity.this, "请设置密码", Toast.LENGTH_SHORT).show();
			} else if (edit_pass.getText().length() < 6) {
				Toast.makeText(ResetInfoActivity.this, "密码必须在6-14位中间哦", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Creating a company also needs a name and a chosen gender; joining goes straight
				// to submit.
				if (type.equals("frim")) {
					if (edit_persionl.getText().toString().equals("")) {
						Toast.makeText(ResetInfoActivity.this, "请输入您的名字", Toast.LENGTH_SHORT)
								.show();
					} else if (currentSelected== null) {
						Toast.makeText(ResetInfoActivity.this, "请选择性别", Toast.LENGTH_SHORT)
								.show();
					} else {
						getsubmit("Reg/regCompany");
					}
				} else {
					getsubmit("Reg/JoinCompany");
				}
			}
			break;
		}
	}

	/**
	 * 发送注册验证码
	 */
	private void getdata() {
		// lp.resetCode in mode "1" parses the reply; an empty mobile in the result means the
		// server refused, and its errmsg is shown.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Reg/RegSendCode");
		params.addBodyParameter("mobile", edit_phone.getText().toString());
		utils.send(HttpRequest.HttpMethod.POST, ServerUrl.of("http://www.server.example/mobile/index.php"), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.result);
						// Publishes this client's cookie store through MyCookieStore after the
						// code request.
						dh = (DefaultHttpClient) utils.getHttpClient();
						MyCookieStore.cookieStore = dh.getCookieStore();
						loginbean = lp.resetCode(responseInfo.result, "1");

						if (loginbean.getMobile().equals("")) {
							Toast.makeText(ResetInfoActivity.this,
									loginbean.getErrmsg(), Toast.LENGTH_SHORT).show();

						} else {
							// 60000 ms total with 1000 ms ticks; the label shows
							// millisUntilFinished / 1000, so a tick at 59400 ms reads 59.
							new MyCount(60000, 1000).start();
							
							Toast.makeText(ResetInfoActivity.this,
									"验证码发送成功,请注意查收", Toast.LENGTH_SHORT).show();
						}
					}

					// Network failures show nothing and do not start the countdown, so the button
					// stays usable.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

	}

	/**
	 * Each successful code request creates and starts a new timer, which locks the code button
	 * while it runs and restores it on finish.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			txt_get_code.setText("重新获取");
			txt_get_code.setClickable(true);
			// Makes the button clickable again and re-attaches this activity as its listener.
			txt_get_code.setOnClickListener(ResetInfoActivity.this);
			txt_get_code.setBackgroundResource(R.drawable.submit_check);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division means below 1000 ms the lock is not reapplied, but earlier ticks
			// have already left the button unclickable.
			if (millisUntilFinished / 1000 >= 1) {
				txt_get_code.setClickable(false);
			}
			txt_get_code.setText(millisUntilFinished / 1000 + "秒后重发");
			// Grey background while counting; onFinish switches back to the submit_check drawable.
			txt_get_code.setBackgroundColor(getResources().getColor(
					R.color.view_background));
		}
	}

	/**
	 * 两种提交方式
	 * 
	 * @param r 注册接口
	 */
	private void getsubmit(final String r) {
		System.out.println(frim_name+"-----------------");
		RequestParams params = new RequestParams();
		// regCompany sends the typed personal name as nickname; JoinCompany sends frim_name as
		// nickname plus comid, and both then add the shared fields below.
		if (r.equals("Reg/regCompany")) {
			params.addBodyParameter("r", "Reg/regCompany");
			params.addBodyParameter("nickname", edit_persionl.getText()
					.toString());
			
		} else {
			params.addBodyParameter("r", "Reg/JoinCompany");
			params.addBodyParameter("nickname", frim_name);
			params.addBodyParameter("comid", frim_id);
		}
		// Holds the intent value unless a radio button changed it; the join flow skips the gender
		// check, so it can be the intent's value or null.
		params.addBodyParameter("sex", sex_id);
		params.addBodyParameter("companyname", frim_name);
		params.addBodyParameter("mobile", edit_phone.getText().toString());
		params.addBodyParameter("code", edit_code.getText().toString());
		params.addBodyParameter("password", edit_pass.getText().toString());
		System.out.println("*********"+edit_persionl.getText().toString());
		System.out.println("*^^^^^^^^^^"+frim_name);
		System.out.println("=="+frim_id+"&&"+sex_id+"&&"+txt_frim_name.getText().toString()+"&& "+edit_phone.getText().toString()+"&&"+edit_code.getText().toString()+"**"+edit_pass);
		
		
		
		// lp.resetCode in mode "2" parses the sign-up reply; an empty companyname marks failure
		// and its errmsg is shown.
		new HttpHelper(params, ResetInfoActivity.this) {

			@Override
			protected void setData(String json) {
				System.out.println("!!!!!!!!!!!");
				loginbean = lp.resetCode(json, "2");
				if (loginbean.getCompanyname().equals("")) {
					Toast.makeText(ResetInfoActivity.this,
							loginbean.getErrmsg(), Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(ResetInfoActivity.this,
							CompleteActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("frim_name", loginbean.getCompanyname());
					bundle.putString("user", loginbean.getUsername());
					bundle.putString("pass", loginbean.getPassword());
					// Tells CompleteActivity which flow finished: "frim" for creation, "persion"
					// for joining. This activity is not finished, so it stays beneath.
					if (r.equals("Reg/regCompany")) {
						bundle.putString("class", "frim");
					} else {
						bundle.putString("class", "persion");
					}
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		};
	}

}
