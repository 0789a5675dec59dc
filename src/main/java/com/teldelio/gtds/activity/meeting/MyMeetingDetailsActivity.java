/*
 * Shows a meeting record screen whose header menu opens NewMeetingActivity in edit mode for the
 * meeting id received from the launching intent. init binds the views, reads the id, and wires the
 * back row and menu icon to this class as their click listener. The icon builds a popup whose edit
 * row routes back into the same onClick, which dismisses the popup before starting the editor.
 */
package com.teldelio.gtds.activity.meeting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AllMettingDetailslist;
import com.teldelio.gtds.http.protocol.MettinggetProtocal;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;

/**
 * One click listener serves the back row, the menu icon and the popup's edit row, told apart by
 * view id.
 */
public class MyMeetingDetailsActivity extends BaseUI implements View.OnClickListener {

	private TextView textview;
	private RelativeLayout rel_report;
	private ImageView img_view;
	private ImageView img;
	private LinearLayout linear_back,linear_edit_notice;
	private LinearLayout linear_delet_notice;
	private PopupWindow mPopupWindow;
	private CircularImage img_head;
	private ImageView img_metting_class;
	private TextView txt_metting_title;
	private TextView txt_time;
	private TextView txt_content;
	private TextView txt_start_time;
	private TextView txt_stop_time;
	private TextView txt_location;
	private TextView txt_name;
	private TextView txt_participate_people;
	private MettinggetProtocal ap = new MettinggetProtocal();
	private BitmapUtils utils;
	private String id;
	private AllMettingDetailslist ac;
	private String tag;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_metting_details);
		// The launching intent must carry extras with an "id"; it is trimmed later and passed on
		// for editing.
		id = getIntent().getExtras().getString("id");
		System.out.println(id+"=========id");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText("会议记录");

		img = (ImageView) findViewById(R.id.img);
		img.setVisibility(View.VISIBLE);
		img.setOnClickListener(this);

		img_head = (CircularImage) findViewById(R.id.img_head);
		img_metting_class = (ImageView) findViewById(R.id.img_metting_class);
		txt_metting_title = (TextView) findViewById(R.id.txt_metting_title);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_content = (TextView) findViewById(R.id.txt_content);
		txt_start_time = (TextView) findViewById(R.id.txt_start_time);
		txt_stop_time = (TextView) findViewById(R.id.txt_stop_time);
		txt_location = (TextView) findViewById(R.id.txt_location);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_participate_people = (TextView) findViewById(R.id.txt_participate_people);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			popwindow();
			break;
			
		// This row exists only inside the popup, so mPopupWindow is already set when it is
		// clicked.
		case R.id.linear_edit_notice:
			mPopupWindow.dismiss();
			Intent intent = new Intent(this, NewMeetingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", id.trim());
			bundle.putString("type", "edit");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.linear_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		getMettingDetails();
	}

	private void getMettingDetails() {
	}

	/**
	 * Inflates the menu anew on each tap and hides its delete row, so edit is the only option
	 * shown.
	 */
	private void popwindow() {
		View view = LinearLayout.inflate(this, R.layout.dialog_edit_notice,
				null);
		linear_edit_notice = (LinearLayout) view
				.findViewById(R.id.linear_edit_notice);
		linear_delet_notice = (LinearLayout) view
				.findViewById(R.id.linear_delet_notice);
		linear_delet_notice.setVisibility(View.GONE);
		linear_edit_notice.setOnClickListener(this);
		// Wrap-content size, and focusable so the popup takes key input such as back while it is
		// shown.
		mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				// A background drawable combined with outside touch lets a tap outside the popup
				// close it; the popup drops down from the menu icon with no offset.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setFocusable(true);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.showAsDropDown(img, 0, 0);
			}
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getMettingDetails();
	}
}
