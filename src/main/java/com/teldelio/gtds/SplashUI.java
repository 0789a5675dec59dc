/*
 * Launch screen that shows the splash layout, stores the push registration id and, after a
 * three-second timer, decides where to go. On first launch it opens GuideUI and uploads device
 * details; otherwise saved credentials from the "user" preferences drive an automatic login. A
 * login with a uid stores the session and tokens and opens MainUI, while a failed request, a
 * missing uid or absent credentials open LoginActivity. connect joins the IM service with a token,
 * then loads the address book from the local cache and the network into MyCookieStore.peopleCache,
 * from which user names and avatars are supplied.
 */
package com.teldelio.gtds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.AddressProtocol;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseApplication;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.http.ServerUrl;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 启动页面
 */
public class SplashUI extends BaseUI {

	/**
	 * Key for the first-launch flag in CacheUtils; a missing value reads as true, so a fresh
	 * install counts as a first launch.
	 */
	public static final String IS_FIRST_OPEN = "is_first_open";
	private boolean isFirstOpen;
	/**
	 * Set to the latest instance in init; connect passes it as the context of the address-book
	 * request.
	 */
	public static SplashUI intents;
	AlertDialog alertDialog;
	LoginProtocol loginProtocol = new LoginProtocol();
	Loginbean loginbean = new Loginbean();
	// 当前手机型号
	String mModel;
	// 当前系统版本号
	String mVer;
	// 当前系统品牌号
	String mBrand;
	// 当前系统主板号
	String mMaster;
	// 当前系统制造商
	String mMake;
	// 当前系统CPU型号
	String mCpu;
	// 当前手机MAC地址
	String result;
	//当前手机号码
	String number;
	String str;
	// 记住用户名密码
	SharedPreferences preferences;
	DefaultHttpClient httpClient;
	// Cookie对象
	Cookie PHPSESSID;
	String regId;

	@Override
	protected void init() {
		super.init();
		intents = this;
		setContentView(R.layout.splash);
		isFirstOpen = CacheUtils.getBoolean(this, IS_FIRST_OPEN, true);
		// 推送需要的注册id
		regId = JPushInterface.getRegistrationID(this);
		System.out.println("regid============" + regId);
		// The registration id is kept in the "jpush_id" preferences under "reg_id" for use
		// elsewhere.
		SharedPreferences sp = getSharedPreferences("jpush_id", Context.MODE_PRIVATE);
		sp.edit().putString("reg_id", regId).commit();
		goOn(isFirstOpen);

	}

