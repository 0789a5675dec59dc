/*
 * Time and place section of the meeting detail: it formats the start and end times with
 * StringUtils mode "1" and shows the address as given.
 */
package com.teldelio.gtds.activity.meeting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

public class MeetingTimeView extends BaseView<MeetDetailBean> {
	TextView tv_endtime;
	TextView tv_meet_address;
	TextView tv_start_time;
	LinearLayout view;
	@Override
	public View initView() {
		view=(LinearLayout) LinearLayout.inflate(UIUtils.getContext(), R.layout.meeting_time, null);
		tv_endtime=(TextView) view.findViewById(R.id.tv_endtime);
		tv_meet_address=(TextView) view.findViewById(R.id.tv_meet_address);
		tv_start_time=(TextView) view.findViewById(R.id.tv_start_time);
		
		return view;
	}
	@Override
	public void refreshView() {
		super.refreshView();
		// Both times go through the same formatter and mode, so they share one display format; the
		// address is set with no fallback for empty text.
		tv_endtime.setText(StringUtils.getDateToString(getData().getEndtime(), "1"));
		tv_start_time.setText(StringUtils.getDateToString(getData().getStarttime(), "1"));
		tv_meet_address.setText(getData().getAddress());
	}

}
