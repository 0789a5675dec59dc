/*
 * Binds each entry of a ReportInfo data list to one listitem_main row, in either a meeting or a
 * report presentation chosen by the tag string. getView reuses rows through a ViewHolder stored as
 * the row's tag. It first sets the fields shared by both modes: avatar, update time, category
 * label and gold. It then fills the mode-specific title, time, description, unread dot, category
 * colour and status. For meeting tags the status display is handed to setStatus, whose flag picks
 * between a coloured text badge and an icon; onDateChange replaces data and tag together and
 * triggers a redraw.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.DrawableUtils;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

/***
 * 
 * 汇报和会议列表Adapter
 * 
 */
public class MyReportItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty ReportInfo so the list can be counted before data arrives; getCount also
	 * copes with a null replacement or a null data list.
	 */
	private ReportInfo mission = new ReportInfo();
	/**
	 * Selects the presentation: getView recognises TAG_MEETING, TAG_MYMEETING and TAG_REPORT, and
	 * fills no mode-specific fields for any other value.
	 */
	private String tag;
	/**
	 * Loads each row's avatar image from the entry's avatar value into the CircularImage.
	 */
	private BitmapUtils butmap;

	/**
	 * tag stays null with this constructor, so onDateChange must supply a tag before any row is
	 * drawn, because getView calls equals on it.
	 */
	public MyReportItemAdapter(Context context) {
		this.context = context;
		butmap = new BitmapUtils(context);
	}

	public MyReportItemAdapter(Context context, ReportInfo report, String tag) {
		this.context = context;
		this.mission = report;
		this.tag = tag;
		butmap = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// Row count is the data list size, for example 5 entries give 5 rows; a null ReportInfo or
		// a null list gives zero rows.
		return mission != null && mission.getData() != null ? mission.getData().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row view is first inflated; a recycled row brings
		// its ViewHolder back through getTag, so the lookups happen once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.listitem_main, null);
			holder.img_head = (CircularImage) convertView.findViewById(R.id.img_head);
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.tv_report_class = (TextView) convertView.findViewById(R.id.tv_report_class);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.tv_gold = (TextView) convertView.findViewById(R.id.tv_gold);
			holder.is_extended = (TextView) convertView.findViewById(R.id.is_extended);
			holder.my_role = (TextView) convertView.findViewById(R.id.my_role);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_mission_state = (TextView) convertView
					.findViewById(R.id.tv_mission_state);
			holder.mission_state = (ImageView) convertView.findViewById(R.id.mission_state);
			holder.iv_rd = (ImageView) convertView.findViewById(R.id.iv_rd);
			holder.iv_rd2 = (ImageView) convertView.findViewById(R.id.iv_rd2);
			holder.iv_gold = (ImageView) convertView.findViewById(R.id.iv_gold);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Avatar, update time and category label are set for every mode before the mode branch
		// below.
		butmap.display(holder.img_head, mission.getData().get(position).getAvatar());

		holder.is_extended.setText(mission.getData().get(position).getUpdatetime_cn());
		// 显示分类标签

		holder.tv_report_class.setVisibility(View.VISIBLE);
		holder.tv_report_class.setText(mission.getData().get(position).getCname());
		// Gold text and icon are hidden together when the entry has no gold value; the else branch
		// must set both back to VISIBLE because a recycled row may have hidden them.
		if (mission.getData().get(position).getGold() == null) {
			holder.tv_gold.setVisibility(View.GONE);
			holder.iv_gold.setVisibility(View.GONE);
		} else {
			holder.tv_gold.setVisibility(View.VISIBLE);
			holder.iv_gold.setVisibility(View.VISIBLE);
			holder.tv_gold.setText(mission.getData().get(position).getGold());
		}

		// Mode-specific fields are filled only when the entry has a category name.
		if (mission.getData().get(position).getCname() != null && !mission.getData().get(position).equals("")) {

			if (tag.equals("TAG_MEETING") || tag.equals("TAG_MYMEETING")) {

				// A meeting with an empty description shows a fixed placeholder text instead.
				if (mission.getData().get(position).getDesc().equals("")) {
					holder.tv_content.setText("无会议描述");
				} else {
					holder.tv_content.setText(mission.getData().get(position).getDesc());
				}

				// Meeting time is the start and end times, each formatted by
				// StringUtils.getDateToString with format "1", joined by 至.
				holder.txt_title.setText(mission.getData().get(position).getTitle());
				// 会议起止时间
				holder.txt_time.setText(StringUtils.getDateToString(
						mission.getData().get(position).getStarttime(), "1")
						+ "至"
						+ StringUtils.getDateToString(mission.getData().get(position).getEndtime(),
								"1"));
				holder.tv_report_class.setTextColor(UIUtils.getColor(R.color.white));

				// The unread dot shows only when readed is exactly "0"; any other value, a null
				// value or an exception while reading it hides the dot.
				try {
					if (mission.getData().get(position).getReaded() != null
							&& mission.getData().get(position).getReaded().equals("0")) {
						holder.iv_rd2.setVisibility(View.VISIBLE);
					} else {
						holder.iv_rd2.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					holder.iv_rd2.setVisibility(View.GONE);
				}

				// Category colour is chosen by substring in this order: 周会 green, 月会 yellow,
				// anything else blue; a name containing both 周会 and 月会 therefore gets green.
				if (mission.getData().get(position).getCname().contains("周会")) {
					holder.tv_report_class.setBackgroundResource(R.color.green);
				} else if (mission.getData().get(position).getCname().contains("月会")) {
					holder.tv_report_class.setBackgroundResource(R.color.yellow);
				} else {
					holder.tv_report_class.setBackgroundResource(R.color.blue);
				}

				if (tag.equals("TAG_MYMEETING")) {
					// My-meeting rows show the publisher and use the text status badge (flag "1");
					// the meeting-list branch shows the leader and uses the status icon (flag
					// "2").
					holder.my_role.setVisibility(View.VISIBLE);
					holder.my_role.setText("发布人:" + mission.getData().get(position).getAuthor_cn());
					setStatus(position, holder, "1");
				} else if (tag.equals("TAG_MEETING")) {
					holder.my_role.setVisibility(View.VISIBLE);
					// Overrides the readed-based dot chosen above, so meeting-list rows never show
					// the unread dot.
					holder.iv_rd2.setVisibility(View.GONE);
					holder.mission_state.setVisibility(View.VISIBLE);
					holder.tv_mission_state.setVisibility(View.GONE);
					holder.my_role.setText("负责人:" + mission.getData().get(position).getLeader_cn());
					setStatus(position, holder, "2");
				}

			} else if (tag.equals("TAG_REPORT")) {

				// 红点
				if (mission.getData().get(position).getRed_point() != null) {
					// Red point "1" shows the dot and "0" hides it; a null or any other value
					// leaves the visibility from the row view's previous use.
					if (mission.getData().get(position).getRed_point().equals("0")) {
						holder.iv_rd2.setVisibility(View.GONE);
					} else if (mission.getData().get(position).getRed_point().equals("1")) {
						holder.iv_rd2.setVisibility(View.VISIBLE);
					}
				}

				// 描述
				if (mission.getData().get(position).getContent().equals("false")) {
					// Content equal to the literal string "false" is shown as a placeholder.
					holder.tv_content.setText("无汇报内容");
				} else {
					holder.tv_content.setText(mission.getData().get(position).getContent());

				}

				// 汇报人
				holder.txt_title.setText(mission.getData().get(position).getAuthor_cn());
				// 汇报时间
				holder.txt_time.setText(mission.getData().get(position).getAddtime() + " "
						+ mission.getData().get(position).getWeek_cn());

				// 字体颜色
				holder.tv_report_class.setTextColor(UIUtils.getColor(R.color.white));

				// 背景颜色
				if (mission.getData().get(position).getCname().contains("周报")) {
					// Category colour is chosen by substring in this order: 周报 red, 日报 orange, 月报
					// green, otherwise blue; a name containing both 日报 and 月报 gets orange.
					holder.tv_report_class.setBackgroundResource(R.color.red);
				} else if (mission.getData().get(position).getCname().contains("日报")) {
					holder.tv_report_class.setBackgroundResource(R.color.orange);
				} else if (mission.getData().get(position).getCname().contains("月报")) {
					holder.tv_report_class.setBackgroundResource(R.color.green);
				} else {
					holder.tv_report_class.setBackgroundResource(R.color.blue);
				}
				holder.my_role.setText("审阅人:" + mission.getData().get(position).getExamine_cn());
				// Status codes map to icons: 0 no_report, 1 tape_review_report, 3 not_through, 2
				// mission_ywc and 4 mission_yqx; any other code leaves the icon from the row
				// view's previous use.
				if (StringUtils.isEquals("0", mission.getData().get(position).getStatus())) {
					holder.mission_state.setImageResource(R.drawable.no_report);
				} else if (StringUtils.isEquals("1", mission.getData().get(position).getStatus())) {
					holder.mission_state.setImageResource(R.drawable.tape_review_report);
				} else if (StringUtils.isEquals("3", mission.getData().get(position).getStatus())) {
					holder.mission_state.setImageResource(R.drawable.not_through);
				} else if (StringUtils.isEquals("2", mission.getData().get(position).getStatus())) {
					holder.mission_state.setImageResource(R.drawable.mission_ywc);
				} else if (StringUtils.isEquals("4", mission.getData().get(position).getStatus())) {
					holder.mission_state.setImageResource(R.drawable.mission_yqx);
				}

			}
		}

		return convertView;
	}

	/***
	 * 
	 * 设置会议的状态
	 * 
	 * @param position
	 * @param holder
	 * @param flag
	 */
	private void setStatus(int position, ViewHolder holder, String flag) {
		// Flag "1" shows status_cn as a rounded badge and hides the icon; the badge is red when
		// label_color is "red" and gray otherwise. Any other flag only updates the icon from the
		// same status text.
		if (flag.equals("1")) {
			holder.mission_state.setVisibility(View.GONE);
			holder.tv_mission_state.setVisibility(View.VISIBLE);
			holder.tv_mission_state.setText(mission.getData().get(position).getStatus_cn());
			if (mission.getData().get(position).getLabel_color().equals("red")) {
				holder.tv_mission_state.setBackgroundDrawable(DrawableUtils.createDrawable(
						UIUtils.getColor(R.color.red), UIUtils.getColor(R.color.red), 13));
			} else {
				holder.tv_mission_state.setBackgroundDrawable(DrawableUtils.createDrawable(
						UIUtils.getColor(R.color.gray), UIUtils.getColor(R.color.gray), 13));
			}

			// The icon is updated under flag "1" as well, although it was hidden above. Status
			// text matching none of the five values leaves the previous icon.
			if (StringUtils.isEquals("已完成", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.mission_ywc);
			} else if (StringUtils.isEquals("未记录", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.no_recorded);
			} else if (StringUtils.isEquals("已取消", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.mission_yqx);
			} else if (StringUtils.isEquals("未查看", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.type_nosee);
			} else if (StringUtils.isEquals("已查看", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.type_see);
			}
		} else {
			if (StringUtils.isEquals("已完成", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.mission_ywc);
			} else if (StringUtils.isEquals("未记录", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.no_recorded);
			} else if (StringUtils.isEquals("已取消", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.mission_yqx);
			} else if (StringUtils.isEquals("未查看", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.type_nosee);
			} else if (StringUtils.isEquals("已查看", mission.getData().get(position).getStatus_cn())) {
				holder.mission_state.setImageResource(R.drawable.type_see);
			}
		}
	}

	/**
	 * Holds the child views of one listitem_main row, found once at inflation and reused while the
	 * row view is recycled.
	 */
	public class ViewHolder {
		private TextView is_extended;
		private TextView my_role;
		private ImageView mission_state;
		private CircularImage img_head;
		private TextView tv_content;
		private TextView txt_time;
		private TextView txt_title;
		private TextView tv_mission_state;
		private ImageView iv_rd;
		private ImageView iv_rd2;
		private TextView tv_gold;
		private ImageView iv_gold;
		private TextView tv_report_class;
	}

	/**
	 * 
	 * 数据更新
	 * 
	 * @param midies
	 */
	public void onDateChange(ReportInfo midies, String tag) {
		// Replaces data and mode in one step so rows are never drawn with a new list under an old
		// tag. The new ReportInfo is held by reference.
		this.mission = midies;
		this.tag = tag;
		this.notifyDataSetChanged();
		System.out.println("刷新。。。。。。。。。。。。");
	}


}
