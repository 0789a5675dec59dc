/*
 * Builds a fixed four-cell grid of counters, one per status, that shows a number and a label in
 * each cell and reports taps to subclasses. initView builds the layout in code and seeds the data
 * with four "0" strings so cells have text before real counts arrive. A tap shows the shared
 * loading dialog and then calls the abstract onClick with the cell index. The public tag field
 * holds the highlighted index: that cell gets a solid drawable and white number, the others an
 * outline and a colored number. tags_class switches some labels between mission and report
 * wording.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.NoScrollGridView;
import com.teldelio.gtds.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MissionNumView extends BaseView<List<String>> {
	private MyAdapter adapter;
	SpotsDialog loading;
	String tags_class;
	/**
	 * This is the highlighted cell index, 0 to 3. A change shows up on the next refreshView, which
	 * redraws every cell.
	 */
	public int tag = 0;

	/**
	 * loading must be non-null, because every tap calls show on it.
	 */
	public MissionNumView(SpotsDialog loading,String tags_class) {
		this.loading = loading;
		this.tags_class = tags_class;
	}

	@Override
	public View initView() {
		LinearLayout view = new LinearLayout(UIUtils.getContext());

		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		NoScrollGridView gridView = new NoScrollGridView(UIUtils.getContext());
		gridView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Four columns with a fixed count of four give a single row.
		gridView.setNumColumns(4);
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		List<String> list = new ArrayList<String>();
		list.add("0");
		list.add("0");
		list.add("0");
		list.add("0");
		// These are placeholders; any later data list needs at least four entries, because getView
		// indexes positions 0 to 3.
		setData(list);

		view.addView(gridView);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog is shown before the callback, and nothing in this class dismisses it.
				loading.show();
				onClick(position);
			}
		});
		return view;

	}

	@Override
	public void refreshView() {
		super.refreshView();
		adapter.notifyDataSetChanged();
	}

	public abstract void onClick(int position);

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is fixed at four whatever the data size.
			return 4;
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
			View view = View
					.inflate(UIUtils.getContext(), R.layout.item_grid_view,
							null);
			TextView tv = (TextView) view.findViewById(R.id.tv_img);
			// iv holds the number text and tv holds the status label.
			TextView iv = (TextView) view.findViewById(R.id.tv_text);
			iv.setText(getData().get(position));

			switch (position) {
			case 0:
				iv.setBackgroundResource(position == tag ? R.drawable.all_missions_solid
						: R.drawable.all_missions);
				// For a tags_class other than MISSION or REPORT, the labels of cells 0 and 2 keep
				// their layout default.
				if(tags_class.equals("MISSION")){
					tv.setText("总任务");
				}else if(tags_class.equals("REPORT")){
					tv.setText("总汇报");
				}
				// Example: with tag 1, cell 1 shows a white number on finishs_solid with an mr_tc
				// label. Cell 0 shows a blue_allmission number on the all_missions outline with a
				// black label.
				tv.setTextColor(position == tag ? UIUtils.getColor(R.color.blue_allmission)
						: UIUtils.getColor(R.color.black));
				iv.setTextColor(position == tag ? UIUtils.getColor(R.color.white)
						: UIUtils.getColor(R.color.blue_allmission));
				break;
			case 1:
				iv.setBackgroundResource(position == tag ? R.drawable.finishs_solid
						: R.drawable.finishs);
				tv.setText("已完成");
				tv.setTextColor(position == tag ? UIUtils.getColor(R.color.mr_tc)
						: UIUtils.getColor(R.color.black));
				iv.setTextColor(position == tag ? UIUtils.getColor(R.color.white)
						: UIUtils.getColor(R.color.mr_tc));
				break;
			case 2:
				iv.setBackgroundResource(position == tag ? R.drawable.no_finishs_solid
						: R.drawable.no_finishs);
				if(tags_class.equals("MISSION")){
					tv.setText("未完成");
				}else if(tags_class.equals("REPORT")){
					tv.setText("未汇报");
				}
				tv.setTextColor(position == tag ? UIUtils
						.getColor(R.color.report_time_txtcolor) : UIUtils
						.getColor(R.color.black));
				iv.setTextColor(position == tag ? UIUtils.getColor(R.color.white)
						: UIUtils.getColor(R.color.report_time_txtcolor));
				break;
			case 3:
				iv.setBackgroundResource(position == tag ? R.drawable.cancles_solid
						: R.drawable.cancles);
				tv.setText("已取消");
				tv.setTextColor(position == tag ? UIUtils
						.getColor(R.color.mission_cancle) : UIUtils
						.getColor(R.color.black));
				iv.setTextColor(position == tag ? UIUtils.getColor(R.color.white)
						: UIUtils.getColor(R.color.mission_cancle));
				break;
			}
			return view;
		}

	}
}
