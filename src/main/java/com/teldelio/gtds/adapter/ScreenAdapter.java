/*
 * Drives an expandable list with a single group whose children are choices, and marks one chosen
 * child with an image. The tag picks between two modes. With a tag, the group title is the tag and
 * the children are the strings in childlist. With no tag, the title comes from grouplist and the
 * children are MissionType entries, shown by name when temp is 1 or by nickname when temp is 2.
 * onDateChange stores the chosen child's position in vis and redraws, and getChildView shows the
 * image only on that child.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.MissionType;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends BaseExpandableListAdapter {

	private List<String> grouplist;
	private List<MissionType> list;
	private List<String> childlist = new ArrayList<String>();
	
	private Context context;
	private String tag;
	/**
	 * Shared across calls; getChildView sets it afresh on each bind.
	 */
	ViewHolder holder;
	private int temp;

	/**
	 * Tag mode with no children given: childlist stays the empty list set at the field, so the
	 * group has no children.
	 */
	public ScreenAdapter(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}


	public ScreenAdapter(Context context, String tag,
			List<String> childlist) {
		super();
		this.context = context;
		this.tag = tag;
		this.childlist = childlist;
	}


	public class ViewHolder {
		private TextView txt_group;
		private TextView txt_child;
		private ImageView img_boult;
		private RelativeLayout rel_group;
		private RelativeLayout rel_view;
		private LinearLayout lin_child;
		private ImageView img_child;
		private View view;
	}

	/**
	 * List mode: tag stays null, so grouplist, list and temp drive the group title and the child
	 * text.
	 */
	public ScreenAdapter(Context context, List<String> grouplist, List<MissionType> list2,int temp) {
		this.context = context;
		this.grouplist = grouplist;
		this.list = list2;
		this.temp=temp;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.screen_child, null);
			holder.txt_child = (TextView) convertView
					.findViewById(R.id.txt_child);
			holder.rel_view = (RelativeLayout) convertView
					.findViewById(R.id.rel_view);
			holder.img_child = (ImageView) convertView
					.findViewById(R.id.img_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(tag==null){
			// A temp other than 1 or 2 sets no text here.
			if(temp==1){
				holder.txt_child.setText(list.get(childPosition).getName());
			}else if(temp==2){
				holder.txt_child.setText(list.get(childPosition).getNickname());
			}
		}else{
			holder.txt_child.setText(childlist.get(childPosition));
		}
		
		 System.out.println("vis:"+vis);
		 // Only the child whose position equals vis shows the image; the rest are INVISIBLE, which
		 // keeps their space in the row. With vis at 2, child 2 shows it and children 0, 1 and 3
		 // do not.
		 if(vis == childPosition){
			 holder.img_child.setVisibility(View.VISIBLE);
		 }else{
			 holder.img_child.setVisibility(View.INVISIBLE); 
		 }
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		if(tag==null){
			// In list mode, list must be set, and only the four-argument constructor sets it.
			return list.size();
		}else{
			return childlist.size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public int getGroupCount() {

		// There is always exactly one group.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.screen_group, null);
			holder.txt_group = (TextView) convertView
					.findViewById(R.id.txt_group);
			if(tag==null){
				holder.txt_group.setText(grouplist.get(groupPosition));
			}else{
				holder.txt_group.setText(this.tag);
			}
			
			
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	
	/**
	 * Starts at -3, which matches no child position, so no image shows until onDateChange is
	 * called.
	 */
	private int vis=-3;
	/**
	 * 更新数据，重新设置适配器
	 */
	public void onDateChange(int tags){
		
		vis = tags ;
		this.notifyDataSetChanged();
	}
	

}
