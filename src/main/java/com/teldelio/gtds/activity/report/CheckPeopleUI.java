/*
 * A people-picking screen that inflates the same check_people layout and binds its views with
 * xUtils ViewUtils.inject through the @ViewInject fields. Its TitleBarUI back action returns code
 * 201 and finishes. The select-all row shows only for tag RELAT_COPY_PEOPLE.
 */
package com.teldelio.gtds.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;

public class CheckPeopleUI extends BaseUI {
	@ViewInject(R.id.edt_serch)
	EditText edt_serch;
	@ViewInject(R.id.img_close)
	ImageView img_close;
	@ViewInject(R.id.all_check)
	CheckBox all_check;
	@ViewInject(R.id.ll_all_check)
	LinearLayout ll_all_check;
	@ViewInject(R.id.classification_lv)
	ExpandableListView ex_listview;

	String tag;

	TitleBarUI titleBar;
	@Override
	protected void init() {
		super.init();
		tag = getIntent().getStringExtra("tag");
		setContentView(R.layout.check_people);
		// The layout must be set first so the injected ids resolve; the fields stay null until
		// this call.
		ViewUtils.inject(this);

		titleBar = new TitleBarUI(this) {
			@Override
			public void onClickForEnter() {

			}

			@Override
			public void onClickForBack() {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				intent.putExtras(mBundle);
				CheckPeopleUI.this.setResult(201, intent);
				CheckPeopleUI.this.finish();
			}
		};

		// A "tag" extra is required, since equals is called on it.
		ll_all_check.setVisibility(tag.equals("RELAT_COPY_PEOPLE")?View.VISIBLE:View.GONE);
		all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

			}
		});
	}
}
