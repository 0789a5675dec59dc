/*
 * Feeds a task list from MissionInfo, one row per task. Each row shows the author avatar, title,
 * overtime text, urgency icon, content, start time with weekday, a red-point marker, a gold
 * amount, a status image and a role line. The tag field picks the role line: "1" shows the
 * leader's name, and anything else shows the entry's role. getView reuses rows through the
 * ViewHolder in the view tag and sets both visibility branches, so recycled rows lose stale state.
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
import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.StringUtils;

public class MyMissionItemAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Starts as a new MissionInfo. getCount returns zero when this or its data list is null, so
	 * getView is only asked for indexes inside that list.
	 */
	private MissionInfo mission = new MissionInfo();
	private BitmapUtils butmap;
	private String tag;
	int TOMORROWVIEW=0;
	int TODAYVIEW=1;
	/**
	 * getView needs a non-null tag, which only the three-argument constructor and
	 * onDateChange set.
	 */
	public MyMissionItemAdapter(Context context) {
		super();
		this.context = context;
		butmap = new BitmapUtils(context);
	}

	/**
	 * Sets both the data and the tag that getView reads, so rows can be drawn right away.
	 */
	public MyMissionItemAdapter(Context context, MissionInfo midie,String tag) {
		super();
		this.context = context;
		this.mission = midie;
		this.tag =tag;
		butmap = new BitmapUtils(context);
	}



	// 返回列表数量
	@Override
	public int getCount() {

		return (mission == null || mission.getData() == null) ? 0 : mission.getData().size();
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

		ViewHolderHeader holderHead=null;

		// Only a fresh row inflates listitem_main and looks up its children. The ViewHolder is
		// then kept in the view tag and read back for recycled rows.
		if (null == convertView) {
			holder = new ViewHolder();
			
			holderHead=new ViewHolderHeader();
			View view=new View(context);
			
         	
            //inflate是获得List或者grid的自定义的条目布局
			convertView = LinearLayout.inflate(context,
					R.layout.listitem_main, null);

			holder.img_head = (CircularImage) convertView.findViewById(R.id.img_head);
			holder.tv_gold=(TextView)convertView.findViewById(R.id.tv_gold);
			holder.iv_gold=(ImageView)convertView.findViewById(R.id.iv_gold);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.urgent = (ImageView) convertView
					.findViewById(R.id.urgent);
			holder.txt_time = (TextView) convertView
					.findViewById(R.id.txt_time);
			holder.is_extended = (TextView) convertView
					.findViewById(R.id.is_extended);
			holder.my_role = (TextView) convertView.findViewById(R.id.my_role);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.mission_state=(ImageView)convertView.findViewById(R.id.mission_state);
			holder.iv_rd=(ImageView)convertView.findViewById(R.id.iv_rd);
			holder.iv_rd2=(ImageView)convertView.findViewById(R.id.iv_rd2);
			holder.iv_little=(ImageView)convertView.findViewById(R.id.iv_little);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null gold hides both the amount and its icon. Any non-null value, including an empty
		// one, shows both with the value as text.
		if(mission.getData().get(position).getGold()==null){
			holder.tv_gold.setVisibility(View.GONE);
			holder.iv_gold.setVisibility(View.GONE);
		}else{
			holder.tv_gold.setVisibility(View.VISIBLE);
			holder.iv_gold.setVisibility(View.VISIBLE);
			holder.tv_gold.setText(mission.getData().get(position).getGold());
		}
		butmap.display(holder.img_head, mission.getData().get(position)
				.getAuthor_avatar());
		holder.txt_title.setText(mission.getData().get(position).getTitle());
		holder.is_extended.setText(mission.getData().get(position).getOvertime());
		// An emergency value of "0" hides the urgent icon; any other value shows it.
		if(StringUtils.isEquals("0", mission.getData().get(position)
				.getEmergency())){
			holder.urgent.setVisibility(View.GONE);
		}else{
			holder.urgent.setVisibility(View.VISIBLE);
		}
		holder.tv_content.setText(mission.getData().get(position).getContent());
		// The time line joins start time and weekday with one space; for example, start time T and
		// weekday W give "T W".
		holder.txt_time.setText(mission.getData().get(position).getStarttime()
				+ " " + mission.getData().get(position).getWeek_cn());

		// A red point of "1" shows iv_rd2; any other value hides it.
		if (StringUtils.isEquals("1", mission.getData().get(position)
				.getRed_point())) { 
			holder.iv_rd2.setVisibility(View.VISIBLE);
		} else {
			holder.iv_rd2.setVisibility(View.GONE);

		}
		// For example, tag "1" with leader name L shows the fixed label prefix followed by L. Any
		// other tag shows getRole's text unchanged.
		if(tag.equals("1")){
			holder.my_role.setText("负责人:"
					+ mission.getData().get(position)
							.getLeader_cn());
		}else{
			holder.my_role.setText(mission.getData().get(position).getRole());
		}
		// Status codes "1" to "5" each map to one state drawable. Any other code sets no image, so
		// a recycled row keeps the image it showed before.
		if (StringUtils.isEquals("1", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_djs); 
		} else if (StringUtils.isEquals("2", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_jxz); 
		} else if (StringUtils.isEquals("3", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_dys);
		} else if (StringUtils.isEquals("4", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_ywc); 
		} else if (StringUtils.isEquals("5", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_yqx);
		}
		if(mission.getData().get(position).getGold()==null){
			holder.tv_gold.setVisibility(View.GONE);
			holder.iv_gold.setVisibility(View.GONE);
		}else{
			holder.tv_gold.setVisibility(View.VISIBLE);
			holder.iv_gold.setVisibility(View.VISIBLE);
			holder.tv_gold.setText(mission.getData().get(position).getGold());
		}
		butmap.display(holder.img_head, mission.getData().get(position)
				.getAuthor_avatar());
		holder.txt_title.setText(mission.getData().get(position).getTitle());
		holder.is_extended.setText(mission.getData().get(position).getOvertime());
		if(StringUtils.isEquals("0", mission.getData().get(position)
				.getEmergency())){
			holder.urgent.setVisibility(View.GONE);
		}else{
			holder.urgent.setVisibility(View.VISIBLE);
		}
		holder.tv_content.setText(mission.getData().get(position).getContent());
		holder.txt_time.setText(mission.getData().get(position).getStarttime()
				+ " " + mission.getData().get(position).getWeek_cn());

		if (StringUtils.isEquals("1", mission.getData().get(position)
				.getRed_point())) { 
			holder.iv_rd2.setVisibility(View.VISIBLE);
		} else {
			holder.iv_rd2.setVisibility(View.GONE);

		}
		if(tag.equals("1")){
			holder.my_role.setText("负责人:"
					+ mission.getData().get(position)
							.getLeader_cn());
		}else{
			holder.my_role.setText(mission.getData().get(position).getRole());
		}
		if (StringUtils.isEquals("1", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_djs); 
		} else if (StringUtils.isEquals("2", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_jxz); 
		} else if (StringUtils.isEquals("3", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_dys);
		} else if (StringUtils.isEquals("4", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_ywc); 
		} else if (StringUtils.isEquals("5", mission.getData().get(position)
				.getStatus())) {
			holder.mission_state.setImageResource(R.drawable.mission_yqx);
		}

		return convertView;
	}

	/**
	 * Holds the child views of one row. They are found once at inflation and reused for every
	 * later bind of that view.
	 */
	public class ViewHolder {
		private CircularImage img_head;
		public TextView tv_gold;
		public TextView txt_title;
		public TextView txt_time;
		private ImageView urgent;
		public TextView is_extended;
		public TextView my_role;
		public TextView tv_content;
		private ImageView mission_state;
		private ImageView iv_gold;
		private ImageView iv_rd;
		private ImageView iv_rd2;
		private ImageView iv_little;

	}

	public class ViewHolderHeader{
		TextView txt_title;
		TextView tv_content;
		ImageView header;
		TextView tv_num;

	}
	
	
	/**
	 * Replaces both the data and the role-line tag before redrawing, so a new tag takes effect for
	 * every visible row at once.
	 */
	public void onDateChange(MissionInfo midies,String tag) {
		this.mission = midies; 
		this.tag=tag;
		this.notifyDataSetChanged();
	}

}
