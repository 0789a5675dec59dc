/*
 * A clickable reminder row that shows an icon, a title, a description and a count, and passes
 * clicks to the subclass's onClicks. setTomorrow stores the texts and icon and redraws. The count
 * shown comes from getData, not from the num argument.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

public abstract class TomorrowView extends BaseView<String> {

	View view;
	ImageView header;
	TextView tv_content, txt_title, tv_num;

	// 标题
	String title = "";
	// 内容
	String content = "";
	String num = "";
	// 头像
	int header1 = R.drawable.alarm_clock;

	@Override
	public View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.tomorrow, null);
		header = (ImageView) view.findViewById(R.id.img_head1);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		tv_num = (TextView) view.findViewById(R.id.tv_num);
		header.setVisibility(View.VISIBLE);
		tv_num.setVisibility(View.VISIBLE);
		// These defaults last only until refreshView, which writes the title and content fields.
		// Those fields start empty, so a refresh before setTomorrow blanks both texts.
		txt_title.setText("明天/后天的任务");
		tv_content.setText("查看明天/后天的任务,提前做好任务准备");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClicks();
			}
		});
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Null data shows "0".
		tv_num.setText(getData() != null ? getData() : "0");
		txt_title.setText(title);
		tv_content.setText(content);
		header.setImageResource(header1);
	}

	public void setTomorrow(String title, String content, int header1,
			String num) {
		this.title = title;
		this.content = content;
		this.header1 = header1;
		this.num = num;
		refreshView();
	}

	public abstract void onClicks();

}
