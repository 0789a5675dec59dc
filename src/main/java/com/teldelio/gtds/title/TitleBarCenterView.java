/*
 * Title bar whose data is a single string shown as centered text. The back area hides the soft
 * keyboard and then finishes the activity passed in. The right-hand area and the edit and delete
 * labels forward their clicks to empty hooks that subclasses override. The edit and delete labels
 * start hidden, and because they are public fields, callers can make them visible.
 */
package com.teldelio.gtds.title;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

/**
 * 通用title 文字居中显示
 */
public class TitleBarCenterView extends BaseView<String> implements OnClickListener {

	public ImageView back;
	private TextView tv;
	private LinearLayout linear_backs;
	private LinearLayout linear_view;
	Activity mcontext;
	public TextView tv_edit,tv_detele;

	public TitleBarCenterView(Activity context) {
		mcontext = context;
	}

	@Override
	public View initView() {
		View view = LinearLayout.inflate(UIUtils.getContext(), R.layout.title_bar_center, null);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		tv = (TextView) view.findViewById(R.id.tv_bar_text);
		linear_backs = (LinearLayout) view.findViewById(R.id.linear_backs);
		linear_view = (LinearLayout) view.findViewById(R.id.linear_view);
		tv_edit = (TextView) view.findViewById(R.id.tv_edit);
		back=(ImageView) view.findViewById(R.id.back);
		tv_edit.setVisibility(View.GONE);
		tv_detele = (TextView) view.findViewById(R.id.tv_detele);
		tv_detele.setVisibility(View.GONE);
		linear_view.setVisibility(View.VISIBLE);

		linear_backs.setOnClickListener(this);
		linear_view.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		tv_detele.setOnClickListener(this);

		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		tv.setText(getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_view:
			setOnClickImage();
			break;
		case R.id.linear_backs:
			// The keyboard is hidden first, using the activity's decor window token, so it does
			// not stay open once the activity finishes.
			InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(mcontext.getWindow().getDecorView().getWindowToken(), 0);
			}

			mcontext.finish();
			break;
		case R.id.tv_edit:
			setOnEdit();
			break;
		case R.id.tv_detele:
			setOnDelete();
			break;
			

		default:
			break;
		}

	}

	/**
	 * These hooks are left empty so a subclass can override only the actions it shows; by default
	 * these clicks do nothing.
	 */
	public void setOnEdit() {

	}
	public void setOnDelete() {

	}
	

	public void setOnClickImage() {

	}

}
