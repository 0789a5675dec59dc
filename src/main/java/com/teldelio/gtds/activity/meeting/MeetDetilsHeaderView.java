/*
 * Top card of the meeting detail. It shows the creator's avatar, the title, the start time, the
 * description, a line with the creator and creation time, and a meeting-type tag whose colours
 * depend on the type name.
 */
package com.teldelio.gtds.activity.meeting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

public class MeetDetilsHeaderView extends BaseView<MeetDetailBean> {
	CircularImage cimg_header;
	TextView tv_title;
	TextView tv_time;
	LinearLayout view;
	TextView tv_meeting_author;
	TextView tv_meeting_content;
	TextView tv_meettype;
	/**
	 * xUtils loader that fetches the avatar image into cimg_header.
	 */
	private BitmapUtils bitmap;

	@Override
	public View initView() {
		view = new LinearLayout(UIUtils.getContext());
		bitmap = new BitmapUtils(UIUtils.getContext());
		view = (LinearLayout) View.inflate(UIUtils.getContext(),
				R.layout.meeting_detils_header, null);
		cimg_header = (CircularImage) view.findViewById(R.id.cimg_header);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_meeting_content = (TextView) view
				.findViewById(R.id.tv_meeting_content);
		tv_meeting_author = (TextView) view
				.findViewById(R.id.tv_meeting_author);
		tv_meettype = (TextView) view.findViewById(R.id.tv_meettype);
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		bitmap.display(cimg_header, getData().getAvatar());
		String con = StringUtils.getDateToString(getData().getAddtime(), "1");
		// Every space in the formatted creation time is replaced by the weekday in brackets, so "A
		// B" with weekday W becomes "A(W)B".
		con = con.replace(" ", "(" + getData().getAddweek() + ")");
		tv_meeting_author.setText(getData().getAuthor_cn() + "创建于" + con);
		tv_meeting_content.setText(getData().getDesc());
		// The start time uses the same mode "1" formatting as the creation time.
		tv_time.setText(StringUtils.getDateToString(getData().getStarttime(),
				"1"));
		tv_title.setText(getData().getTitle());
		tv_meettype.setText(getData().getCname());
		// The tag style is chosen by substring: names containing 周会 get green, else those
		// containing 月会 get yellow, else blue. A name containing both matches 周会 first.
		if (getData().getCname().contains("周会")) {
			tv_meettype.setBackgroundResource(R.drawable.color);
			tv_meettype.setTextColor(UIUtils.getColor(R.color.green));
		} else if (getData().getCname().contains("月会")) {
			tv_meettype.setBackgroundResource(R.drawable.yellow_kuangs);
			tv_meettype.setTextColor(UIUtils.getColor(R.color.yellow));
		} else {
			tv_meettype.setBackgroundResource(R.drawable.report_other);
			tv_meettype.setTextColor(UIUtils.getColor(R.color.blue));
		}
	}
}
