/*
 * Binds the companies found by a company search to list rows. The constructor keeps the result's
 * data list, and getCount and getItem read straight from it. getView inflates a new row or reuses
 * a recycled one, then fills three labels from the Loginbean at that position. Each inflated row
 * stores a ViewHolder as its tag, so findViewById runs only once per row rather than on every
 * scroll.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.bean.Loginbean;

import java.util.List;

/**
 * 按名称搜到的公司列表（Reg/SearchCompany）：每行显示公司名、管理员和注册时间。
 */
public class SerchSubApapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the same list object that the ClientManage returned, typed List<?>. getView casts
	 * each element back to Loginbean.
	 */
	private List<?> list;

	public SerchSubApapter(Context context, ClientManage manage) {
		this.context = context;
		// manage itself must not be null. A null data list is accepted and simply gives an empty
		// list view.
		this.list = manage.getData();
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows, so the ListView never calls getItem or getView in that
		// case.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check; the ListView only passes positions below getCount().
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot, not the company shown in
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.serch_view, null);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_people = (TextView) convertView.findViewById(R.id.txt_people);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that the branch above attached to it.
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element must be a Loginbean, or this cast throws ClassCastException while the list
		// is drawn.
		Loginbean bean = (Loginbean) list.get(position);
		holder.txt_name.setText(bean.getCompanyname());
		holder.txt_people.setText("管理员：" + bean.getManager());
		holder.txt_time.setText("注册时间：" + bean.getRegtime());
		return convertView;
	}

	static class ViewHolder {
		TextView txt_name;
		TextView txt_people;
		TextView txt_time;
	}
}
