/*
 * Lists notice classes, each row a trimmed name with a radio button. Checked states live in a
 * static map shared by every instance, keyed by row position and set from outside through
 * setIsSelected. getView reads this map on each bind.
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
import com.teldelio.gtds.bean.NoticeClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAdapter extends BaseAdapter {

	/**
	 * Starts empty, so an adapter made with only a context has no rows.
	 */
	List<NoticeClass> ac = new ArrayList<NoticeClass>();
	private Context context;
	public static HashMap<Integer, Boolean> isSelected;

	public SelectAdapter(Context context) {
		this.context = context;

	}

	public SelectAdapter(Context context, List<NoticeClass> ac) {
		this.context = context;
		this.ac = ac;
		
	}

	@Override
	public int getCount() {

		return ac.size();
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
		holder.rb_state.setFocusable(false);
		// The name is trimmed before it is shown, so leading or trailing spaces in the data do not
		// appear.
		holder.text.setText(ac.get(position).getName().trim());

		// The static map must already be set, with an entry for this position, before rows are
		// drawn, because a missing entry cannot be unboxed to a boolean.
		holder.rb_state.setChecked(getIsSelected().get(position));

		return convertView;

	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;

	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		SelectAdapter.isSelected = isSelected;
	}

	public static class ViewHolder {
		public RadioButton rb_state;
		TextView text;
	}

}
