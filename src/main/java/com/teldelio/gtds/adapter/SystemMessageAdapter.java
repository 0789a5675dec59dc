/*
 * Shows system messages as rows of time, title, summary, a type icon and an unread dot. getCount
 * and getView read the list passed in directly, and setChangeDate swaps it for a new one and
 * redraws.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.SystemMessageInfo;

import java.util.List;

//  系统消息条目适配器
public class SystemMessageAdapter extends BaseAdapter {
	Context context;
	List<SystemMessageInfo> list;
	public SystemMessageAdapter(Context context,List<SystemMessageInfo> list ) {
		this.list=list;
		this.context = context;
	}
	@Override
	public int getCount() {
		
		// The list must not be null; a null list given to the constructor or to setChangeDate
		// fails here.
		return  list.size();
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
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LinearLayout.inflate(context, R.layout.system_message_item, null);
			holder.txt_time= (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_message= (TextView) convertView.findViewById(R.id.txt_message);
			holder.content= (TextView) convertView.findViewById(R.id.content);
			holder.img_message= (ImageView) convertView.findViewById(R.id.img_message);
			holder.iv_rd2= (ImageView) convertView.findViewById(R.id.iv_rd2);
			holder.lin_yes= (LinearLayout) convertView.findViewById(R.id.lin_yes);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// The time shown is the getCn() form of the message's add time.
		holder.txt_time.setText(list.get(position).getAddtime().getCn());
		holder.txt_message.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getIntro());
        // Types "0", "1" and "2" each pick an icon; any other type sets no icon here.
        if(list.get(position).getType().equals("0")){
        	holder.img_message.setBackgroundResource(R.drawable.other_message);
        }else if(list.get(position).getType().equals("1")){
        	holder.img_message.setBackgroundResource(R.drawable.other_mission);
        }else if(list.get(position).getType().equals("2")){
        	holder.img_message.setBackgroundResource(R.drawable.new_colleague);
        }
        
        // The red dot shows only when red_point is "1"; otherwise it is GONE and takes no space.
        if(list.get(position).getRed_point().equals("1")){
        	holder.iv_rd2.setVisibility(View.VISIBLE);
        }else{
        	holder.iv_rd2.setVisibility(View.GONE);
        }
        
		return convertView;
	}
	
	
	/**
	 * Holds the row's views, found once when the row is inflated and kept in its tag.
	 */
	public class ViewHolder {
		private TextView txt_time;
		private TextView txt_message;
		private TextView content;
		private ImageView img_message;
		private ImageView iv_rd2;
		private LinearLayout lin_yes;
	}
	
	/**
	 * 更改要显示的list 的内容
	 * 
	 * @param list
	 */
	public void setChangeDate(List<SystemMessageInfo> list) {
		// Replaces the list object itself, so the adapter reads the new list from now on and the
		// old one is no longer used.
		this.list = list;
		this.notifyDataSetChanged();
	}
	
}
