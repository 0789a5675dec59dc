/*
 * Shows the people attached to a mission: an owner header on top, a reviewer header below, and a
 * grid of participants, all filled from a MissionDetilsInfo. initView inflates the layout, finds
 * the avatar, name and role widgets inside each of the two headers, and attaches the grid adapter.
 * refreshView fills the headers and asks the grid to redraw. Unlike the adapter's null-guarded
 * count, refreshView expects the data, its nested model and its partner list to be present.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.bean.MissionDetilsInfo;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.MyGridview;

public class DetilsRightView extends BaseView<MissionDetilsInfo> {
	CircularImage top_cim_header, bottom_cim_header;
	private MyGridview gv_gv;
	private MyAdapter adapter;
	BitmapUtils bu;
	TextView top_name, bottom_name;
	TextView top_position, bottom_position;
	ImageView top_brackets, bottom_brackets;
	private View top_header, bottom_header;

	@Override
	public View initView() {

		bu = new BitmapUtils(UIUtils.getContext());
		adapter = new MyAdapter();
		View view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.detils_people, null);

		top_header = view.findViewById(R.id.top_header);
		bottom_header = view.findViewById(R.id.bottom_header);
		gv_gv = (MyGridview) view.findViewById(R.id.gv_gv);
		top_brackets = (ImageView) view.findViewById(R.id.top_brackets);
		bottom_brackets = (ImageView) view.findViewById(R.id.bottom_brackets);
		// Both headers contain the same ids, so lookups run inside each header view rather than
		// the root to reach two distinct widgets.
		top_cim_header = (CircularImage) top_header
				.findViewById(R.id.cim_header);
		bottom_cim_header = (CircularImage) bottom_header
				.findViewById(R.id.cim_header);
		top_name = (TextView) top_header.findViewById(R.id.tv_name);
		bottom_name = (TextView) bottom_header.findViewById(R.id.tv_name);
		top_position = (TextView) top_header.findViewById(R.id.tv_leader);
		bottom_position = (TextView) bottom_header
				.findViewById(R.id.tv_leader);

		gv_gv.setAdapter(adapter);

		return view;

	}

	@Override
	public void refreshView() {
		super.refreshView();
		bu.display(top_cim_header, getData().getLeader_avatar());

		// The reviewer header is filled only when user info exists; otherwise it keeps its
		// previous content.
		if (getData().getUserinfo() != null) {
			bu.display(bottom_cim_header, getData().getUserinfo().getAvatar());
			bottom_name.setText(getData().getUserinfo().getNickname());
			bottom_position.setText("验收人");
		}
		top_name.setText(getData().getModel().getLeader_cn());
		top_position.setText("负责人");

		// INVISIBLE keeps the brackets' space in the layout, and this method never makes them
		// visible again.
		if (getData().getPartner().size() == 0) {//没有参与人
			top_brackets.setVisibility(View.INVISIBLE);
			bottom_brackets.setVisibility(View.INVISIBLE);
		}

		adapter.notifyDataSetChanged();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is zero when the data or the partner list is null, so the grid stays empty
			// before data is set.
			return getData() == null || getData().getPartner() == null ? 0
					: getData().getPartner().size();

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

			View view = LinearLayout.inflate(UIUtils.getContext(),
					R.layout.gv_people, null);
			CircularImage cim_header = (CircularImage) view
					.findViewById(R.id.cim_header);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_leader = (TextView) view.findViewById(R.id.tv_leader);

			bu.display(cim_header, getData().getPartner().get(position)
					.getAvatar());
			tv_name.setText(getData().getPartner().get(position).getNickname());
			// Every grid cell carries the participant role label; avatar and nickname come from
			// the partner at the same position.
			tv_leader.setText("参与人");

			return view;
		}

	}
}
