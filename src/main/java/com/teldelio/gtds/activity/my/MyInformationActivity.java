/*
 * Displays the signed-in user's profile: name, department, position, birthday, email, phone,
 * avatar, sex icon, signature and a background picture. The same views are filled twice. First
 * they come from the HomePageBean in the "info" extra, so the screen shows data at once. Then they
 * come from the AddressPeople that getDetails parses from the Index/myInfo response, which
 * overwrites the first values. getDetails runs again in onRestart, and a result code of 101
 * reloads the background from external storage.
 */
package com.teldelio.gtds.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.bean.HomePageBean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MyProtocal;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.DrawableUtils;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.io.File;

public class MyInformationActivity extends BaseUI implements View.OnClickListener {
	private ImageView img_back, bg_iv, img_sex;
	private TextView txt_bg, txt_name, txt_dept, txt_postion, txt_Birthday,
			txt_email, txt_tel, singa, lin_edt;

	private CircularImage img_head;
	private RelativeLayout rel;
	private MyProtocal protocal = new MyProtocal();
	private AddressPeople ac = new AddressPeople();
	private BitmapUtils bt;
	/**
	 * Fixed external-storage path; getBitmap checks this File for existence but decodes from a
	 * separately built string with the same value.
	 */
	private File file = new File(Environment.getExternalStorageDirectory()
			+ "/BGphoto.jpg");
	/**
	 * Replaced in init by the "info" extra; when the intent carries none it is null and setCache
	 * writes nothing, leaving the views to getDetails.
	 */
	HomePageBean info = new HomePageBean();

	@Override
	protected void init() {
		super.init();
		info = (HomePageBean) getIntent().getSerializableExtra("info");
		// The layout must be set before the findViewById calls below, which would otherwise find
		// nothing.
		setContentView(R.layout.my_information);
		// Created before setCache, which uses it to load the avatar URL into img_head.
		bt = new BitmapUtils(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		txt_bg = (TextView) findViewById(R.id.txt_bg);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_dept = (TextView) findViewById(R.id.txt_dept);
		txt_postion = (TextView) findViewById(R.id.txt_postion);
		txt_Birthday = (TextView) findViewById(R.id.txt_Birthday);
		txt_email = (TextView) findViewById(R.id.txt_email);
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		bg_iv = (ImageView) findViewById(R.id.bg_iv);
		img_head = (CircularImage) findViewById(R.id.img_head);
		rel = (RelativeLayout) findViewById(R.id.rel);
		lin_edt = (TextView) findViewById(R.id.lin_edt);
		singa = (TextView) findViewById(R.id.singa);
		txt_bg.setOnClickListener(this);
		txt_bg.setBackgroundDrawable(DrawableUtils.createDrawable(
				UIUtils.getColor(R.color.transparents),
				UIUtils.getColor(R.color.transparents), 13));
		lin_edt.setOnClickListener(this);
		// Shows the cached bean first so the screen is not blank while the network request in
		// getDetails is pending.
		setCache();
		getBitmap();
	}

	/**
	 * Uses the same field-to-view mapping as setData in getDetails, so a change to one mapping
	 * needs the same change in the other to keep both passes consistent.
	 */
	private void setCache() {
		if (info != null) {
			txt_name.setText(info.getNickname().toString());
			txt_dept.setText(info.getDept_cn().toString());
			txt_postion.setText(info.getPosition_cn().toString());
			txt_Birthday.setText(StringUtils.getDateToString(info.getBirthdate().toString(), "2"));
			txt_email.setText(info.getEmail().toString());
			txt_tel.setText(info.getUsername().toString());
			bt.display(img_head, info.getAvatar());
			// Sex code "2" selects the nv drawable; every other value falls to nan.
			if (info.getSex().equals("2")) {
				img_sex.setBackgroundResource(R.drawable.nv);
			} else {
				img_sex.setBackgroundResource(R.drawable.nan);
			}
			// An empty signature is replaced by a fixed default sentence so the line is never
			// blank.
			if (info.getSignature().equals("")) {
				singa.setText("当我第一次知道要签名的时候，其实我是拒绝的");
			} else {
				singa.setText(info.getSignature().toString());
			}
		}
	}

	/**
	 * Uses the user's own background file when it exists, otherwise the bundled iiii drawable; it
	 * runs once from init and again after a result code of 101.
	 */
	public void getBitmap() {
		if (file.exists()) {
			String paths = Environment.getExternalStorageDirectory()
					+ "/BGphoto.jpg";

			Bitmap bitmap = BitmapFactory.decodeFile(paths);
			bg_iv.setImageBitmap(bitmap);
		} else {
			bg_iv.setImageResource(R.drawable.iiii);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_bg:
			Intent intent = new Intent(MyInformationActivity.this,
					EditBGActivity.class);
			// Started with request code 1, but onActivityResult matches only on the result code.
			startActivityForResult(intent, 1);
			break;
		case R.id.lin_edt:
			Intent inten = new Intent(MyInformationActivity.this,
					EditMyActivity.class);
			// Started without a result; the updated profile is picked up by onRestart calling
			// getDetails when this screen comes back.
			startActivity(inten);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getDetails();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Switches on resultCode rather than requestCode, so any child returning 101 reloads the
		// background; other codes only reach the superclass.
		switch (resultCode) {
		case 101:
			getBitmap();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initData() {
		super.initData();
		// Fetches the server copy of the profile, which overwrites whatever setCache showed.
		getDetails();
	}

	private void getDetails() {
		RequestParams params = new RequestParams();
		// Only the route parameter r is added here.
		params.addBodyParameter("r", "Index/myInfo");
		new HttpHelper(params, this) {

			// Receives the raw JSON, parses it through MyProtocal.myDetails into ac, then writes
			// each field to the same views as setCache.
			@Override
			protected void setData(String json) {
				ac = protocal.myDetails(json);
				txt_name.setText(ac.getNickname().toString());
				txt_dept.setText(ac.getDept_cn().toString());
				txt_postion.setText(ac.getPosition_cn().toString());
				txt_Birthday
						.setText(StringUtils.getDateToString(ac.getBirthdate()
								.toString(), "2"));
				txt_email.setText(ac.getEmail().toString());
				txt_tel.setText(ac.getUsername().toString());
				bt.display(img_head, ac.getAvatar());
				if (ac.getSex().equals("2")) {
					img_sex.setBackgroundResource(R.drawable.nv);
				} else {
					img_sex.setBackgroundResource(R.drawable.nan);
				}
				if (ac.getSignature().equals("")) {
					singa.setText("当我第一次知道要签名的时候，其实我是拒绝的");
				} else {
					singa.setText(ac.getSignature().toString());
				}
			}
		};
	}
}
