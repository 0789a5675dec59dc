/*
 * Lists report types, each row a name with a radio button whose checked state comes from
 * isSelected, a map from row position to a flag. The map is filled with false for every row the
 * first time a row is drawn while it is empty, and setChangeDate empties it so this happens again
 * for the new list. Callers read and change the marks through getIsSelected and setIsSelected.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ReportType;

import java.util.HashMap;
import java.util.List;

public class ReportClassAapter extends BaseAdapter {
	List<ReportType> rt;
	private Context context;
	public HashMap<Integer, Boolean> isSelected;

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public ReportClassAapter(Context context, List<ReportType> rt) {
		this.context = context;
		this.rt = rt;
		isSelected = new HashMap<Integer, Boolean>();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		if (rt == null || rt.size() == 0) {

			return 0;

		} else {

			return rt.size();
		}
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LinearLayout
					.inflate(context, R.layout.report_select_item, null);
			holder.rb_state = (RadioButton) convertView
					.findViewById(R.id.radiobutton);
			holder.text = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The radio button is made not focusable so that it does not take focus from the list row.
		holder.rb_state.setFocusable(false);
		holder.text.setText(rt.get(position).getName());
		// Fills the map only while it is empty, so marks the caller has set are kept; with 3
		// types, the first bind puts positions 0, 1 and 2 as false.
		if (isSelected.size() == 0) {
			for (int i = 0; i < rt.size(); i++) {
				isSelected.put(i, false);
			}
		}
		// The map needs an entry for this position, so a map set through setIsSelected must cover
		// every row.
		holder.rb_state.setChecked(isSelected.get(position));
		
		return convertView;

	}

	/**
	 * 更改要显示的list 的内容
	 * 
	 * @param rt2
	 */
	public void setChangeDate(List<ReportType> rt2) {

		// Swaps the list; the marks are made again for the new rows.
		this.rt = rt2;
		isSelected.clear();
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public RadioButton rb_state;
		TextView text;
	}
}
