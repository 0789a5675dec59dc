/*
 * Feeds a list from a MyStoreInfo's goods in one of two looks chosen by tag. MY_STORE shows
 * catalogue items with name, cost and market price, and a tap opens ProductDetailsActivity with
 * the item's id. STORE_HISTORY shows past redemptions with time, cost and status. Both load the
 * thumbnail into list_img. SetOnDateChange swaps data and tag together and refreshes the list.
 */
package com.teldelio.gtds.activity.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.shop.ProductDetailsActivity;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;
import com.teldelio.gtds.http.MyCookieStore;

public class MyStoreAdapter extends BaseAdapter {

	private Context context;
	private MyStoreInfo temp;
	private String tag;

	public MyStoreAdapter(Context context, MyStoreInfo temp, String tag) {
		this.context = context;
		this.temp = temp;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		// Null data or a null goods list count as empty, so no rows are requested for them.
		if (temp == null||temp.getGoods()==null) {
			return 0;
		}
		return temp.getGoods().size();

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView; the holder is only a local
		// bundle of views and is never stored on the row.
		View view;
		ViewHolder holder = new ViewHolder();
		// Any tag other than MY_STORE gets the list layout, but only STORE_HISTORY then fills its
		// text.
		if (tag.equals("MY_STORE")) {
			view = LinearLayout.inflate(context, R.layout.mystore_listitem, null);
			holder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
			holder.list_img = (ImageView) view.findViewById(R.id.list_img);
			// Image is half the stored width wide and 100 less than that tall, e.g. 1080 gives 540
			// by 440.
			holder.list_img.setLayoutParams(new LinearLayout.LayoutParams(MyCookieStore.width / 2, MyCookieStore.width / 2-100));			
		} else {
			view = LinearLayout.inflate(context, R.layout.mystore_list, null);
			holder.txt_status = (TextView) view.findViewById(R.id.txt_status);
			holder.list_img = (ImageView) view.findViewById(R.id.list_img);
			holder.ll = (LinearLayout) view.findViewById(R.id.ll);
			// A third of the width by that less 50, e.g. 1080 gives 360 by 310; the text column
			// beside it gets the same height and 20 px left padding.
			holder.list_img.setLayoutParams(new LinearLayout.LayoutParams(MyCookieStore.width / 3, MyCookieStore.width / 3-50));
			holder.ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyCookieStore.width / 3-50));
			holder.ll.setOrientation(LinearLayout.VERTICAL);
			holder.ll.setPadding(20, 0, 0, 0);
		}

		holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		holder.gold_num = (TextView) view.findViewById(R.id.gold_num);
		holder.market_size = (TextView) view.findViewById(R.id.market_size);
		if (tag.equals("MY_STORE")) {
			holder.tv_title.setText(temp.getGoods().get(position).getName());
			holder.gold_num.setText(temp.getGoods().get(position).getExpense());
			holder.gold_num.setTextColor(context.getResources().getColor(R.color.orange));
			// &#8197; is a four-per-em space between the market price label and the ￥ sign.
			holder.market_size.setText(Html.fromHtml("市场价:&#8197;￥" + temp.getGoods().get(position).getMarket_value()));
			holder.ll_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProductDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", temp.getGoods().get(position).getId());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

		} else if (tag.equals("STORE_HISTORY")) {
			holder.tv_title.setText(temp.getGoods().get(position).getGoods_name());
			holder.gold_num.setText(Html.fromHtml("兑换时间:&#8197;" + temp.getGoods().get(position).getAddtime()));
			holder.market_size.setText("-" + temp.getGoods().get(position).getExpense());
			String status="兑换状态:&#8197;" + temp.getGoods().get(position).getStatus_cn();
			// Status 1 wraps the status text in an orange font tag; other statuses keep the
			// default color.
			if(temp.getGoods().get(position).getStatus().equals("1")){
				status="兑换状态:<font color='#FF8C1A'>&#8197;" + temp.getGoods().get(position).getStatus_cn()+"<font>";
			}
			holder.txt_status.setText(Html.fromHtml(status));
		}
		// Runs for every tag, so each row gets its thumbnail through its own BitmapUtils.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.list_img, temp.getGoods().get(position).getThumb());
		return view;
	}

	public void SetOnDateChange(MyStoreInfo temp, String tag) {
		this.temp = temp;
		this.tag = tag;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		private TextView tv_title;
		private TextView gold_num;
		private TextView market_size;
		private TextView txt_status;
		private ImageView list_img;
		private LinearLayout ll;
		private LinearLayout ll_all;
	}

}
