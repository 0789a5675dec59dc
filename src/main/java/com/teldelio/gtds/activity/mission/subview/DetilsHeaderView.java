/*
 * Renders the header of a detail screen from a MissionDetilsInfo, choosing one of three layouts by
 * the tag string given at construction. initView inflates the layout, looks up the widgets and
 * creates the image loader. refreshView then fills them from the current data and does nothing
 * when the data is null. MISSION_CHECK shows avatar, title, reviewer and owner, and
 * REPORT_NO_CHECK shows a report time and a colored category badge. Any other tag reads from the
 * nested model, including a terminal label and icon.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.bean.MissionDetilsInfo;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;

public class DetilsHeaderView extends BaseView<MissionDetilsInfo> {
	private TextView tv_title, tv_leader, tv_content, tv_terminal, tv_time, tv_report_class;
	private CircularImage civ_header;
	public LinearLayout ll_content, lin_right;
	ImageView iv_terminal;
	BitmapUtils bu;
	String tag = "";
	Context context;

	public DetilsHeaderView() {
		super();
	}

	/**
	 * The tag selects the branch in refreshView; the no-arg constructor keeps it empty, which
	 * routes to the default model-based branch.
	 */
	public DetilsHeaderView(Context context,String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}

	@Override
	public View initView() {
		
		// The loader is created only here, so refreshView must not run before initView.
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
		
		tv_report_class = (TextView) view.findViewById(R.id.tv_report_class);

		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		
		if (getData() != null) {
			if (tag.equals("MISSION_CHECK")) {//任务验收界面
				// Visibility changes made in one branch are not reset by the others; each branch
				// touches only the widgets it needs.
				ll_content.setVisibility(View.GONE);
				bu.display(civ_header, getData().getAvatar());
				tv_title.setText(getData().getTitle());

				tv_leader.setText("验收人：" + getData().getAuthor() + "    负责人："
						+ getData().getLeader());
				tv_time.setText(getData().getHead_time());

			} else if (tag.equals("REPORT_NO_CHECK")) {//汇报未验收
				lin_right.setVisibility(View.GONE);
				
				ll_content.setVisibility(View.GONE);
				
				bu.display(civ_header, getData().getAvatar());
				tv_title.setText(getData().getTitle());

				tv_leader.setText("汇报时间：" + getData().getUpdatetime());
				
				tv_report_class.setVisibility(View.VISIBLE);
				
				tv_report_class.setText(getData().getCname());
				
				// The badge color follows the first keyword found, checked in the order weekly,
				// daily, monthly. For example, a name containing both 周报 and 日报 gets red, and any
				// other name gets blue. getCname must be non-null here.
				if (getData().getCname().contains("周报")) {//周报
					tv_report_class.setBackgroundResource(R.color.red);
				} else if(getData().getCname().contains("日报")){//日报
					tv_report_class.setBackgroundResource(R.color.orange);
				} else if(getData().getCname().contains("月报")){//月报
					tv_report_class.setBackgroundResource(R.color.green);
				} else {
					tv_report_class.setBackgroundResource(R.color.blue);
				}
			}else{
				
				bu.display(civ_header, getData().getLeader_avatar());
				
				tv_title.setText(getData().getModel().getTitle());

				tv_content.setText(getData().getModel().getContent());

				tv_leader.setText("验收人：" + getData().getModel().getAuthor_cn()
						+ "    负责人：" + getData().getModel().getLeader_cn());
				
				tv_time.setText(getData().getHead_time());

				// One is_mobile value drives both label and icon: exactly "0" selects the mobile
				// drawable, and any other value, null included, selects the PC one.
				tv_terminal.setText(getData().getModel().getIs_mobile());

				iv_terminal
						.setImageResource("0".equals(getData().getModel().getIs_mobile()) ? R.drawable.detils_mobile
								: R.drawable.detils_pc);
			}
			
			
		}
	}
}
