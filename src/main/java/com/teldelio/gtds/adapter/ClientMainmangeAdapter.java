/*
 * Binds each ClientManage record to one client_main_manage_item row and reuses inflated rows
 * through ViewHolder. A row shows company name, author, formatted update time, status, and a type
 * label whose background colour is chosen by matching substrings in the type text. onDateChange
 * swaps in a new list and redraws.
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

public class ClientMainmangeAdapter extends BaseAdapter {

	private Context context;
	private List<ClientManage> list;

	public ClientMainmangeAdapter(Context context, List<ClientManage> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// The row count is the list size; the list must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Always returns null, so the record for a row has to be read from the list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.client_main_manage_item, null);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txt_charge_person = (TextView) convertView
					.findViewById(R.id.txt_charge_person);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_yes = (TextView) convertView.findViewById(R.id.txt_yes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_title.setText(list.get(position).getCompanyname());
		holder.txt_name.setText(list.get(position).getAuthor_cn());
		holder.txt_time.setText(StringUtils.getDateToString(list.get(position).getUpdatetime(), "1"));
		holder.txt_yes.setText(list.get(position).getStatus_cn());
		// The type text is shown with the 客户 suffix appended.
		holder.txt_type.setText(list.get(position).getType_cn()+"客户");
		holder.txt_type.setTextColor(UIUtils.getColor(R.color.white));
		// The first matching substring wins, and String.contains is case-sensitive. For example,
		// "VIP" does not match "vip" and falls through to gray.
		if(list.get(position).getType_cn().contains("潜在")){
			holder.txt_type.setBackgroundResource(R.color.red);
		}else if(list.get(position).getType_cn().contains("vip")){
			holder.txt_type.setBackgroundResource(R.color.orange);
		}else if(list.get(position).getType_cn().contains("普通")){
			holder.txt_type.setBackgroundResource(R.color.green_est);
		}else{
			holder.txt_type.setBackgroundResource(R.color.gray);
		}
		
		return convertView;
	}

	public class ViewHolder {
		private TextView txt_title;
		private TextView txt_charge_person;
		private TextView txt_name;
		private TextView txt_type;
		private TextView txt_time;
		private TextView txt_yes;
		private ImageView img_type;
	}

	/**
	 * Keeps a reference to the given list rather than a copy.
	 */
	public void onDateChange(List<ClientManage> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
