/*
 * Abstract adapter for a popup's text options. The caller supplies the row layout, which must
 * contain a TextView with id text, and implements onItemClick to handle taps.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;

import java.util.List;

/**
 * 下拉筛选弹窗里的选项列表：每行一段文字，点一行就回调 onItemClick(位置, 文字)。
 */
public abstract class PopWindowAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private int layoutId;

	public PopWindowAdapter(Context context, List<String> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, layoutId, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(list.get(position));
		// A new listener is set on every bind, so a reused row reports its current position and
		// text, not the ones it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(position, list.get(position));
			}
		});
		return convertView;
	}

	/**
	 * 点了第 item 行，t 是该行文字。
	 */
	public abstract void onItemClick(int item, String t);
}
