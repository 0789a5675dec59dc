/*
 * Header view for a single report. initView inflates mission_header, caches its widgets and makes
 * the report tag and section title visible; refreshView later fills them from the AllReport set as
 * data. The avatar, author name, first content word, report times and is_examine text come from
 * the parsed report. The tag's background colour is chosen from keywords in the report category
 * name. initView must run before refreshView, because refreshView uses the widget fields and the
 * bu that initView sets.
 */
package com.teldelio.gtds.activity.report.subview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AllReport;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;

public class DetilsHeaderView extends BaseView<AllReport> {
	BitmapUtils bu;
	ImageView iv_terminal;
	

	private CircularImage civ_header;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_terminal;
	private TextView tv_leader;
	public LinearLayout lin_right;
	public LinearLayout ll_content;
	private TextView tv_time;
	private TextView tv_report;
	private TextView tv_content_title;

	Context context;
	/**
	 * Stored by the two-argument constructor alongside context; neither value is read anywhere in
	 * this class.
	 */
	String tag = "";

	/**
	 * Leaves context null and tag at its empty default.
	 */
	public DetilsHeaderView() {

	}

	public DetilsHeaderView(Context c, String tag) {
		this.context = c;
		this.tag = tag;
	}

	@Override
	public View initView() {
		bu = new BitmapUtils(UIUtils.getContext());
		View view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.mission_header, null);
		
		iv_terminal = (ImageView) view.findViewById(R.id.iv_terminal);
		
		civ_header = (CircularImage) view.findViewById(R.id.civ_header);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_leader = (TextView) view.findViewById(R.id.tv_leader);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_terminal = (TextView) view.findViewById(R.id.tv_terminal);
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		lin_right = (LinearLayout) view.findViewById(R.id.lin_right);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_report = (TextView) view.findViewById(R.id.tv_report);
		tv_report.setVisibility(View.VISIBLE);
		tv_content_title = (TextView) view
				.findViewById(R.id.tv_content_title);
		tv_content_title.setVisibility(View.VISIBLE);
		// Section heading meaning work summary.
		tv_content_title.setText("工作总结");

		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Only the AllReport itself is checked for null; its reportinfo, its contentList and the
		// cname string must all be present, or this code throws.
		if (getData() != null) {
				bu.display(civ_header, getData().getReportinfo().getAuthor_avatar());
				tv_title.setText(getData().getReportinfo().getAuthor_cn());
				// Shows the first word of the first contentList entry; empty when there is none.
				if (!getData().getContentList().isEmpty()
						&& !getData().getContentList().get(0).getContent().isEmpty()) {
					tv_content.setText(getData().getContentList().get(0)
							.getContent().get(0).getWord());
				} else {
					tv_content.setText("");
				}
				// Keywords are checked in the order weekly, daily, monthly, so a cname containing
				// both 周报 and 日报 gets red; any other name falls through to blue.
				if(getData().getReportinfo().getCname().contains("周报")){
					tv_report.setBackgroundResource(R.color.red);
				}else if (getData().getReportinfo().getCname().contains("日报")) {
					tv_report.setBackgroundResource(R.color.orange);
				}else if (getData().getReportinfo().getCname().contains("月报")) {
					tv_report.setBackgroundResource(R.color.green);
				}else{
					tv_report.setBackgroundResource(R.color.blue);
				}
				// The label reads report time; when the data comes from ReportsDetilsProtocol,
				// addtime may be empty because it is read with optString.
				tv_leader.setText("汇报时间："+getData().getReportinfo().getAddtime());
				tv_time.setText(getData().getReportinfo().getUpdatetime());
				tv_terminal.setText(getData().getReportinfo().getIs_examine());
		}
	}
}
