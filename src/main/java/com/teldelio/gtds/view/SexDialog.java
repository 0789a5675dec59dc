/*
 * Shows itself from inside the constructor with a two-choice layout, and each choice sets sex and
 * then dismisses. Back and outside touches cannot close it, so a closed dialog always has "男" or
 * "女" in sex. Any listener attached after construction attaches to a dialog that is already
 * showing.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teldelio.gtds.R;

/**
 * 选择性别：点"男"或"女"后关闭，调用方在关闭后读 sex（"男"/"女"）。
 * 不能点外面或返回键关闭，所以关闭时总有一个选择。
 */
public class SexDialog extends Dialog implements View.OnClickListener {

	private TextView txt_boy;
	private TextView txt_gril;
	public String sex = "";

	public SexDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sex);
		init();
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		show();
	}

	private void init() {
		txt_boy = (TextView) findViewById(R.id.txt_boy);
		txt_gril = (TextView) findViewById(R.id.txt_gril);
		txt_boy.setText("男");
		txt_gril.setText("女");
		txt_boy.setOnClickListener(this);
		txt_gril.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id, and the two labels are set in code, not in the layout.
		if (v.getId() == R.id.txt_boy) {
			sex = "男";
			dismiss();
		} else if (v.getId() == R.id.txt_gril) {
			sex = "女";
			dismiss();
		}
	}
}
