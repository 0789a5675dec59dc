/*
 * Shows the attendance record for a month: a title bar, a SignHeaderView in record mode and a list
 * of entries, built in code inside a vertical LinearLayout. init fills the list from the
 * protocol's local data and shows a loading dialog. setData turns the header's sttr into year and
 * month parameters and loads from the network, and initData dismisses the dialog and pushes the
 * loaded Sign into the header and list. Picking a month in the header calls setNet through the
 * overridden onClicks hook, which reloads with the new choice.
 */
package com.teldelio.gtds.activity.attendance;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.attendance.protocol.MySignProtocol;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.adapter.SignRecordAdapter;
import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.UIUtils;

import java.util.HashMap;

/**
 * 考勤记录
 */
public class SignRecordActivity extends BaseUI {
	private DetilsTitle title;
	private LinearLayout view;
	private SignHeaderView signHeaderView;
	private ListView listview;
	private SignRecordAdapter adapter;
	/**
	 * Request parameters shared with each MySignProtocol; year and month are added or removed in
	 * place, so a cleared choice drops them.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	private MySignProtocol signpo;
	private String monthstrs;
	private String yearstrs;
	public SpotsDialog loading;
	private Sign signs = new Sign();

	@Override
	protected void init() {
		// The header and title objects must exist before their root views are added further down.
		setHanderView();
		super.init();
		setTitleBar();
		loading = new SpotsDialog(this);
		loading.show();
		view = new LinearLayout(UIUtils.getContext());
		view.setBackgroundColor(UIUtils.getContext().getResources()
				.getColor(R.color.white));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		listview = new ListView(this);
		listview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		signpo = new MySignProtocol("workAttendance/record", map, this);
		// The first fill comes from local data, so the list has content before the network load.
		signs = signpo.loadForLocal();
		adapter = new SignRecordAdapter(this, signs.getList(),
				R.layout.sign_list_item);
		listview.setAdapter(adapter);
		view.addView(title.getmRootView());
		view.addView(signHeaderView.getmRootView());
		view.addView(listview);
		setContentView(view);

	}

	private void setHanderView() {
		// Record mode; the override makes a closed month picker trigger setNet.
		signHeaderView = new SignHeaderView(this, "SIGN_RECORD") {
			@Override
			public void onClicks() {
				setNet();
			}
		};

	}

	private void setTitleBar() {
		title = new DetilsTitle() {
			@Override
			public void onClicks() {
				// The title's action opens a fresh SignRecordActivity on top of this one.
				Intent intent = new Intent(SignRecordActivity.this,
						SignRecordActivity.class);
				startActivity(intent);
			}
		};
		title.tv.setText("考勤记录");
		title.tv_right.setVisibility(View.GONE);
	}

	@Override
	public void setData() {
		super.setData();
		if (signHeaderView.sttr != null && !signHeaderView.sttr.equals("")) {
			// sttr is split on its dashes: for "A-B-C" the year is the text before the first dash,
			// A, and the month is the text between the first and last dash, B.
			yearstrs = signHeaderView.sttr.substring(0,
					(signHeaderView.sttr.indexOf("-")));
			monthstrs = signHeaderView.sttr.substring(
					(signHeaderView.sttr.indexOf("-") + 1),
					signHeaderView.sttr.lastIndexOf("-"));
			map.put("year", yearstrs);
			map.put("month", monthstrs);
		} else {
			// no month chosen: the current month, as the label says
			map.remove("year");
			map.remove("month");
		}
		getSignRecord();

	}

	private void getSignRecord() {
		signpo = new MySignProtocol("workAttendance/record", map, this);
		signs = new Sign();
		// loadNet's result replaces signs, and initData reads it from there.
		signs = signpo.loadNet();

	}

	@Override
	protected void initData() {
		super.initData();
		loading.dismiss();
		signHeaderView.setData(signs);
		if (signHeaderView.sttr != null && !signHeaderView.sttr.equals("")) {
			// The label shows year and month only; a picked "A-B-C" shows as A-B.
			signHeaderView.txt_time.setText(String.valueOf(yearstrs) + "-"
					+ monthstrs);
		}
		// The list adapter gets the new entries after the header is bound.
		adapter.setChangeDate(signs.getList());
	}
}
