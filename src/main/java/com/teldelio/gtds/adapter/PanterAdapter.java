/*
 * Draws the chosen participants as an avatar plus a nickname using the new_add_head layout. One
 * BitmapUtils, made in the constructor, loads every avatar, so each row needs only the URL and the
 * name.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

/**
 * 已选参与人的头像条：每项显示头像和昵称。显示的就是调用方的列表本身，调用方删改后 notifyDataSetChanged。
 */
public class PanterAdapter extends CommonAdapter<CheckPeople> {
	private BitmapUtils bitmapUtils;

	public PanterAdapter(Context context, List<CheckPeople> datas) {
		super(context, datas, R.layout.new_add_head);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public void convert(ViewHolder holder, CheckPeople t) {
		bitmapUtils.display(holder.getView(R.id.new_img_head), t.getAvatar());
		holder.setText(R.id.new_txt_name, t.getNickname());
	}
}
