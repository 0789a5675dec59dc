/*
 * Provides a two-button bar whose labels come from a list of strings and whose taps go to
 * subclasses. initView inflates the layout and wires each button to its abstract handler. After
 * the base refresh, refreshView copies element 0 to the left button and element 1 to the right.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

import java.util.List;

public abstract class BtnHalfView extends BaseView<List<String>> {
	public TextView tv_btn_left, tv_btn_right;

	@Override
	public View initView() {
		LinearLayout view = (LinearLayout) LinearLayout.inflate(
				UIUtils.getContext(), R.layout.btn_half, null);
		tv_btn_left = (TextView) view.findViewById(R.id.tv_btn_left);
		tv_btn_right = (TextView) view.findViewById(R.id.tv_btn_right);

		tv_btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickLife();
			}
		});

		tv_btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});

		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();

		// The data must hold at least two entries, or this indexing throws
		// IndexOutOfBoundsException.
		tv_btn_left.setText(getData().get(0));
		tv_btn_right.setText(getData().get(1));
	}

	public abstract void onClickLife();

	public abstract void onClickRight();
}
