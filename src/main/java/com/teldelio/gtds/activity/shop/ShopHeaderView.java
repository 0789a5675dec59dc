/*
 * Builds the store header, with an avatar, nickname and gold count, and binds it to a MyStoreInfo.
 * refreshView reads the bound record, so data must be set before it runs. Tapping the right-hand
 * area or the avatar calls onRightClick or onHeaderClick, which do nothing here; subclasses
 * override them, as PointsDetailsActivity does with onRightClick.
 */
package com.teldelio.gtds.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;

public class ShopHeaderView extends BaseView<MyStoreInfo>  {

	TextView tv_gold;
	private BitmapUtils bitmap;
	TextView tv_name;
	CircularImage img_head;
	View view;
	LinearLayout ll_onclick;
	/**
	 * Package-private so screens in this package can relabel it and change title_img.
	 */
	TextView tv_right;
	ImageView title_img;
	@Override
	public View initView() {
		bitmap=new BitmapUtils(UIUtils.getContext());
		view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.title_store, null);
		img_head=(CircularImage) view.findViewById(R.id.img_head);
		tv_name=(TextView) view.findViewById(R.id.tv_name);
		tv_gold=(TextView) view.findViewById(R.id.tv_golds);
		ll_onclick=(LinearLayout) view.findViewById(R.id.ll_onclick);
		tv_right=(TextView) view.findViewById(R.id.tv_rights);
		title_img=(ImageView) view.findViewById(R.id.title_img);
		ll_onclick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRightClick();
			}
		});
		img_head.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				onHeaderClick();
			}
		});
		return view;
	}
	@Override
	public void refreshView() {
		super.refreshView();
		tv_name.setText(getData().getNickname());
		// String concatenation turns the gold value into text whatever its type.
		tv_gold.setText(getData().getGold()+"");
		bitmap.display(img_head, getData().getAvatar());
	}
	public void onRightClick() {
		
	}
	public void onHeaderClick() {
		
	}
}
