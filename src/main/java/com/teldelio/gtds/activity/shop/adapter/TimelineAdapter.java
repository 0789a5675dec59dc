/*
 * Backs a list of coin log lines, one row per entry, showing the entry's text and its amount with
 * the coin name appended. Both the constructor and onDateChange take the list and the name through
 * setInfo. A null info, null log or null name therefore still leaves an empty list or an empty
 * suffix.
 */
package com.teldelio.gtds.activity.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;
import com.teldelio.gtds.activity.shop.bean.MyStoreLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细的时间线（shop/detail 的 log）：每行左边是一个节点，右边是这条记录的说明（content1），
 * 下面是金币变化（content2）加上公司自定义的金币名称，如 "+5云币"。
 */
public class TimelineAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the info's own list, not a copy, so changes to that list show on the next redraw.
	 */
	private List<MyStoreLog> list = new ArrayList<MyStoreLog>();
	private String coinName;

	public TimelineAdapter(Context context, MyStoreInfo info, String coinName) {
		this.context = context;
		setInfo(info, coinName);
	}

	private void setInfo(MyStoreInfo info, String coinName) {
		this.coinName = coinName == null ? "" : coinName;
		if (info != null && info.getLog() != null) {
			list = info.getLog();
		} else {
			list = new ArrayList<MyStoreLog>();
		}
	}

	/**
	 * 换成新的明细和金币名称，然后重画。
	 */
	public void onDateChange(MyStoreInfo info, String coinName) {
		setInfo(info, coinName);
		notifyDataSetChanged();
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
			// Each row is inflated once and reused through the ViewHolder tag, so later calls only
			// rebind the text.
			convertView = LinearLayout.inflate(context, R.layout.points_details_list, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_gold = (TextView) convertView.findViewById(R.id.tv_gold);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyStoreLog log = list.get(position);
		holder.tv_content.setText(log.getContent1());
		holder.tv_gold.setText(log.getContent2() + coinName);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_content;
		TextView tv_gold;
	}
}
