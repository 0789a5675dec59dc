/*
 * Renders a single-choice list of client records, showing the name or, in mode "b", the nickname,
 * with a check mark on selected rows. The selection lives in a static map keyed by row position.
 * Callers read and replace that map through the static accessors, and the adapter only reads it
 * when drawing.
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
import com.teldelio.gtds.bean.ClientRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户分类（类型、状态、负责人、来源、行业、联系方式、联系人）的单选列表。
 * mode "a" 显示 getName，"b" 显示 getNickname（负责人）。选中状态放在静态表里，由调用方 setIsSelected 给出，
 * 选中的一行显示对勾。
 */
public class ClientTypeAdapter extends BaseAdapter {
	private Context context;
	private List<ClientRecord> list = new ArrayList<ClientRecord>();
	private String mode;
	/**
	 * Static, so every instance and screen shares one selection. The keys are positions, not
	 * records, so a map left from an earlier list marks the same positions in a new one.
	 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public ClientTypeAdapter(Context context, List<ClientRecord> list, String mode) {
		this.context = context;
		// A null list keeps the empty default, so getCount returns 0.
		if (list != null) {
			this.list = list;
		}
		this.mode = mode;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ClientTypeAdapter.isSelected = isSelected;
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
			convertView = LinearLayout.inflate(context, R.layout.client_all_onclick, null);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.img_dui = (ImageView) convertView.findViewById(R.id.img_dui);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClientRecord record = list.get(position);
		holder.txt_name.setText("b".equals(mode) ? record.getNickname() : record.getName());
		// A null map or a missing key means unchecked. INVISIBLE keeps the mark's space, so the
		// names stay aligned.
		Boolean checked = isSelected == null ? null : isSelected.get(position);
		holder.img_dui.setVisibility(checked != null && checked ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	static class ViewHolder {
		TextView txt_name;
		ImageView img_dui;
	}
}