	private void goOn(final boolean isFirstOpen) {
		// The task runs once on the Timer's own thread after the 3000 ms delay given below, not on
		// the main thread.
		Timer timer = new Timer();
		TimerTask tast = new TimerTask() {
			private String username;
			private String password;

			@Override
			public void run() {
				// getdata is called after finish in the same run, so the device upload goes out
				// even as this screen closes.
				if (isFirstOpen) {
					Intent intent = new Intent(SplashUI.this, GuideUI.class);
					startActivity(intent);
					finish();
					getdata();
				} else {
					preferences = getSharedPreferences("user", MODE_PRIVATE);
					username = preferences.getString("username", "");
					password = preferences.getString("password", "");
					// Both saved values must be non-null and non-empty; otherwise the user goes
					// straight to LoginActivity with no request.
					if (username != null && !"".equals(username)
							&& password != null && !"".equals(password)) {
						final HttpUtils hu = new HttpUtils();
						RequestParams p = new RequestParams();
						p.addBodyParameter("r", "Site/login");
						p.addBodyParameter("username", username);
						p.addBodyParameter("password", password);
						p.addBodyParameter("terminal", "1");
						// The "imei" parameter carries the push registration id read in init.
						p.addBodyParameter("imei", regId);
						System.out.println("欢迎页进去的设备的id====" + regId);
						hu.send(HttpRequest.HttpMethod.POST, ServerUrl.of("http://www.server.example/mobile/index.php"), p,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException error,
											String msg) {
										Toast.makeText(SplashUI.this, "自动登录失败",
												Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(
												SplashUI.this,
												LoginActivity.class);
										startActivity(intent);
										finish();
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										// The cookies held by this login client are shared through
										// MyCookieStore.cookieStore once login succeeds.
										httpClient = (DefaultHttpClient) hu
												.getHttpClient();
										// 获取当前Cookie
										MyCookieStore.cookieStore = httpClient
												.getCookieStore();
										String res = arg0.result;
										// A non-null uid in the parsed response marks success; any
										// other response is handled like a failed request.
										loginbean = loginProtocol
												.DataState(res);
										if (loginbean.getUid() != null) {
											preferences
													.edit()
													.putString(
															"uid",
															loginbean.getUid())
													.commit();
											preferences
													.edit()
													.putString("username",
															loginbean
																	.getUsername())
													.commit();
											// The password written back is the one read from
											// preferences, since the response supplies only uid,
											// username and tokens.
											preferences
													.edit()
													.putString("password",
															password).commit();
											// token and imToken go to CacheUtils rather than the
											// "user" preferences, so code reading them must use
											// CacheUtils.
											CacheUtils
													.putString(
															UIUtils.getContext(),
															"token",
															loginbean
																	.getToken());
											CacheUtils
													.putString(
															UIUtils.getContext(),
															"imToken",
															loginbean
																	.getImToken());

											Intent intent = new Intent(
													SplashUI.this, MainUI.class);
											startActivity(intent);
											finish();
										} else {
											Toast.makeText(SplashUI.this,
													"自动登录失败", Toast.LENGTH_SHORT).show();
											Intent intent = new Intent(
													SplashUI.this,
													LoginActivity.class);
											startActivity(intent);
											finish();
										}
									}
								});
					} else {
						Intent intent = new Intent(SplashUI.this,
								LoginActivity.class);
						UIUtils.startActivity(intent);
						finish();
					}
				}
			}

			private void getdata() {
				// Collects the Wi-Fi MAC address, the line-1 phone number and Build fields for
				// model, release, brand, board, manufacturer and CPU ABI, then posts them as one
				// upload.
				result = "";
				WifiManager wifiManager = (WifiManager) 
			               getSystemService(Context.WIFI_SERVICE);  
			       WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
			          result= wifiInfo.getMacAddress();
				 Log.i("text","手机macAdd:"+result);
				 //手机号
				 TelephonyManager mTm=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			      String numer = mTm.getLine1Number(); 
			        System.out.println("number===="+numer);
			        
				// 型号
				mModel = Build.MODEL;     
				// 系统版本号   
				mVer = Build.VERSION.RELEASE; 
				// 品牌
				mBrand = Build.BRAND; 
				// 主板
				mMaster = Build.BOARD; 
				// 制造商
				mMake = Build.MANUFACTURER;
				// CPU型号
				mCpu = Build.CPU_ABI;
				HttpUtils hu=new HttpUtils();
				RequestParams p = new RequestParams();
				p.addBodyParameter("r", "site/uploadInstallInfoAndroid");
				p.addBodyParameter("telNum", numer);
				p.addBodyParameter("model", mModel);
				p.addBodyParameter("systemVer", mVer);
				p.addBodyParameter("brand", mBrand);
				p.addBodyParameter("master", mMaster);
				p.addBodyParameter("make", mMake);
				p.addBodyParameter("cpuType", mCpu);
				p.addBodyParameter("telMac", result);
				System.out.println(number+
						"%%"+mModel+"%%"+mVer+"%%"+mBrand+"%%"+mMaster+"%%"+mMake+"%%"+mCpu+"%%"+
						result);
			
				// Both callbacks are empty, so the upload's outcome never changes what the user
				// sees.
				hu.send(HttpRequest.HttpMethod.POST, ServerUrl.of("http://www.server.example/mobile/index.php"), p,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
							}
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
							}
						});
			}
		};

		timer.schedule(tast, 3000);
	}

	/**
	 * 连接IM
	 * 
	 * @param token
	 */
	public void connect(String token) {
		// Connects only when running in the app's main process, found by comparing the package
		// name with the current process name.
		if (getApplicationInfo().packageName.equals(BaseApplication
				.getCurProcessName(getApplicationContext()))) {

			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onCallback(String arg0) {
					UIUtils.showToastSafe("onCallback   " + arg0);
					super.onCallback(arg0);
				}

				@Override
				public void onFail(RongIMClient.ErrorCode arg0) {
					UIUtils.showToastSafe("onFail   " + arg0);
					super.onFail(arg0);
				}

				@Override
				public void onFail(int arg0) {
					UIUtils.showToastSafe("onFail11   " + arg0);
					super.onFail(arg0);
				}

				@Override
				public void onTokenIncorrect() {

					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				@Override
				public void onSuccess(String userid) {

					Log.d("LoginActivity", "--onSuccess" + userid);


					final AddressProtocol protocal = new AddressProtocol();
					// Cached address-book data fills peopleCache first, so lookups work before the
					// network reply replaces it and saves it under "people".
					if (BaseProtocol.loadLoacl("people") != null) {
						MyCookieStore.peopleCache = protocal.addressProtocol(BaseProtocol
								.loadLoacl("people"));
					}
					RequestParams params = new RequestParams();
					params.addBodyParameter("r", "Addressbook/index");
					new HttpHelper(params, intents, 1) {

						@Override
						protected void setData(String json) {
							BaseProtocol.save(json, "people");
							MyCookieStore.peopleCache = protocal
									.addressProtocol(json);

							if (MyCookieStore.peopleCache != null) {
								// 设置用户信息提供者
								RongIM.setUserInfoProvider(
										new RongIM.UserInfoProvider() {
											@Override
											public UserInfo getUserInfo(String id) {
												// 根据id在通讯录中查找用户
												for (int i = 0; i < MyCookieStore.peopleCache
														.size(); i++) {
													for (int j = 0; j < MyCookieStore.peopleCache
															.get(i)
															.getDepartment_list()
															.size(); j++) {

														if (id.equals(MyCookieStore.peopleCache
																.get(i)
																.getDepartment_list()
																.get(j).getId())) {
															// 设置头像和用户名
															return new UserInfo(
																	MyCookieStore.peopleCache
																			.get(i)
																			.getDepartment_list()
																			.get(j)
																			.getId(),
																	MyCookieStore.peopleCache
																			.get(i)
																			.getDepartment_list()
																			.get(j)
																			.getNickname(),
																	Uri.parse(MyCookieStore.peopleCache
																			.get(i)
																			.getDepartment_list()
																			.get(j)
																			.getAvatar()));
														}
													}

												}
												return null;
											}
										}, true);

							}
						}
					};
				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {
					Log.d("LoginActivity", "--onError" + e);
					// The error path loads the same address book but registers no user info
					// provider.
					final AddressProtocol protocal = new AddressProtocol();

					if (BaseProtocol.loadLoacl("people") != null) {
						MyCookieStore.peopleCache = protocal.addressProtocol(BaseProtocol
								.loadLoacl("people"));
					}
					RequestParams params = new RequestParams();
					params.addBodyParameter("r", "Addressbook/index");
					new HttpHelper(params, SplashUI.this, 1) {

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

	/** 极光推送 */
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this); // 统计时长
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this); // 统计时长
	}

}
