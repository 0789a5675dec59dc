/*
 * Shows the "my" page: a profile header plus rows for settings, sharing, feedback, about and
 * logging out. init builds the views, adds the header from setMyHead and wires each row to
 * onClick. getDetails runs from initData and again on every onRestart, requesting "Index/myInfo"
 * and filling both the header (via MyProtocal) and info, which a header tap passes on to
 * MyInformationActivity. Leaving through the back key or back row puts ContentFragment.mAdapter
 * back on ContentFragment.mViewPager before finishing.
 */
package com.teldelio.gtds;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.activity.my.AboutUsActivity;
import com.teldelio.gtds.activity.my.MyFBActivity;
import com.teldelio.gtds.activity.my.MyInformationActivity;
import com.teldelio.gtds.activity.my.MySetActivity;
import com.teldelio.gtds.activity.my.subview.MyHeadView;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.bean.HomePageBean;
import com.teldelio.gtds.dialog.OutGtdDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MyProtocal;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.DrawableUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的页面
 */
public class MyActivity extends BaseUI implements View.OnClickListener {

	private LinearLayout linear_back;
	private ImageView	img_view;
	private RelativeLayout	rel_report;
	private TextView	textview;
	private RelativeLayout	rel_set,	rel_share,	rel_fb,	rel_ab;
	private LinearLayout	ll_head;
	private TextView	txt_out;
	/**
	 * Null until the first getDetails response arrives; replaced on each later response.
	 */
	private HomePageBean info;
	AlertDialog alertDialog;
	private BitmapUtils bt;

	private MyHeadView	myHeadView;
	private MyProtocal protocal = new MyProtocal();
	private AddressPeople ac = new AddressPeople();
	/**
	 * Static reference set in init; the logout path uses it to finish this screen.
	 */
	public static MyActivity instant;


	@Override
	protected void init() {

		super.init();
		instant = this;
		setContentView(R.layout.main_my);
		bt = new BitmapUtils(this);

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText("我的");

		rel_set = (RelativeLayout) findViewById(R.id.rel_set);
		rel_share = (RelativeLayout) findViewById(R.id.rel_share);
		rel_fb = (RelativeLayout) findViewById(R.id.rel_fb);
		rel_ab = (RelativeLayout) findViewById(R.id.rel_ab);
		txt_out = (TextView) findViewById(R.id.txt_out);

		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		// Must run before addView below, because myHeadView is null until setMyHead creates it.
		setMyHead();
		ll_head.addView(myHeadView.getmRootView());
		rel_set.setOnClickListener(this);
		rel_share.setOnClickListener(this);
		rel_fb.setOnClickListener(this);
		rel_ab.setOnClickListener(this);
		txt_out.setOnClickListener(this);


	}
	private void setMyHead() {
		myHeadView = new MyHeadView(this, 0) {
			@Override
			public void onClicks() {

				Intent intent = new Intent();
				android.os.Bundle mBunder = new Bundle();
				// Passes the last parsed info to the profile screen; a tap before any response
				// arrives passes null.
				mBunder.putSerializable("info", MyActivity.this.info);
				intent.putExtras(mBunder);
				intent.setClass(MyActivity.this, MyInformationActivity.class);
				MyActivity.this.startActivity(intent);

			}
		};

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Setting the adapter again makes the main pager rebuild its pages before this screen
			// finishes; super still receives the key afterwards.
			if (ContentFragment.mViewPager != null) {
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {

		case R.id.rel_set:
			intent.setClass(MyActivity.this, MySetActivity.class);
			startActivity(intent);
			break;

		case R.id.rel_share:

			// The share SDK is initialised on each tap before the share panel is built.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();

			oks.disableSSOWhenAuthorize();
			oks.setTitle(getString(R.string.app_name));
			oks.setTitleUrl("http://office-app.example");
			oks.setText("星河办公相伴，高效执行相随！");
			// The logo is written once to logo.jpg in external storage as a quality-100 JPEG and
			// reused afterwards; if writing throws IOException, no image path is set and the share
			// goes out without an image.
			File file=new File(Environment.getExternalStorageDirectory()+"/logo.jpg");
			if(!file.exists()){
				FileOutputStream out;
				try {
					Bitmap bm = DrawableUtils.drawableToBitmap(getResources().getDrawable(R.drawable.logo));
					out = new FileOutputStream(file);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
					//为本地路径
					oks.setImagePath(Environment.getExternalStorageDirectory()+"/logo.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				//为本地路径
				oks.setImagePath(Environment.getExternalStorageDirectory()+"/logo.jpg");
			}
			oks.setUrl("http://office-app.example");
			oks.setComment("星河办公相伴，高效执行相随！");
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl("http://office-app.example");
			oks.show(this);
			break;

		case R.id.rel_fb:
			intent.setClass(MyActivity.this, MyFBActivity.class);
			startActivity(intent);
			break;

		case R.id.rel_ab:
			intent.setClass(MyActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;

		case R.id.txt_out:
			OutGtdDialog dialog = new OutGtdDialog(MyActivity.this, 
					new OutGtdDialog.OnCustomDialogListener() {
						@Override
						public void back(String data) {
							// Both choices log out of the IM client; data "1" also clears the
							// stored username and password and opens the login screen, while any
							// other value only closes this screen and MainUI and destroys the
							// tracked activities.
							RongIM.getInstance().getRongIMClient().logout();

							if(data.equals("1")){
								//切换用户将保存的用户数据清除
								SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE); 
								// Each key is removed in its own edit and commit.
								preferences.edit().remove("username").commit();  
								preferences.edit().remove("password").commit();  
								Intent intent = new Intent(MyActivity.this,
										LoginActivity.class);
								startActivity(intent);
								MyActivity.instant.finish();
								MainUI.instant.finish();
								finish();
							}else{
								finish();
								MainUI.instant.finish();
								MyActivity.destoryActivity();
							}
						}
					});
			dialog.show();
			break;
		case R.id.linear_back:
			if (ContentFragment.mViewPager != null) {
				ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

		super.initData();
		getDetails();
	}

	/**
	 * Parses the response twice: MyProtocal turns it into the AddressPeople shown in the header,
	 * and fastjson reads its "data" field as the HomePageBean kept in info.
	 */
	private void getDetails() {
		com.lidroid.xutils.http.RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Index/myInfo");
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				ac = protocal.myDetails(json);
				myHeadView.setData(ac);
				info = com.alibaba.fastjson.JSON.parseObject(json).getObject("data", HomePageBean.class);
			}
		};
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches on return from another screen, so changes made in MyInformationActivity reach
		// the header.
		getDetails();
	}
}
