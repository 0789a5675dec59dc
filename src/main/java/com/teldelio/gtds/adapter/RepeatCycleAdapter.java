/*
 * Renders day options as checkbox rows whose state lives in a static map keyed by position. The
 * caller reads that map through getIsSelected and toggles entries itself. getView only reflects
 * the map, so after a change the caller must call notifyDataSetChanged for the boxes to update.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;

import java.util.HashMap;
import java.util.List;

/**
 * 重复周期的多选列表（周一到周日，或每月 1 到 31 日）。勾选状态放在静态表里，按位置记，
 * 每建一个适配器就全部清成未选。
 */
public class RepeatCycleAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * Static, so the caller can read the choice without the instance; building a second adapter
	 * replaces the map and drops the first one's ticks.
	 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public RepeatCycleAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		// A new map rather than clearing the old one, so a map fetched earlier through
		// getIsSelected no longer tracks this adapter.
		isSelected = new HashMap<Integer, Boolean>();
		// Seven weekdays, for example, give keys 0 to 6, all false.
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.mission_checkbox_select_item, null);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 勾选框不抢点击，整行点击由列表的 OnItemClickListener 切换状态
		holder.checkbox.setClickable(false);
		holder.checkbox.setFocusable(false);
		holder.text.setText(list.get(position));
		Boolean checked = isSelected.get(position);
		holder.checkbox.setChecked(checked != null && checked);
		return convertView;
	}

	static class ViewHolder {
		CheckBox checkbox;
		TextView text;
	}
}
