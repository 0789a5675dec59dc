/*
 * Shows one row per day of sign records: the date, plus the sign-in and sign-out addresses and
 * times. Each time is then checked. An empty one is replaced by a not-signed text in red;
 * otherwise its color follows the late flag for sign-in and the early flag for sign-out.
 * setChangeDate swaps the data list held by CommonAdapter and refreshes.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.SignToDay;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

/**
 * 签到适配器
 * 
 */
public class SignRecordAdapter extends CommonAdapter<SignToDay> {
	Context context;
	public SignRecordAdapter(Context context, List<SignToDay> datas,
			int layoutId) {
		super(context, datas, layoutId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, SignToDay t) {
//		展示日期
		holder.setText(R.id.txt_date, t.getDate());
//		展示地点
		holder.setText(R.id.tv_in_location, t.getSignInAddress());
		holder.setText(R.id.tv_off_location, t.getSignOutAddress());
//		展示时间
		holder.setText(R.id.tv_in_time, t.getSignInTime());
		holder.setText(R.id.tv_off_time, t.getSignOutTime());
//		若签到，签退时间为空，则展示“未签到”，“未签退”
		if (t.getSignInTime().equals("")) {
			holder.setText(R.id.tv_in_time, "未签到");
			holder.setTextColor(R.id.tv_in_time, context.getResources()
					.getColor(R.color.red));
		} else {
			// Only a late flag of "1" makes the sign-in time red; any other value gives black, so
			// every bind sets a color.
			if(t.getLate().equals("1")){
				holder.setTextColor(R.id.tv_in_time, context.getResources()
						.getColor(R.color.red));
			}else{
				holder.setTextColor(R.id.tv_in_time, context.getResources()
						.getColor(R.color.black));
			}
		}
		if (t.getSignOutTime().equals("")) {
			holder.setText(R.id.tv_off_time, "未签退");
			holder.setTextColor(R.id.tv_off_time, context.getResources()
					.getColor(R.color.red));
		} else {
			// As with sign-in, only an early flag of "1" turns the sign-out time red, and anything
			// else sets it black.
			if(t.getEarly().equals("1")){
				holder.setTextColor(R.id.tv_off_time, context.getResources()
						.getColor(R.color.red));
			}else{
				holder.setTextColor(R.id.tv_off_time, context.getResources()
						.getColor(R.color.black));
			}
		}
	}

	/**
	 * 更新数据，重新设置适配器
	 */
	public void setChangeDate(List<SignToDay> data) {
		// Null data is ignored, and the old rows stay shown; an empty month empties the list.
		if (data != null) {
			mDatas = data;
			notifyDataSetChanged();
		}
	}
}
