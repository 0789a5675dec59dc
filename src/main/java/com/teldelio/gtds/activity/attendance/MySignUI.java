/*
 * Attendance screen that shows today's sign-in and sign-out, the current map position and a button
 * leading to SignActivity. Attendance data comes from MySignProtocol: init fills signs from the
 * local cache, getSign replaces it with a network load, and initData renders whatever signs holds.
 * The Baidu location client reports fixes to MyLocationListenner, whose first fix centres the map
 * and sets lat, lon and the place name; EditLocationActivity's result can overwrite these, and the
 * sign button forwards them.
 */
package com.teldelio.gtds.activity.attendance;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.attendance.protocol.MySignProtocol;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;

import java.util.HashMap;

public class MySignUI extends BaseUI  implements View.OnClickListener{

	private LinearLayout ll_title,ll_off,ll_on,ll_location;
	public SpotsDialog loading;
	private DetilsTitle title;
	private SignHeaderView signHeaderView;
	/**
	 * Empty parameter map; both protocol instances are created with it for the
	 * "workAttendance/index" request.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	private MySignProtocol signpo;
	private TextView tv_location,btn_sign,tv_sign;
	private TextView tv_in_time,tv_in_location,tv_in_status,tv_off_time,tv_off_location,tv_off_status;
	private Sign signs = new Sign();
	
	
	/**
	 * 地图控件
	 */
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared after the first location fix, so later fixes update the marker without moving the
	 * camera or replacing the chosen place.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Stay null until the first fix or an edited location arrives; they are forwarded to
	 * SignActivity as the sign position.
	 */
	private Double lat,lon;
	private String name,addstr;
	
	@Override
	protected void init() {
		super.init();
		// Runs before setContentView inflates the layout that contains the MapView.
		SDKInitializer.initialize(getApplicationContext());
		loading = new SpotsDialog(this);
		loading.show();
		setContentView(R.layout.mysign_ui);
				
		// Both views must exist before the ll_title.addView calls below, which would otherwise get
		// null.
		setTitleBar();
		setHanderView();
		
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		
		//当天考勤信息
		ll_off = (LinearLayout) findViewById(R.id.ll_off);
		ll_on = (LinearLayout) findViewById(R.id.ll_on);
		tv_in_time = (TextView) findViewById(R.id.tv_in_time);
		tv_in_location = (TextView) findViewById(R.id.tv_in_location);
		tv_in_status = (TextView) findViewById(R.id.tv_in_status);
		
		tv_off_time = (TextView) findViewById(R.id.tv_off_time);
		tv_off_location = (TextView) findViewById(R.id.tv_off_location);
		tv_off_status = (TextView) findViewById(R.id.tv_off_status);
		
		
		
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		tv_location = (TextView) findViewById(R.id.tv_location);
		btn_sign = (TextView) findViewById(R.id.btn_sign);
		tv_sign = (TextView) findViewById(R.id.tv_sign);
		
		
		
		btn_sign.setOnClickListener(this);
		ll_location.setOnClickListener(this);
		
		ll_title.addView(title.getmRootView());
		signpo = new MySignProtocol("workAttendance/index", map, this);
		// Gives signs a value from the local cache; getSign later replaces it with a network
		// result.
		signs = signpo.loadForLocal();
		ll_title.addView(signHeaderView.getmRootView());
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 普通地图
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型//：bd09ll//gps经纬度:gcj02//百度墨卡托坐标：bd09
		option.setScanSpan(0);// 每次请求间隔
		option.getAddrType();
		option.setIsNeedAddress(true);//可选，是否需要地址信息，默认为不需要，即参数为false 
		option.setNeedDeviceDirect(true);
		option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述 
		option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边poi列表 
		mLocClient.setLocOption(option);
		// Location fixes arrive in MyLocationListenner from here on; they stop in onDestroy.
		mLocClient.start();
	}
	
 
	
	private void setHanderView() {
		signHeaderView = new SignHeaderView(this, "MY_SIGN");
	}

	private void setTitleBar() {
		// Tapping the right-hand title text opens the attendance history screen.
		title = new DetilsTitle() {

			@Override
			public void onClicks() {
				Intent intent = new Intent(MySignUI.this,SignRecordActivity.class);
				startActivity(intent);
				
			}

		};
		title.tv.setText("我的考勤");
		title.tv_right.setText("考勤记录");
	}
	
	@Override
	public void setData() {
		super.setData();
		getSign();
	}
	
	private void getSign() {
		signpo = new MySignProtocol("workAttendance/index", map, this);
		signs = new Sign();
		signs = signpo.loadNet();
	
	}
	
