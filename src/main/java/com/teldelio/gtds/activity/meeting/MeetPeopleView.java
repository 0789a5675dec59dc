/*
 * Participant section of the meeting detail. It shows the creator's name and avatar as leader and
 * lays out partner avatars with nicknames in a five-column grid through a CommonAdapter.
 */
package com.teldelio.gtds.activity.meeting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.MyGridview;

import java.util.List;

public class MeetPeopleView extends BaseView<MeetDetailBean> {
	LinearLayout view;
	CircularImage cim_header;
	TextView tv_leader;
	MyGridview listview;
	BitmapUtils bitmap;
	@Override
	public View initView() {
		view=(LinearLayout) LinearLayout.inflate(UIUtils.getContext(), R.layout.meeting_people, null);
		tv_leader=(TextView) view.findViewById(R.id.tv_leader);
		cim_header=(CircularImage) view.findViewById(R.id.cim_header);
		listview=(MyGridview) view.findViewById(R.id.list_panter);
		listview.setNumColumns(5);
		bitmap = new BitmapUtils(UIUtils.getContext());
		return view;
	}
	@Override
	public void refreshView() {
		super.refreshView();
		// The adapter is built on every refresh but attached only when the partner list is
		// non-null; with a null list the grid keeps whatever adapter it already had.
		MyAdapter adapter=new MyAdapter(UIUtils.getContext(), getData().getPartnerList(),
				R.layout.new_add_head);
		if(getData().getPartnerList()!=null){
			listview.setAdapter(adapter);
		}
		tv_leader.setText(getData().getAuthor_cn());
		bitmap.display(cim_header, getData().getAvatar());
	}
	/**
	 * Binds each CheckPeople to one new_add_head cell, using the outer view's BitmapUtils for the
	 * avatar.
	 */
	class MyAdapter extends CommonAdapter<CheckPeople>{

		public MyAdapter(Context context, List<CheckPeople> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, CheckPeople t) {
			bitmap.display(holder.getView(R.id.new_img_head), t.getAvatar());
			holder.setText(R.id.new_txt_name,  t.getNickname());	
		}
		
	}

}
