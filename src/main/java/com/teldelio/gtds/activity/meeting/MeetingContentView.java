/*
 * Meeting record section that shows the meeting's content text in a single TextView.
 */
package com.teldelio.gtds.activity.meeting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

public class MeetingContentView extends BaseView<MeetDetailBean> {
	TextView tv_meet_content;
	LinearLayout view;

	@Override
	public View initView() {
		view = (LinearLayout) LinearLayout.inflate(UIUtils.getContext(),
				R.layout.meeting_content, null);
		tv_meet_content = (TextView) view.findViewById(R.id.tv_meet_content);
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Only an exactly empty string shows the 未记录 placeholder; content that is only whitespace
		// is shown as is.
		if (getData().getContent().equals("")) {
			tv_meet_content.setText("未记录");
		} else {
			tv_meet_content.setText(getData().getContent());
		}
	}

}
