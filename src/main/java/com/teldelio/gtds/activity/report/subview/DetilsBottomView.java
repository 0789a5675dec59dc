/*
 * Supplies a BaseView whose view is just the inflated detils_view_content layout, with nothing
 * bound to it; initView also creates a BitmapUtils held in bu.
 */
package com.teldelio.gtds.activity.report.subview;

import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

public class DetilsBottomView extends BaseView{
	BitmapUtils bu;
	@Override
	public View initView() {
		bu=new BitmapUtils(UIUtils.getContext());
		View view=LinearLayout.inflate(UIUtils.getContext(), R.layout.detils_view_content, null);
		return view;
	}
}
