/*
 * Shows private-message conversations from a list of Messagebean. Each row has the time, the other
 * side's name, an unread badge, the message content and an avatar loaded through BitmapUtils.
 * getView reuses rows through the ViewHolder in the view tag, and onDateChange swaps the list and
 * redraws.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Messagebean;
import com.teldelio.gtds.tool.CircularImage;

import java.util.List;

/**
 * 
 * 消息 私信
 * 
 */
public class MyLetterAdapter extends BaseAdapter {
	private Context context;
	private List<Messagebean> list;
	BitmapUtils utils;
	private String uid;

	public MyLetterAdapter(Context context, List<Messagebean> list) {
		super();
		this.context = context;
		this.list = list;
		utils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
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
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.my_letter,
					null);

			holder.txt_time = (TextView) convertView
					.findViewById(R.id.txt_time);
			holder.txt_message = (TextView) convertView
					.findViewById(R.id.txt_message);
			holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.img_message = (CircularImage) convertView
					.findViewById(R.id.img_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_time.setText(list.get(position).getTime());
		// The current user's uid is read from the "user" preferences on every bind, defaulting to
		// empty, so a change of stored uid shows on the next redraw.
		SharedPreferences share = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		uid = share.getString("uid", "");
		// When the current user wrote the message, the row names the receiver; otherwise it shows
		// the author's nickname. Either way the row names the other side of the conversation.
		if (uid.equals(list.get(position).getAuthor())) {
			holder.txt_message.setText(list.get(position).getReceiver_cn());
		} else {
			holder.txt_message.setText(list.get(position).getNickname());
		}
		// An unread count of "0" hides the badge; any other value, for example "2", shows it as
		// text. Both branches set visibility, so a recycled row does not keep an old badge.
		if (list.get(position).getNoreaded().equals("0")) {
			holder.txt_num.setVisibility(View.GONE);
		} else {
			holder.txt_num.setVisibility(View.VISIBLE);
			holder.txt_num.setText(list.get(position).getNoreaded());
		}
		holder.content.setText(list.get(position).getContent());
		utils.display(holder.img_message, list.get(position).getAvatar());
		return convertView;
	}

	public class ViewHolder {
		private TextView txt_time;
		private TextView txt_message;
		private TextView content;
		private TextView txt_num;
		private CircularImage img_message;
	}

	public void onDateChange(List<Messagebean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
}
