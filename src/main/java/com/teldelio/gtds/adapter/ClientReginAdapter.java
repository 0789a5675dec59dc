/*
 * Binds a list of regions into rows by writing each item's name into txt_name. The caller chooses
 * the layout id, and that layout must contain this view.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientGetCity;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

/**
 * 客户所在地区（省、市）列表，每行显示地区名。
 */
public class ClientReginAdapter extends CommonAdapter<ClientGetCity> {

	public ClientReginAdapter(Context context, List<ClientGetCity> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, ClientGetCity t) {
		holder.setText(R.id.txt_name, t.getName());
	}
}
