/*
 * Shows a list of progress entries from a MissionDetilsInfo together with a collapsible box for
 * writing a new description. The constructor receives another view and records whether it started
 * hidden. Opening the box hides that view and cancelling shows it again, but only when it was
 * visible at construction. Confirming with non-blank text passes the trimmed text to setTVOnClick,
 * an empty method that subclasses can override. refreshView only tells the list adapter to redraw,
 * and the adapter reads progress entries straight from the current data.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.bean.MissionDetilsInfo;
import com.teldelio.gtds.bean.Progress;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.tool.MyListView;
import com.teldelio.gtds.utils.UIUtils;

public class DetilsLeftView extends BaseView<MissionDetilsInfo> {

	public TextView tv_add_desc;
	private MyListView lv_list;
	public EditText et_desc;
	private LinearLayout ll_desc;
	private TextView tv_btn_left;
	public TextView tv_btn_right;
	private MyAdapter adapter;
	BitmapUtils bu;
	View mv;
	boolean tag;

	public DetilsLeftView(View v) {
		super();
		mv = v;
		// This is captured once, so later visibility changes to that view do not alter whether the
		// box toggles it.
		tag = v.getVisibility() == View.GONE;
	}

	@Override
	public View initView() {

		bu = new BitmapUtils(UIUtils.getContext());
		View view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.detlis_add_des, null);

		ll_desc = (LinearLayout) view.findViewById(R.id.ll_desc);
		// The box starts collapsed, and the tv_add_desc click is what opens it.
		ll_desc.setVisibility(View.GONE);
		tv_add_desc = (TextView) view.findViewById(R.id.tv_add_desc);
		et_desc = (EditText) view.findViewById(R.id.et_desc);
		tv_btn_left = (TextView) view.findViewById(R.id.tv_btn_left);
		tv_btn_right = (TextView) view.findViewById(R.id.tv_btn_right);
		// The left button confirms and the right one cancels; the listeners in setWidget follow
		// this mapping.
		tv_btn_left.setText("确定");
		tv_btn_right.setText("取消");

		lv_list = (MyListView) view.findViewById(R.id.lv_list);

		adapter = new MyAdapter();
		lv_list.setAdapter(adapter);

		setWidget();

		return view;

	}

	@Override
	public void refreshView() {
		super.refreshView();
		adapter.notifyDataSetChanged();
	}

	private void setWidget() {

		tv_add_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_desc.setVisibility(View.VISIBLE);
				tv_add_desc.setVisibility(View.GONE);
				if (!tag) {
					mv.setVisibility(View.GONE);
				}
			}
		});

		tv_btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ll_desc.setVisibility(View.GONE);
				tv_add_desc.setVisibility(View.VISIBLE);
				if (!tag) {
					mv.setVisibility(View.VISIBLE);
				}
			}
		});

		tv_btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Whitespace-only input counts as empty and only shows a toast, leaving the box
				// open with its text.
				if (et_desc.getText().toString().trim().equals("")) {

					UIUtils.showToastSafe("请先填写内容");
					
				} else {
					setTVOnClick(et_desc.getText().toString().trim());
				}
			}
		});
	}

	/**
	 * The body is empty, so a confirmed description goes nowhere unless a subclass overrides this.
	 */
	public void setTVOnClick(String content) {

	}

	public void setOnClickDecs() {

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is zero when the data or its progress list is missing, so the list renders
			// empty before data arrives.
			return getData() == null || getData().getProgress() == null ? 0
					: getData().getProgress().size();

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

			// convertView is not reused; each call inflates a fresh row.
			View view = LinearLayout.inflate(UIUtils.getContext(),
					R.layout.detils_listview, null);
			CircularImage cim_header = (CircularImage) view
					.findViewById(R.id.cim_header);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_leader = (TextView) view.findViewById(R.id.tv_leader);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			ImageView iv_terminal = (ImageView) view
					.findViewById(R.id.iv_terminal);
			TextView tv_terminal = (TextView) view
					.findViewById(R.id.tv_terminal);
			TextView tv_content = (TextView) view
					.findViewById(R.id.tv_content);

			// Each row reads the entry at its position from the current progress list, so that
			// list must not shrink between getCount and getView.
			bu.display(cim_header, getData().getProgress().get(position)
					.getAvatar());
			tv_name.setText(getData().getProgress().get(position).getUname());
			tv_content.setText(getData().getProgress().get(position)
					.getContent());
			return view;
		}

	}

}
