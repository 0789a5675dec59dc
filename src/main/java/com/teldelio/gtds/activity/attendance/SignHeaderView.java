/*
 * Header view for the attendance screens that binds a Sign record to the avatar, day labels and
 * status, in one of two modes set by tag. "MY_SIGN" shows today's date and sign state;
 * "SIGN_RECORD" shows normal and abnormal day counts plus a month picker. When the picker closes,
 * the chosen value is kept in sttr and the empty hook onClicks runs, which an owning screen
 * overrides to reload with that choice.
 */
package com.teldelio.gtds.activity.attendance;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.TimesPopWindow;

public class SignHeaderView extends BaseView<Sign> implements
		android.view.View.OnClickListener {
	private Context context;
	public TextView txt_sign_status;
	private CircularImage circularImage;
	private TextView tv_left_days;
	private TextView tv_right_days;
	private LinearLayout lin_time;
	public String tag;
	public TextView txt_time;
	/**
	 * Period chosen in the picker, read by the owning screen; empty means nothing is chosen.
	 */
	public String sttr = "";
	private View view;
	private LinearLayout ll_title;
	private BitmapUtils bm;
	public SignHeaderView(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		bm=new BitmapUtils(context);
	}

	@Override
	public View initView() {
		view = LinearLayout.inflate(UIUtils.getContext(), R.layout.title_sign,
				null);
		lin_time = (LinearLayout) view.findViewById(R.id.lin_time);
		txt_time = (TextView) view.findViewById(R.id.txt_time);
		circularImage = (CircularImage) view.findViewById(R.id.circularImage);
		tv_left_days = (TextView) view.findViewById(R.id.tv_left_days);
		tv_right_days = (TextView) view.findViewById(R.id.tv_right_days);
		txt_sign_status = (TextView) view.findViewById(R.id.txt_sign_status);
		return view;
	}

	@Override
	public void refreshView() {
		// 刷新数据 绑定数据
		super.refreshView();
		if (tag.equals("MY_SIGN")) {
			lin_time.setVisibility(View.GONE);
			tv_right_days.setVisibility(View.GONE);
			tv_left_days.setText(getData().getNow());
			// Flags are compared as strings, and sign-in is checked first: signInToday "true" with
			// signOutToday "false" gives 未签退. 已签退 is shown only when neither flag is "false".
			if (getData().getSignInToday().equals("false")){
				txt_sign_status.setText("未签到");
			}else if (getData().getSignOutToday().equals("false") ){
				txt_sign_status.setText("未签退");
			}else {
				txt_sign_status.setText("已签退");
			}

		} else if (tag.equals("SIGN_RECORD")) {
			tv_left_days.setText("正常出勤的天数: " + getData().getNormalDays() + "天");
			tv_right_days.setText("非正常出勤的天数: " + getData().getUnnormalDays()
					+ "天");
			txt_sign_status.setVisibility(View.GONE);
			txt_time.setText(UIUtils.getCurrentTime2());
			// The picker is wired only in record mode; in MY_SIGN mode lin_time is hidden.
			lin_time.setOnClickListener(this);
		}
		bm.display(circularImage, getData().getAvatar());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {case R.id.lin_time:
			final TimesPopWindow tp = new TimesPopWindow(context, view);
			tp.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// "0" from the popup means no period was picked, so sttr is cleared and the
					// label goes back to the current time; any other value is kept for the owner
					// to parse.
					if (!"0".equals(tp.str)) {
						sttr = tp.str;
					} else {
						sttr = "";
						txt_time.setText(UIUtils.getCurrentTime2());
					}
					onClicks();
				}
			});
			break;

		default:
			break;
		}
	}
	/**
	 * Left empty so a subclass can react after the picker closes.
	 */
	public void onClicks(){
		
	};
}
