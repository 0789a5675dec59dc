/*
 * Fills ranking list rows from RankingBean items: nickname, avatar, score text and the rank
 * number, whose styling depends on its value. onDateChange swaps in a new data list and asks the
 * list to redraw.
 */
package com.teldelio.gtds.right.adapter;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.RankingBean;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

public class MainRightsAdapter extends CommonAdapter<RankingBean> {

	/**
	 * One BitmapUtils per adapter loads each row's avatar from the address returned by getAvatar.
	 */
	private BitmapUtils bm;
	private Context context;

	public MainRightsAdapter(Context context, List<RankingBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
		bm = new BitmapUtils(context);
	}

	@Override
	public void convert(ViewHolder helper, RankingBean t) {
		helper.setText(R.id.txt_name, t.getNickname());
		bm.display(helper.getView(R.id.imageView1), t.getAvatar());
		helper.setText(R.id.txt_poi, t.getNum());

		//设置背景 
		helper.getView(R.id.img_left).setBackgroundResource(0);
		// Backgrounds and text colour are first cleared to plain black. The branches below then
		// only add what differs, and a row drawn earlier for a top rank keeps none of its
		// drawables.
		helper.getView(R.id.img_right).setBackgroundResource(0);
		helper.getView(R.id.txt).setBackgroundResource(0);
		helper.setTextColor(R.id.txt, context.getResources().getColor(R.color.black));
		//具体值
		helper.setText(R.id.txt, String.valueOf(t.getRank_num()));

		// Ranks 1 to 3 get their own left, right and centre drawables with white text. Ranks 4 and
		// 5 keep no background but get orange text, and any other rank stays black as set above.
		if (t.getRank_num() == 1) {
			helper.getView(R.id.img_left).setBackgroundResource(R.drawable.one_left);
			helper.getView(R.id.img_right).setBackgroundResource(R.drawable.one_right);
			helper.getView(R.id.txt).setBackgroundResource(R.drawable.ones);
			helper.setTextColor(R.id.txt, context.getResources().getColor(R.color.white));
		} else if (t.getRank_num() == 2) {
			helper.getView(R.id.img_left).setBackgroundResource(R.drawable.two_left);
			helper.getView(R.id.img_right).setBackgroundResource(R.drawable.two_right);
			helper.getView(R.id.txt).setBackgroundResource(R.drawable.twos);
			helper.setTextColor(R.id.txt, context.getResources().getColor(R.color.white));
		} else if (t.getRank_num() == 3) {
			helper.getView(R.id.img_left).setBackgroundResource(R.drawable.three_left);
			helper.getView(R.id.img_right).setBackgroundResource(R.drawable.three_right);
			helper.getView(R.id.txt).setBackgroundResource(R.drawable.threes);
			helper.setTextColor(R.id.txt, context.getResources().getColor(R.color.white));
		} else if (t.getRank_num() == 4) {
			helper.setTextColor(R.id.txt, context.getResources().getColor(R.color.orange));
		} else if (t.getRank_num() == 5) {
			helper.setTextColor(R.id.txt, context.getResources().getColor(R.color.orange));
		}
	}

	public void onDateChange(List<RankingBean> mDatas) {
		// The caller's list replaces the adapter's own, and notifyDataSetChanged makes the list
		// view rebind its rows.
		this.mDatas = mDatas;
		this.notifyDataSetChanged();
	}
}
