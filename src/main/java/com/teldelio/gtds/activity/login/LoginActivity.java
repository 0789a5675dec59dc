/*
 * Shows the login form, checks the phone-number username and the password, and posts them with the
 * saved push registration id to the Site/login route. On success, the last cookie from the HTTP
 * client is cached as "PHPSESSID", the uid, username and entered password go to the "user"
 * preferences, the token and imToken go to CacheUtils, and MainUI replaces this screen. On any
 * failure the login button is enabled again. init must run first because it binds the views and
 * reads push_id. connect separately joins RongIM and loads the address book into
 * MyCookieStore.peopleCache, which then answers RongIM's user-info lookups.
 */
package com.teldelio.gtds.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.AddressProtocol;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseApplication;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.ToolUtils;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.http.ServerUrl;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The login button's text "登录中..." and its disabled state serve as the in-flight marker, and both
 * failure paths reset it.
 */
public class LoginActivity extends BaseUI implements View.OnClickListener {

	private TextView tv_login;
	private TextView txt_free_log;
	private TextView txt_forgetpassword;
	private EditText edt_user, edt_pass;
	private ImageView img_user, img_pass, img_close1, img_logo;
	/**
	 * Set only after a successful response, by casting the xUtils client, so that its cookie store
	 * can be published through MyCookieStore.
	 */
	DefaultHttpClient dh;
	/**
	 * One HttpUtils per activity; its underlying client holds the cookies set by the login
	 * response, which onSuccess reads back.
	 */
	HttpUtils utils = new HttpUtils();
	// 登录成功返回的结果集合
	LoginProtocol lp = new LoginProtocol();
	/**
	 * Replaced by the parsed login response; a null uid in it is what marks a rejected login.
	 */
	Loginbean loginbean = new Loginbean();
	// 登录响应中最后一个 Cookie
	Cookie PHPSESSID;
	SharedPreferences preferences;
	/**
	 * Empty string when no registration id was saved, and in that case it is sent unchanged as the
	 * imei field.
	 */
	String push_id;

	@Override
	protected void init() {
		super.init();
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.login);
		// The "jpush_id" file is written outside this class, so push_id holds whatever was
		// registered before this screen opened.
		preferences = getSharedPreferences("jpush_id", Context.MODE_PRIVATE);
		// 得到极光接口注册时返回的ID
		push_id = preferences.getString("reg_id", "");
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
		txt_free_log = (TextView) findViewById(R.id.txt_free_log);
		tv_login = (TextView) findViewById(R.id.tv_login);
		txt_free_log.setOnClickListener(this);
		txt_forgetpassword = (TextView) findViewById(R.id.txt_forgetpassword);
		txt_forgetpassword.setOnClickListener(this);
		edt_user = (EditText) findViewById(R.id.edt_user);
		edt_pass = (EditText) findViewById(R.id.edt_pass);
		img_close1 = (ImageView) findViewById(R.id.img_close1);

