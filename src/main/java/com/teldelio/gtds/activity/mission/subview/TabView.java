/*
 * Two-tab header whose labels come from the data list. A click moves the highlight and calls the
 * subclass's onClickLeft or onClickRight. The left tab starts highlighted. Each click recolours
 * both sides, making the clicked tab blue and the other plain.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

import java.util.List;

public abstract class TabView extends BaseView<List<String>> {

	private LinearLayout ll_left,ll_right;
	public TextView tv_left,tv_right;
	private View v_left,v_right;
	@Override
	public View initView() {
		View view = LinearLayout.inflate(UIUtils.getContext(), R.layout.detils_tab, null);
		ll_left=(LinearLayout) view.findViewById(R.id.ll_left);
		ll_right=(LinearLayout) view.findViewById(R.id.ll_right);
		tv_left=(TextView) view.findViewById(R.id.tv_left);
		tv_right=(TextView) view.findViewById(R.id.tv_right);
		v_left=(View) view.findViewById(R.id.v_left);
		v_right=(View) view.findViewById(R.id.v_right);
		// The starting state marks the left text as selected; v_left keeps whatever background the
		// layout gives it.
		tv_left.setTextColor(UIUtils.getColor(R.color.Blue));
		v_right.setBackgroundResource(R.color.view_background);
		ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_left.setTextColor(UIUtils.getColor(R.color.Blue));
				v_left.setBackgroundResource(R.color.Blue);
				tv_right.setTextColor(UIUtils.getColor(R.color.mission_color));
				v_right.setBackgroundResource(R.color.view_background);
				onClickLeft();
			}
		});
		ll_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_right.setTextColor(UIUtils.getColor(R.color.Blue));
				v_right.setBackgroundResource(R.color.Blue);
				tv_left.setTextColor(UIUtils.getColor(R.color.mission_color));
				v_left.setBackgroundResource(R.color.view_background);
				onClickRight();
			}
		});
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Data must hold at least two strings: index 0 labels the left tab, index 1 the right.
		tv_left.setText(getData().get(0));
		tv_right.setText(getData().get(1));
	}
	
	public abstract void onClickLeft();
	public abstract void onClickRight();
}
