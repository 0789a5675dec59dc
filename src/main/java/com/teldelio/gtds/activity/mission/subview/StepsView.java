/*
 * Shows a mission's progress as a grid with one column per status entry, plus a title supplied by
 * the subclass through setTextView, the time span, the start~end times and a step image chosen
 * from the current entry. The inner adapter reads getData() on every call. refreshView must
 * therefore run after new data is set, so that the column count and the image are rebuilt.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.bean.MissionDetilsInfo;
import com.teldelio.gtds.activity.mission.bean.MissionStatus_Arr;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

/**
 * 进度View抽取
 *
 */
public abstract class StepsView extends BaseView<MissionDetilsInfo>{
	private TextView tv_time_title,tv_time_1,tv_time_2;
	private GridView gv_gridview;
	private MyAdapter adapter;
	private LinearLayout ll_content;
	private ImageView iv_steps;
	@Override
	public View initView() {
		View view = LinearLayout.inflate(UIUtils.getContext(), R.layout.stepview1, null);
		iv_steps=(ImageView) view.findViewById(R.id.iv_steps);
		gv_gridview = (GridView) view.findViewById(R.id.gv_gridview);
		tv_time_title=(TextView) view.findViewById(R.id.tv_time_title);
		tv_time_1=(TextView) view.findViewById(R.id.tv_time_1);
		tv_time_2=(TextView) view.findViewById(R.id.tv_time_2);
		adapter = new MyAdapter();
		gv_gridview.setAdapter(adapter);
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Texts and the column count update only for non-null data with at least one status. With
		// null data the adapter is still notified, so its count drops to zero, and the method
		// returns before touching the image.
		if(getData()!=null&&getData().getStatus_arr().size()!=0){
			gv_gridview.setNumColumns(getData().getStatus_arr().size());
			tv_time_title.setText(setTextView());
			tv_time_1.setText(getData().getTime_space());
			tv_time_2.setText(getData().getModel().getStarttime()+"~"+getData().getModel().getEndtime());
		}
		adapter.notifyDataSetChanged();
		if (getData() == null) {
			return;
		}

		//停留步骤
		int i =0;
		for (int j = 0; j < getData().getStatus_arr().size(); j++) {
			if (getData().getStatus_arr().get(j).getCurrent().equals("0")) {
				i = j;
				break;
			}
		}
		//任务完成
		if(getData().getStatus_arr().size()!=0){
			// If the last entry's current is "1" the mission counts as finished and i is forced to
			// 4, whatever the list size.
			if(getData().getStatus_arr().get(getData().getStatus_arr().size()-1).getCurrent().equals("1")){
				i=4;
			}
		}
		//根据位数显示
		switch (i) {
			case 1:
				iv_steps.setImageResource(R.drawable.step4_1);
				break;
			case 2:
				iv_steps.setImageResource(R.drawable.step4_2);
				break;
			case 3:
				iv_steps.setImageResource(R.drawable.step4_3);
				break;
			case 4:
				iv_steps.setImageResource(R.drawable.step4_4);
				break;
		}
	}

	public abstract String setTextView();

	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return getData() != null&&getData().getStatus_arr().size()!=0 ? getData().getStatus_arr().size()
					: 0;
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
			// A new row view is inflated on every call; convertView is not reused.
			View view = View.inflate(UIUtils.getContext(), R.layout.gv_steps, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv.setText(getData().getStatus_arr().get(position).getTitle());
			tv_time.setText(getData().getStatus_arr().get(position).getTime());
			tv_time.setTextColor(UIUtils.getColor(R.color.mission_color));
			//current:0:未停留，1:停留
			if(getData().getStatus_arr().get(position).getCurrent().equals("1")){
				tv.setTextColor(UIUtils.getColor(R.color.orange));
			}else{
				tv.setTextColor(UIUtils.getColor(R.color.mission_color));
			}
			return view;
		}

	}

}
