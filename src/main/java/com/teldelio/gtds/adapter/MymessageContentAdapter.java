/*
 * Flattens a list of dated message groups into one chat-style list. Each group adds a date row
 * followed by one row per message: right-aligned when the message author equals uid, left-aligned
 * otherwise. getCount walks the groups and fills three maps keyed by 1-based position, holding row
 * type, message and date. getItemViewType and getView read those maps with position + 1, so they
 * depend on getCount having run for the current list.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Messagebean;
import com.teldelio.gtds.bean.SystemMessage;
import com.teldelio.gtds.tool.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MymessageContentAdapter extends BaseAdapter {

	private Context mContext;
	private String uid;
	private List<Messagebean> list = new ArrayList<Messagebean>();
	/**
	 * Keys start at 1: two groups holding 2 and 1 messages give a date at 1, messages at 2 and 3,
	 * a date at 4, a message at 5, and a count of 5.
	 */
	HashMap<Integer, Integer> positionItem = new HashMap<Integer, Integer>();
	HashMap<Integer, SystemMessage> systemMassageList = new HashMap<Integer, SystemMessage>();
	HashMap<Integer, String> dataList = new HashMap<Integer, String>();
	/**
	 * Row type codes, which also serve as the view type numbers 0 to 2 matching getViewTypeCount
	 * of 3.
	 */
	final int AUTHOR = 0;
	final int REVIER = 1;
	final int DATA = 2;
	BitmapUtils utils;

	public MymessageContentAdapter(Context context, List<Messagebean> list, String uid) {
		this.mContext = context;
		this.list = list;
		this.uid = uid;
		utils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// Recomputes the count and rewrites the position maps on every call, so they follow the
		// list most recently set.
		int position = 0;
		for (int i = 0; i < list.size(); i++) {
			position++;
			positionItem.put(position, DATA);
			dataList.put(position, list.get(i).getDate());
			for (int j = 0; j < list.get(i).getList().size(); j++) {
				position++;
				// Messages whose author equals uid become AUTHOR rows; all others become REVIER
				// rows.
				if (list.get(i).getList().get(j).getAuthor().equals(uid)) {
					positionItem.put(position, AUTHOR);
					systemMassageList.put(position, list.get(i).getList().get(j));
				} else {
					positionItem.put(position, REVIER);
					systemMassageList.put(position, list.get(i).getList().get(j));
				}
			}
		}
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions arrive 0-based while the map keys are 1-based, hence the +1.
		switch (positionItem.get(position + 1)) {
		case AUTHOR:
			return AUTHOR;
		case REVIER:
			return REVIER;
		case DATA:
			return DATA;
		}
		return super.getItemViewType(position);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int p = position + 1;
		int type = getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Each type inflates its own layout and fills only the holder fields that layout has;
			// recycled views are handed back by matching view type, so the holder fits the type.
			switch (type) {
			case AUTHOR:
				convertView = LinearLayout.inflate(mContext, R.layout.chat_item_list_right, null);
				holder.textView = (TextView) convertView.findViewById(R.id.chat_item_content_text);
				holder.chat_item_avatar = (CircularImage) convertView
						.findViewById(R.id.chat_item_avatar);
				break;
			case REVIER:
				convertView = LinearLayout.inflate(mContext, R.layout.chat_item_list_left, null);
				holder.textView = (TextView) convertView.findViewById(R.id.chat_item_content_text);
				holder.chat_item_avatar = (CircularImage) convertView
						.findViewById(R.id.chat_item_avatar);
				break;
			case DATA:
				convertView = LinearLayout.inflate(mContext, R.layout.ll_data, null);
				holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case AUTHOR:
			holder.textView.setText(systemMassageList.get(p).getContent());
			utils.display(holder.chat_item_avatar, systemMassageList.get(p).getAvatar());
			break;
		case REVIER:
			holder.textView.setText(systemMassageList.get(p).getContent());
			utils.display(holder.chat_item_avatar, systemMassageList.get(p).getAvatar());
			break;
		case DATA:
			holder.txt_time.setText(dataList.get(p));
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * 数据更新
	 * 
	 * @param list
	 */
	public void onDateChange(List<Messagebean> list) {
		// Only the list is replaced; the maps are rebuilt when the redraw calls getCount.
		this.list = list;
		this.notifyDataSetChanged();
	}

	public class ViewHolder {
		CircularImage chat_item_avatar;
		TextView txt_time;
		TextView textView;
	}

}