		// Despite its id, this checkbox toggles password visibility; it starts unchecked to match
		// the masked field set just below.
		final CheckBox checkbox = (CheckBox) findViewById(R.id.img_close2);
		checkbox.setChecked(false);
		// 密码默认隐藏，勾选后明文显示
		edt_pass.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// HideReturnsTransformationMethod shows the characters as typed, while
				// PasswordTransformationMethod masks them.
				if (checkbox.isChecked()) {
					edt_pass.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					edt_pass.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});

		// ChangeEditImg ties the clear icon to the username field; the img_close1 click case
		// clears the text and hides the icon again.
		ChangeEditImg.editimg(edt_user, img_close1);
		img_close1.setOnClickListener(this);
		img_logo = (ImageView) findViewById(R.id.img_logo);

		img_pass = (ImageView) findViewById(R.id.img_pass);

		img_user = (ImageView) findViewById(R.id.img_user);

	}

	/**
	 * Sends the credentials asynchronously and returns at once, so every result handling happens
	 * in the callbacks below.
	 */
	public void login(String username, String password) {
		RequestParams p = new RequestParams();
		p.addBodyParameter("r", "Site/login");
		p.addBodyParameter("username", username);
		p.addBodyParameter("password", password);
		p.addBodyParameter("terminal", "1");
		p.addBodyParameter("imei", push_id);
		System.out.println("设备的id============" + push_id);
		// Every route shares this one endpoint; the "r" body field picks the server action.
		utils.send(HttpRequest.HttpMethod.POST, ServerUrl.of("http://www.server.example/mobile/index.php"), p,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The cast assumes xUtils is backed by DefaultHttpClient; the cookie store
						// is stored globally so that other requests can read this session.
						dh = (DefaultHttpClient) utils.getHttpClient();
						MyCookieStore.cookieStore = dh.getCookieStore();
						List<Cookie> cookies = MyCookieStore.cookieStore.getCookies();
						// Keeps only the last cookie in the list whatever its name: with cookies
						// [A, B], PHPSESSID ends as B; with no cookies it keeps its earlier value,
						// null on a first attempt.
						for (int i = 0; i < cookies.size(); i++) {
							Cookie cookie = cookies.get(i);
							PHPSESSID = cookie;
						}
						// Skipping the write when null leaves any previously cached session value
						// in place.
						if (PHPSESSID != null) {
							CacheUtils.putString(LoginActivity.this, "PHPSESSID",
									PHPSESSID.getValue());
						}
						String res = responseInfo.result;
						// DataState parses the body; a missing uid counts as wrong credentials
						// even though the HTTP call itself succeeded.
						loginbean = lp.DataState(res);
						if (loginbean.getUid() != null) {
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
							// 用户数据保存

							SharedPreferences preferences = getSharedPreferences(
									"user", Context.MODE_PRIVATE);

							// Each value gets its own edit and synchronous commit, in the order
							// uid, username, then password.
							preferences.edit()
									.putString("uid", loginbean.getUid())
									.commit();

							preferences.edit()
									.putString("username",
											loginbean.getUsername())
									.commit();
							CacheUtils.putString(UIUtils.getContext(), "token",
									loginbean.getToken());

							// The password saved is the field's trimmed text as read when the
							// response arrives, not the string captured when the request was sent.
							preferences.edit()
									.putString(
											"password",
											edt_pass.getText().toString()
													.trim()).commit();
							CacheUtils.putString(UIUtils.getContext(),
									"imToken", loginbean.getImToken());

							// finish removes the login screen, so going back from MainUI does not
							// return here.
							Intent intent = new Intent(LoginActivity.this,
									MainUI.class);
							startActivity(intent);
							finish();
						} else {
							// Restores the button that onClick disabled so the user can try again.
							tv_login.setText("登录");
							tv_login.setClickable(true);
							Toast.makeText(LoginActivity.this, "账户或密码错误", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP failure gets the same reset as a rejected login, with a
						// different message.
						tv_login.setText("登录");
						tv_login.setClickable(true);
						Toast.makeText(LoginActivity.this, "网不好，失败了", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_free_log :
				// Opens ResetUI on top; this screen stays on the back stack.
				Intent intent = new Intent(LoginActivity.this, ResetUI.class);
				startActivity(intent);
				break;
			case R.id.tv_login :
				// Checks stop at the first failure, in the order empty username, empty password,
				// phone format; the format check gets the untrimmed text while login sends the
				// trimmed one.
				if (edt_user.getText().toString().trim().equals("")) {
					Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				} else if (edt_pass.getText().toString().trim().equals("")) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!ToolUtils.isMobileNO(edt_user.getText().toString())) {
					Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					// 请求网络
					login(edt_user.getText().toString().trim(), edt_pass
							.getText().toString().trim());
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("username", edt_user.getText().toString().trim());
					maps.put("password", edt_pass.getText().toString().trim());
					// The callbacks are delivered later, so the button is already disabled before
					// either can re-enable it, which blocks a second request while one is pending.
					tv_login.setClickable(false);
					tv_login.setText("登录中...");
				}
				break;
			case R.id.img_close1 :
				edt_user.setText("");
				img_close1.setVisibility(View.GONE);
				break;
			case R.id.txt_forgetpassword :
				Intent i = new Intent(LoginActivity.this,
						FindPasswordActivity.class);
				startActivity(i);

				break;

		}

	}

	/**
	 * Does anything only when the current process name equals the package name, i.e. in the app's
	 * main process; in any other process the call has no effect.
	 */
	public void connect(String token) {
		if (getApplicationInfo().packageName.equals(BaseApplication
				.getCurProcessName(getApplicationContext()))) {

			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				/**
				 * Token 错误
				 */
				@Override
				public void onTokenIncorrect() {
					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				/**
				 * 连接融云成功
				 * @param userid 当前 token 对应的用户 id
				 */
				@Override
				public void onSuccess(String userid) {
					// 连接融云成功后，将要通讯录中人员封装一份在本地和一份在MyCookieStore.java 中
					final AddressProtocol protocal = new AddressProtocol();
					// Seeds peopleCache from the locally saved "people" copy first, so lookups
					// have data before the network reply arrives.
					if (BaseProtocol.loadLoacl("people") != null) {
						MyCookieStore.peopleCache = protocal
								.addressProtocol(BaseProtocol
										.loadLoacl("people"));
					}
					RequestParams params = new RequestParams();
					params.addBodyParameter("r", "Addressbook/index");
					// setData receives the address-book JSON, saves it under "people" and replaces
					// the seeded cache with the parsed result.
					new HttpHelper(params, LoginActivity.this, 1) {

						@Override
						protected void setData(String json) {
							BaseProtocol.save(json, "people");
							MyCookieStore.peopleCache = protocal
									.addressProtocol(json);
							// The provider is registered only after fresh data arrives; the true
							// argument asks RongIM to cache the UserInfo it returns.
							RongIM.setUserInfoProvider(
									new RongIM.UserInfoProvider() {

										@Override
										public UserInfo getUserInfo(String userId) {
											// Linear scan over every department's members; the
											// first id match wins, so a person listed in two
											// departments gets the nickname and avatar from the
											// first one.
											for (int j = 0; j < MyCookieStore.peopleCache
													.size(); j++) {
												for (int i = 0; i < MyCookieStore.peopleCache
														.get(j)
														.getDepartment_list()
														.size(); i++) {

													if (userId
															.equals(MyCookieStore.peopleCache
																	.get(j)
																	.getDepartment_list()
																	.get(i)
																	.getId())) {
														return new UserInfo(
																MyCookieStore.peopleCache
																		.get(j)
																		.getDepartment_list()
																		.get(i)
																		.getId(),
																MyCookieStore.peopleCache
																		.get(j)
																		.getDepartment_list()
																		.get(i)
																		.getNickname(),
																Uri.parse(MyCookieStore.peopleCache
																		.get(j)
																		.getDepartment_list()
																		.get(i)
																		.getAvatar()));

													}
												}
											}

											// Reached when no member matches, leaving that user
											// unresolved.
											return null;
										}
									}, true);
						}
					};
				}

				/**
				 * 连接融云失败
				 * @param errorCode 错误码
				 */
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					// On connect failure the address book is still loaded the same way, but no
					// user-info provider is registered.
					final AddressProtocol protocal = new AddressProtocol();
					if (BaseProtocol.loadLoacl("people") != null) {
						MyCookieStore.peopleCache = protocal
								.addressProtocol(BaseProtocol
										.loadLoacl("people"));
					}
					RequestParams params = new RequestParams();
					params.addBodyParameter("r", "Addressbook/index");
					new HttpHelper(params, LoginActivity.this, 1) {

						@Override
						protected void setData(String json) {
							BaseProtocol.save(json, "people");
							MyCookieStore.peopleCache = protocal
									.addressProtocol(json);
						}
					};
				}
			});
		}
	}

}
