/*
 * An abstract title bar view that inflates title_bar, injects its views, shows the back area, the
 * image and the report area, and sets the right text. Clicks on the back area and the right text
 * go to two abstract callbacks that subclasses supply.
 */
package com.teldelio.gtds.activity.report;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseView;

public abstract class TitleBarUI extends BaseView<String> implements View.OnClickListener
{
	Context mContext;

	@ViewInject(R.id.linear_back)
	private LinearLayout linear_back;
	@ViewInject(R.id.img_view)
	private ImageView img_view;
	@ViewInject(R.id.right_txtview)
	private TextView right_txtview;
	@ViewInject(R.id.textview)
	private TextView textview;
	@ViewInject(R.id.rel_report)
	private RelativeLayout rel_report;


	public TitleBarUI(Context context) 
	{
		mContext=context;
	}
	@Override
	public View initView() 
	{
		View view = View.inflate(mContext, R.layout.title_bar, null);
		// Injection must run before the fields below are used, because it is what assigns them
		// from the inflated view.
		ViewUtils.inject(this, view);
		linear_back.setVisibility(View.VISIBLE);
		img_view.setVisibility(View.VISIBLE);
		rel_report.setVisibility(View.VISIBLE);
		right_txtview.setText("确定");
		linear_back.setOnClickListener(this);
		right_txtview.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v)
	{
		// Only the back area and the right text have this listener, so the default branch never
		// does any work.
		switch (v.getId())
		{
		case R.id.linear_back:
			onClickForBack();
			break;
		case R.id.right_txtview:
			onClickForEnter();
			break;
		default:
			break;
		}
	}
	public abstract void onClickForBack();
	public abstract void onClickForEnter();
}
