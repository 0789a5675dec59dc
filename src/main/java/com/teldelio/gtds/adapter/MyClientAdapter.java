/*
 * Shows a list of ClientManage entries, one row each with company name, status, a colored type
 * badge and a time line. getView reuses rows through the ViewHolder stored in the view tag and
 * rebinds every field from the entry at that position. onDateChange replaces the list and redraws.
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
import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.util.List;

public class MyClientAdapter extends BaseAdapter {
	private Context context;
	private List<ClientManage> list;

	public MyClientAdapter(Context context, List<ClientManage> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// The list must be non-null here, since size is called on it directly.
		return list.size();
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
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.my_client_item,
					null);

			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txt_status = (TextView) convertView
					.findViewById(R.id.txt_status);
			holder.txt_times = (TextView) convertView
					.findViewById(R.id.txt_times);
			holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_title.setText(list.get(position).getCompanyname());
		holder.txt_status.setText(list.get(position).getStatus_cn());
		holder.txt_type.setText(list.get(position).getType_cn() + "客户");
		holder.txt_type.setTextColor(UIUtils.getColor(R.color.white));
		// The first matching substring of the type name picks the badge color, checked in this
		// order. Matching is case-sensitive, so a type containing "vip" gets orange but "VIP"
		// falls through to blue, as does any type matching none of the three.
		if(list.get(position).getType_cn().contains("潜在")){
			holder.txt_type.setBackgroundResource(R.color.red);
		}else if(list.get(position).getType_cn().contains("vip")){
			holder.txt_type.setBackgroundResource(R.color.orange);
		}else if(list.get(position).getType_cn().contains("普通")){
			holder.txt_type.setBackgroundResource(R.color.green);
		}else {
			holder.txt_type.setBackgroundResource(R.color.blue);
		}
		// A plan time of "0" hides the icon and shows the creation time. Any other value shows the
		// icon and the last feedback time. Both times are formatted by StringUtils.getDateToString
		// with format "1".
		if (list.get(position).getContact_plantime().equals("0")) {
			holder.img.setVisibility(View.GONE);
			holder.txt_times.setText("创建时间："
					+ StringUtils.getDateToString(list.get(position)
							.getAddtime(), "1"));
		} else {
			holder.img.setVisibility(View.VISIBLE);
			holder.txt_times.setText("上次联系时间："
					+ StringUtils.getDateToString(list.get(position)
							.getFeedback_time(), "1"));
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView txt_title;
		private TextView txt_type;
		private TextView txt_status;
		private TextView txt_times;
		private TextView txt_time;
		private ImageView img;
	}

	/**
	 * Replaces the list reference and triggers a redraw, so getCount and getView read the new list
	 * from then on.
	 */
	public void onDateChange(List<ClientManage> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
}