	@Override
	protected void initData() {
		super.initData();
		loading.dismiss();
		// 没有拿到考勤数据（网络失败且没有缓存）时不刷新
		if (signs == null || signs.getSignInToday() == null) {
			return;
		}
		signHeaderView.setData(signs);
		
		//当日签到内容是否显示
		if(signs.getSignInToday().equals("false")){
			//未签到
		}else{
			// Any value other than "false" is taken as the sign-in time and shown below; a late
			// value of "1" shows the late marker.
			tv_sign.setVisibility(View.GONE);
			ll_on.setVisibility(View.VISIBLE);
			//签到状态
			if(signs.getSignToday().getLate().equals("1")){
				tv_in_status.setVisibility(View.VISIBLE);
			}else{
				tv_in_status.setVisibility(View.GONE);
			}
			//签到时间 和地点
			tv_in_time.setText(signs.getSignInToday());
			tv_in_location.setText(signs.getSignToday().getSignInIpAddress());
			
			
			//签退
			if(signs.getSignOutToday().equals("false")){
				// Signed in but not out: the sign-out block keeps its space but is hidden, and the
				// button becomes the sign-out action.
				ll_off.setVisibility(View.INVISIBLE);
				//未签退
				btn_sign.setText("签退");
			}else{
				ll_off.setVisibility(View.VISIBLE);
				if(signs.getSignToday().getEarly().equals("1")){
					tv_off_status.setVisibility(View.VISIBLE);
				}else{
					tv_off_status.setVisibility(View.GONE);
				}
				
				
				tv_off_time.setText(signs.getSignOutToday());
				tv_off_location.setText(signs.getSignToday().getSignOutIpAddress());
				// After sign-out the button is greyed and made unclickable, so no further sign
				// action starts from this screen.
				btn_sign.setBackgroundResource(R.drawable.btn_max_gray);
				btn_sign.setClickable(false);
			}
		}
		
		
	}



	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// The location listener checks for this null to ignore fixes that arrive after the map is
		// gone.
		mMapView = null;
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_location:
			Intent intent = new Intent(MySignUI.this,EditLocationActivity.class);
			// onActivityResult ignores this request code and acts only on result code 1.
			startActivityForResult(intent, 1);
			break;

		case R.id.btn_sign:
			// The tag follows the header's status text: the not-signed-in label sends "go", the
			// not-signed-out label sends "off", and any other text sends no tag.
			Intent intent2 = new Intent(MySignUI.this,SignActivity.class);
			//判断签到 签退
			if(signHeaderView.txt_sign_status.getText().toString().equals("未签到")){
				//签到
				intent2.putExtra("tag", "go");
			}else if(signHeaderView.txt_sign_status.getText().toString().equals("未签退")){
				//签退
				intent2.putExtra("tag", "off");
			}

			intent2.putExtra("lat",lat);
			intent2.putExtra("lon", lon);
			// The shown place name goes along as the address, either the first fix's description
			// or the edited name.
			intent2.putExtra("address", tv_location.getText().toString());
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 未返回数据（如直接返回）时不处理
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		data.getStringExtra("address");
		String names = data.getStringExtra("name");
		// Missing coordinates default to 0.
		Double editlat = data.getDoubleExtra("lat",0);
		Double editlon = data.getDoubleExtra("lon", 0);
		switch (resultCode) {
		case 1:
			
			// An empty returned name keeps the previous place text, while lat and lon are still
			// replaced; e.g. name "" with lat 30.5 leaves the text as it was and sets lat to 30.5.
			if(!names.equals("")){
				name = names;
			}
			System.out.println(name+"----"+names);
			tv_location.setText(name);
			lat = editlat;
			lon = editlon;
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	 @Override
	    protected void onRestart() {
	    	super.onRestart();
	    	// Called each time the activity restarts, such as on return from SignActivity.
	    	setNet();
	    }
	
	
	
	    /**
	     * 定位监听
	     */
	    public class MyLocationListenner implements BDLocationListener {

	        @Override
	        public void onReceiveLocation(BDLocation location) {
	            // map view 销毁后不在处理新接收的位置
	            if (location == null || mMapView == null) {
	                return;
	            }
	            MyLocationData locData = new MyLocationData.Builder()
	                    .latitude(location.getLatitude())
	                    .longitude(location.getLongitude()).build();
	            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
	                    .fromResource(R.drawable.mark);
	            // The marker and follow mode are reapplied on every fix, using the mark drawable
	            // as the position icon.
	            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
	                    MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
	            mBaiduMap.setMyLocationData(locData);
	            if (isFirstLoc) {// 第一次定位才 定位到覆盖物的点
	                isFirstLoc = false;
	                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
	                        new LatLng(location.getLatitude(), location
	                                .getLongitude()), 12);
	                mBaiduMap.animateMapStatus(u);
	                lat = location.getLatitude();
	                lon = location.getLongitude();
	                name = location.getLocationDescribe();
	                
                // Strips the "附近" word from descriptions, so "<place>附近" becomes "<place>" and
                // only the place name remains.
                if (name != null && name.contains("附近") && !"".equals(name) && !"null".equals(name)) {
                    name = name.replace("附近", "");
                }
                // A missing or empty description leaves the location text as it was, while lat and
                // lon are still taken from the fix.
                if (name != null && !name.equals("")) {
                    tv_location.setText(name);
                }
	                
	            }

	        }

	        public void onReceivePoi(BDLocation poiLocation) {
	        }
	    }
	
}
