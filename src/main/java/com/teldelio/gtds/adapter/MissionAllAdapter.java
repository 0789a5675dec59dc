/*
 * Feeds a list with one row per entry in the MissionInfo data. Each row shows a person's avatar,
 * name, department and position, signature and four task counts. getView builds or reuses a row
 * through the ViewHolder kept in the view tag, then binds fields from the entry at that position.
 * The four count labels share one click listener that opens AllMissionDetailsActivity for that
 * row's person, with a tag saying which count was tapped. onDateChange swaps in new data and
 * redraws.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.AllMissionDetailsActivity;
import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.tool.CircularImage;

/**
 * 
 * 全部任务适配器
 * 
 */

public class MissionAllAdapter extends BaseAdapter {
	/**
	 * Starts as a new MissionInfo until the two-argument constructor or onDateChange replaces it;
	 * getCount reports zero rows when it is null.
	 */
	private MissionInfo allSen = new MissionInfo();
	private Context context;
	BitmapUtils bu;
	String uid;

	/**
	 * getView draws avatars through bu, which both constructors create.
	 */
	public MissionAllAdapter(Context context) {
		this.context = context;
		bu = new BitmapUtils(context);
	}

	public MissionAllAdapter(Context context, MissionInfo allSen) {
		super();
		this.context = context;
		this.allSen = allSen;
		bu = new BitmapUtils(context);
	}

	// 返回列表数量
	@Override
	public int getCount() {
		return allSen == null ? 0 : allSen.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * listview对象
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new listener per call captures this row's position; the id it sends is read from
		// allSen when the label is tapped, not when the row is bound.
		View.OnClickListener handler = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent buntent = new Intent(context,
						AllMissionDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag_class", "MISSION"); 
				bundle.putString("id", allSen.getData().get(position).getUid());
				// The tapped view's id picks the tag: mission_all gives 0, mission_finish 1,
				// mission_no_finish 2, mission_cancle 3. For example, tapping the mission_finish
				// label on row 2 starts the details screen with tag 1 and row 2's uid. Any other
				// id starts nothing.
				switch (v.getId()) {
				case R.id.mission_all:
					bundle.putInt("tag", 0);
					buntent.putExtras(bundle);
					context.startActivity(buntent);
					break;
				case R.id.mission_finish:
					bundle.putInt("tag", 1);
					buntent.putExtras(bundle);
					context.startActivity(buntent);
					break;
				case R.id.mission_no_finish:
					bundle.putInt("tag", 2);
					buntent.putExtras(bundle);
					context.startActivity(buntent);
					break;
				case R.id.mission_cancle:
					bundle.putInt("tag", 3);
					buntent.putExtras(bundle);
					context.startActivity(buntent);
					break;
				}
			}
		};

		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the holder from its tag, so the layout must contain every id looked up here.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.mission_all_item, null);

			holder.img_head = (CircularImage) convertView
					.findViewById(R.id.img_head);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.txt_Position = (TextView) convertView
					.findViewById(R.id.txt_Position);
			holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.mission_all = (TextView) convertView
					.findViewById(R.id.mission_all);
			holder.mission_finish = (TextView) convertView
					.findViewById(R.id.mission_finish);
			holder.mission_no_finish = (TextView) convertView
					.findViewById(R.id.mission_no_finish);
			holder.mission_cancle = (TextView) convertView
					.findViewById(R.id.mission_cancle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bu.display(holder.img_head, allSen.getData().get(position).getAvatar());
		holder.txt_name.setText(allSen.getData().get(position).getNickname());
		// An empty signature shows a fixed placeholder line instead; a null signature takes the
		// else branch and is passed to setText as it is.
		if ("".equals(allSen.getData().get(position).getSignature())) {
			holder.tv_sign.setText("当我第一次知道要签名的时候，其实我是拒绝的");
		} else {
			holder.tv_sign.setText(allSen.getData().get(position).getSignature());
		}
		holder.txt_Position.setText("("
				+ allSen.getData().get(position).getDept_cn() + "-"
				+ allSen.getData().get(position).getPosition_cn() + ")");
		holder.mission_finish.setText("已完成("
				+ allSen.getData().get(position).getFinish_task() + ")");
		holder.mission_all.setText("总任务("
				+ allSen.getData().get(position).getAll_task() + ")");
		holder.mission_no_finish.setText("未完成("
				+ allSen.getData().get(position).getNofinish_task() + ")");
		
		// The unfinished count keeps the normal text color when it is null, "0" or empty; any
		// other value, for example "3", turns it opaque red. Both branches set a color, so a
		// recycled row never keeps the previous row's red.
		if (allSen.getData().get(position).getNofinish_task() == null
				|| allSen.getData().get(position).getNofinish_task().equals("0")
				|| allSen.getData().get(position).getNofinish_task().equals("")) {
			holder.mission_no_finish.setTextColor(context.getResources()
					.getColor(R.color.text_color));
		} else {
			holder.mission_no_finish.setTextColor(0xFFFF0000);
		}
		
		holder.mission_cancle.setText("已取消("
				+ allSen.getData().get(position).getCancel_task() + ")");

		// Listeners are reattached on every bind, so a recycled row's labels act on the new
		// position.
		holder.mission_finish.setOnClickListener(handler);
		holder.mission_all.setOnClickListener(handler);
		holder.mission_no_finish.setOnClickListener(handler);
		holder.mission_cancle.setOnClickListener(handler);
		return convertView;
	}

	public class ViewHolder {
		private CircularImage img_head;
		private TextView txt_name;
		private TextView txt_Position;
		private TextView tv_sign;
		private LinearLayout lin_all;
		private TextView mission_all;
		private TextView mission_finish;
		private TextView mission_no_finish;
		private TextView mission_cancle;

	}

	public void onDateChange(MissionInfo allSen) {
		this.allSen = allSen;
		this.notifyDataSetChanged();
	}

}
