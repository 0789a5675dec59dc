/*
 * Abstract title bar that inflates a layout with a title, a right-hand edit label and a back area.
 * It shows its String data as the title, passes taps on the edit label to the subclass's onClicks,
 * and finishes the foreground activity on back.
 */
package com.teldelio.gtds.activity.meeting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

public abstract class DetilsTitle extends BaseView<String> implements
		View.OnClickListener {
	private Context mContext;
	public TextView tv,tv_right;
	private LinearLayout back;

	public View initView() {
		View view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.title_detils, null);
		tv = (TextView) view.findViewById(R.id.tv_bar_text);
		tv_right=(TextView) view.findViewById(R.id.tv_right);
		back=(LinearLayout) view.findViewById(R.id.linear_backs);
		tv_right.setText("编辑");
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		          // Passes the tap to onClicks, so each screen decides what editing does.
		          onClicks();			
				}
		});
		back.setOnClickListener(this);
		return view;
	}
	public abstract void onClicks() ;
	
	@Override
	public void refreshView() {
		super.refreshView();
		tv.setText(getData());
		// Resets the label on every refresh, so any text a caller wrote into tv_right is replaced
		// by the edit text; its visibility is left as the caller set it.
		tv_right.setText("编辑");
	}

	@Override
	public void onClick(View v) {
		BaseUI.getForegroundActivity().finish();
	}
}
