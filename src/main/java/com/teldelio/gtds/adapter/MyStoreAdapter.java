/*
 * Shows each MyStoreGoods as a row with its name in tv_title, leaving the rest of the row handling
 * to CommonAdapter; onDateChange swaps the list and redraws.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.shop.bean.MyStoreGoods;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

/**
 * 
 * 我的商店商品列表
 * 
 */
public class MyStoreAdapter extends CommonAdapter<MyStoreGoods> {

	public MyStoreAdapter(Context context, List<MyStoreGoods> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, MyStoreGoods t) {
		holder.setText(R.id.tv_title, t.getName());
	}

	/**
	 * 数据更新
	 * 
	 * @param info
	 */
	public void onDateChange(List<MyStoreGoods> info) {
		this.mDatas = info;
		this.notifyDataSetChanged();
	}

}
