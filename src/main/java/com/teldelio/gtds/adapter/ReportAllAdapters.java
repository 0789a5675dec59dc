/*
 * Shows one row per person in a report summary, with avatar, name, department and position,
 * signature and four report counts. The data comes from a ReportInfo given at construction or
 * through onDateChange. getCount and getView both read its getData() list by position. Tapping any
 * of the four count labels opens AllMissionDetailsActivity for that row's uid, with a number that
 * tells which count was tapped.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.AllMissionDetailsActivity;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;
import com.teldelio.gtds.tool.CircularImage;

public class ReportAllAdapters extends BaseAdapter {
	private Context context;
	/**
	 * Starts as a fresh ReportInfo when the one-argument constructor is used; onDateChange
	 * replaces it.
	 */
	private ReportInfo allSen=new ReportInfo();
	public ReportAllAdapters(Context context) {
		this.context = context;
		bu=new BitmapUtils(context);
	}
	BitmapUtils bu;
	String uid;
	/**
	 * Both constructors create bu, which getView uses to load every avatar.
	 */
	public ReportAllAdapters(Context context,ReportInfo allSen ) {
		this.context = context;
		this.allSen = allSen;
		bu=new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		// Counts the rows of the current data; a null ReportInfo gives 0 rows.
		return allSen==null?0:allSen.getData().size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new listener is made on each call so it captures this call's position. The same
		// listener is set on all four count labels of the row, and the id of the tapped view picks
		// the tag.
		View.OnClickListener handler =new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(context, AllMissionDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The extras always hold tag_class REPORT and the row's uid. The tag is then 0 for
				// mission_all, 1 for mission_finish, 2 for mission_no_finish and 3 for
				// mission_cancle, so tapping mission_finish on row 4 sends tag 1 with row 4's uid.
				bundle.putString("tag_class", "REPORT");
				bundle.putString("id", allSen.getData().get(position).getUid());
		    	switch (v.getId()) {
				case R.id.mission_all:
					bundle.putInt("tag", 0);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case R.id.mission_finish:
					bundle.putInt("tag", 1);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case R.id.mission_no_finish:
					bundle.putInt("tag", 2);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case R.id.mission_cancle:
					bundle.putInt("tag", 3);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				
			}
		};
		// Inflates the row layout once and stores the looked-up views in a ViewHolder kept as the
		// view's tag. A reused row gets its holder back from the tag, so every field below is set
		// again for the new position.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LinearLayout.inflate(context, R.layout.mission_all_item, null);
			holder.img_head = (CircularImage) convertView.findViewById(R.id.img_head);
			holder. txt_name= (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_Position= (TextView) convertView.findViewById(R.id.txt_Position);
			holder.tv_sign= (TextView) convertView.findViewById(R.id.tv_sign);
			holder.mission_all= (TextView) convertView.findViewById(R.id.mission_all);
			holder.mission_finish= (TextView) convertView.findViewById(R.id.mission_finish);
			holder.mission_no_finish= (TextView) convertView.findViewById(R.id.mission_no_finish);
			holder.mission_cancle= (TextView) convertView.findViewById(R.id.mission_cancle);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		ReportInfoItem item = allSen.getData().get(position);
		bu.display(holder.img_head,item.getAvatar());
		holder.txt_name.setText(item.getNickname());
		// An empty signature shows a fixed default line instead; a null signature is passed to
		// setText as it is.
		if("".equals(item.getSignature())){
			holder.tv_sign.setText("当我第一次知道要签名的时候，其实我是拒绝的");
		}else{
			holder.tv_sign.setText(item.getSignature());
		}
		holder.txt_Position.setText("("+item.getDept_cn()+"-"+item.getPosition_cn()+")");
		holder.mission_finish.setText("已完成("+item.getFinish_report()+")");
		holder.mission_all.setText("总汇报("+item.getAll_report()+")");
		holder.mission_no_finish.setText("未完成("+item.getNofinish_report()+")");
		// The unfinished count is drawn in the normal text color when it is null, "0" or empty,
		// and in red otherwise; for example "3" turns it red.
		if(item.getNofinish_report()==null||item.getNofinish_report().equals("0")||item.getNofinish_report().equals("" )){
			holder.mission_no_finish.setTextColor(context.getResources().getColor(R.color.text_color));
		}else{
			holder.mission_no_finish.setTextColor(Color.RED);
		}
		holder.mission_cancle.setText("已取消("+item.getCancel_report()+")");
		
		// Listeners are set again on each bind, replacing the ones from the row's previous
		// position.
		holder.mission_finish.setOnClickListener(handler);
		holder.mission_all.setOnClickListener(handler);
		holder.mission_no_finish.setOnClickListener(handler);
		holder.mission_cancle.setOnClickListener(handler);
		
		return convertView;
	}
	
	/**
	 * 更新数据，重新设置适配器
	 */
	public void onDateChange(ReportInfo allSen){
		this.allSen = allSen;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Holds the row's views so that findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder{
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
}
