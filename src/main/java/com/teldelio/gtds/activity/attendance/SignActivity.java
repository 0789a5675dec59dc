/*
 * Sends one attendance check-in or check-out for the place chosen before this screen opens. init
 * reads the intent extras tag, address, lat and lon, picks the title and server route from tag,
 * and reads the current network so netmac and wifiname are set before the user can submit. Tapping
 * submit checks that an address is shown, then onSave posts the route, address, remark, Wi-Fi
 * identity and coordinates. The reply handler either closes the screen on success or reveals
 * ll_txt with the server's explanation.
 */
package com.teldelio.gtds.activity.attendance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.SignProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.DrawableUtils;
import com.teldelio.gtds.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤签到
 */
public class SignActivity extends BaseUI implements View.OnClickListener {
	/**
	 * Filled from the intent with 0 as the default, so a missing extra is sent as "0.0" by onSave.
	 */
	private Double lat;
	private Double lon;
	private LinearLayout linear_back;
	private RelativeLayout rel_report;
	private ImageView img_view;
	private TextView textview;
	private TextView txt_address;
	private TextView txt_sign_fail;
	private EditText edt;
	private TextView txt_submit;
	/**
	 * Server route chosen in init and passed to onSave, where it also decides which field names
	 * are used.
	 */
	private String r;
	private String tag;
	private String str;
	private String address;
	/**
	 * BSSID and SSID of the current Wi-Fi, set by getWifiDetails: empty on a mobile connection,
	 * and left null when neither network is connected.
	 */
	private String netmac;
	private String wifiname;
	private LinearLayout ll_txt;
SignProtocol protocol=new SignProtocol();
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.attendance_sign);
		tag = this.getIntent().getStringExtra("tag");
		address = this.getIntent().getStringExtra("address");
		lat = this.getIntent().getDoubleExtra("lat", 0);
		lon = this.getIntent().getDoubleExtra("lon", 0);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		ll_txt = (LinearLayout) findViewById(R.id.ll_txt);
		ll_txt.setBackgroundDrawable(DrawableUtils
				.createDrawable(UIUtils.getColor(R.color.view_background),
						UIUtils.getColor(R.color.view_background), 5));
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
	
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
	
		textview = (TextView) findViewById(R.id.textview);
		txt_sign_fail = (TextView) findViewById(R.id.txt_sign_fail);
		txt_address = (TextView) findViewById(R.id.txt_address);
		edt = (EditText) findViewById(R.id.edt);
		txt_submit = (TextView) findViewById(R.id.txt_submit);
		
		// Only "go" and "off" set the title and route; tag is read with no default, so the caller
		// must always pass it.
		if (tag.equals("go")) {
			textview.setText("签到");
			r="WorkAttendance/signIn";
		} else if (tag.equals("off")) {
			textview.setText("签退");
			r="WorkAttendance/signOut";
		}
		txt_address.setText(address);
		txt_submit.setOnClickListener(this);
		// 获取可用连接的网络
	
		getWifiDetails();
	}

	/**
	 * 获取已经连接上的WIFI信息 判断是否为移动网络或WIFI网络连接
	 */
	private void getWifiDetails() {
		// 获取可用连接的网络
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetworkInfo = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 判断是否为移动网络或WIFI网络连接
		if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
			Log.v("网络连接", "当前为移动连接");
		   netmac="";
		   wifiname="";
		}
		// Checked after the mobile case, so when both report connected the Wi-Fi BSSID and SSID
		// replace the empty strings.
		if (wifiNetworkInfo.isConnected()) {
			Log.v("网络连接", "当前为WIFI连接");
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			netmac = info.getBSSID();
			// Android returns the SSID wrapped in double quotes when it is valid UTF-8, and that
			// quoted text is what gets sent.
			wifiname = info.getSSID();	
			info.getMacAddress();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_submit:
			// An address that is empty after trimming blocks the request with a prompt; the remark
			// may be empty.
			if ("".equals(txt_address.getText().toString().trim())) {
				Toast.makeText(this, "请选择当前打卡地点", Toast.LENGTH_SHORT).show();
			} else {
				onSave(r);
			}
			break;
		case R.id.linear_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void onSave(final String r) {
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("r", r);
		
		// The field names carry the direction: signIn gets signIn names, and any other route, in
		// practice signOut, gets signOut names. The shown address text goes into the IpAddress
		// field.
		if (r.equals("WorkAttendance/signIn")) {
			params.addBodyParameter("signInIpAddress", txt_address.getText()
					.toString().trim());
			params.addBodyParameter("signInRemark", edt.getText()
					.toString().trim());

		} else {
			params.addBodyParameter("signOutIpAddress", txt_address.getText()
					.toString().trim());
			params.addBodyParameter("signOutRemark", edt.getText()
					.toString().trim());
		}
		params.addBodyParameter("mac", netmac);
		params.addBodyParameter("wifiname", wifiname);
		params.addBodyParameter("lng", String.valueOf(lon));
		params.addBodyParameter("lat", String.valueOf(lat));
		
		System.out.println(netmac+"----"+wifiname+"-----"+lat+"-----"+lon+"---签到的参数");
		// The helper object is created only for its callback; setData receives the reply as a JSON
		// string.
		new HttpHelper(params,this) {
			private String status;
			private String cn;
			private String data;
			private Sign sign;
			@Override
			protected void setData(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					status = jsonObject.getString("status");
					// status is compared as text: "1" shows the title plus a success notice and
					// closes the screen, "0" shows the reason, and any other value is ignored.
					if (status.equals("1")) {
						Toast.makeText(
								SignActivity.this,
								textview.getText().toString() + "成功。。。。",
								Toast.LENGTH_SHORT).show();
						finish();
					} else if (status.equals("0")) {
				
						// data holds a nested JSON string, so it is parsed a second time to read
						// cn. ll_txt is then made visible and shows cn rendered as HTML.
						data = jsonObject.getString("data");
						JSONObject obj = new JSONObject(data);
						sign = new Sign();
						sign.setCn(obj.getString("cn"));
						ll_txt.setVisibility(View.VISIBLE);
						txt_sign_fail.setText(Html.fromHtml(sign.getCn()));
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the screen stays open with no message.
					e.printStackTrace();
				}
			};
		};
	}

}
