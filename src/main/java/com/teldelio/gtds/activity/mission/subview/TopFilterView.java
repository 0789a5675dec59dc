/*
 * Builds a filter bar: a grid of column labels, one per Maps entry in getData, above a one-pixel
 * line. Tapping a column opens a drop-down list of its options, taken from detils at the same
 * index. Picking an option writes its text into the column label and reports a Maps pair through
 * the abstract onItemClick(Maps); in the "3天内" case the footer checkbox reports a no_day pair
 * instead. tag holds the selected column or -1 and drives the highlight in MyAdapter, so each path
 * that changes it notifies the adapter. The optional SpotsDialog is shown before each report.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.PopWindowAdapter;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.NoScrollGridView;
import com.teldelio.gtds.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部筛选框
 *
 */
public abstract class TopFilterView extends BaseView<List<Maps>> implements AdapterView.OnItemClickListener{

	private LinearLayout mHeader;
	public PopupWindow mPopupWindow;
	private MyAdapter mAdapter;
	private LinearLayout.LayoutParams gl;

	private NoScrollGridView mGridView;

	/**
	 * Index of the highlighted column, or -1 when none is open.
	 */
	public int tag = -1;

	private Context mContext;

	/**
	 * Option lists per column, indexed like data; an entry must exist for every column whose popup
	 * can open.
	 */
	private List<List<Maps>> detils = new ArrayList<List<Maps>>();

	/**
	 * Scratch list of option texts, rebuilt by showPop on each opening.
	 */
	private List<String> temp = new ArrayList<String>();
	private List<Maps> data = new ArrayList<Maps>();
	//有3天内的时候全部或不全部不传时间。否则  0 全部  1 不包含
	public int no_day=0;
	SpotsDialog mloading;

	public TopFilterView(Context context) {
		mContext = context;
	}
	
	public TopFilterView(Context context,SpotsDialog loading) {
		mContext = context;
		mloading = loading;
	}

	public List<List<Maps>> getDetils() {
		return detils;
	}

	public void setDetils(List<List<Maps>> detils) {
		this.detils = detils;
		refreshView();
	}

	@Override
	public View initView() {
		mHeader = new LinearLayout(UIUtils.getContext());
		mHeader.setBackgroundResource(R.color.blue);
		setGridView();
		AbsListView.LayoutParams al = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		mHeader.setLayoutParams(al);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.addView(mGridView);
		View line = new View(UIUtils.getContext());
		line.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(UIUtils.getColor(R.color.view_backgrounds));
		mHeader.addView(line);
		return mHeader;
	}

	private void setGridView() {
		mGridView = new NoScrollGridView(UIUtils.getContext());
		mGridView.setGravity(Gravity.CENTER);
		gl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mGridView.setLayoutParams(gl);

		mGridView.setGravity(Gravity.CENTER);
		//列数
		mGridView.setNumColumns(setGridViewNumColumns());
		mGridView.setOnItemClickListener(this);
		mAdapter = new MyAdapter();
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * 刷新筛选栏
	 */
	@Override
	public void refreshView() {
		data = getData();
		// 设置列数
		mGridView.setNumColumns(data.size());
		mAdapter.notifyDataSetChanged();
		mGridView.refreshDrawableState();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
		ImageView view = (ImageView) itemView.findViewById(R.id.iv_text);
		TextView tv = (TextView) itemView.findViewById(R.id.tv_text);
		// A black label means the column is not highlighted, so the tap selects it. Any other
		// colour, such as the blue given to the selected column, clears the selection.
		if (tv.getCurrentTextColor() == Color.BLACK)
			tag = position;
		else
			tag = -1;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// The popup opens only for a newly selected column with a non-empty label; a second tap on
		// the open column only closes it.
		if ((tag == position)&&(!tv.getText().toString().equals(""))) {
			showPop(position);
		}
		mAdapter.notifyDataSetChanged();
	}

	protected void showPop(final int position) {
		temp.clear();
		for (int i = 0; i < detils.get(position).size(); i++) {
			temp.add(detils.get(position).get(i).getValue());
		}
		View view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.report_select, null);
		View vv = view.findViewById(R.id.vv);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		// Full-screen popup; the constructor makes it focusable, but setFocusable(false) below
		// changes that before it is shown.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Dismissal by any route redraws the grid so the highlight matches tag.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mAdapter.notifyDataSetChanged();
			}
		});
		PopWindowAdapter popWindowAdapter = new PopWindowAdapter(mContext,
				temp, R.layout.text) {
			@Override
			public void onItemClick(int item, String t) {
				mPopupWindow.dismiss();
				if(mloading!=null)
				mloading.show();
				TopFilterView.this.tag = -1;
				Maps m = new Maps();
				// The reported pair uses the column's key and the picked option's key, while the
				// label shows the option's value t. Example: picking item 2 in column 0 reports
				// key data[0].key with value detils[0][2].key.
				m.setKey(TopFilterView.this.data.get(position).getKey());
				m.setValue(detils.get(position).get(item).getKey());
				TopFilterView.this.data.get(position).setValue(t);
				TopFilterView.this.data.set(position, TopFilterView.this.data.get(position));
				mAdapter.notifyDataSetChanged();
				TopFilterView.this.onItemClick(m);
			}
		};

		//仅3天内才添加,当详情里面两个值都有的时候添加底部
		if (temp.size() >= 2&&temp.get(1).equals("3天内")) {
			View footer=setFooter(temp.get(1));
			listview.addFooterView(footer);
		}
		
		vv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					tag = -1;
					mPopupWindow.dismiss();
				}
			}
		});
		listview.setAdapter(popWindowAdapter);
		mPopupWindow.setOutsideTouchable(true);
		//是否获得焦点
		mPopupWindow.setFocusable(false);
		// 在底部显示
		mPopupWindow.showAsDropDown(getmRootView(), 0, 0);
	}

	/**
	 * 初始化底部
	 */
	private View setFooter(String str) {
		View footer = LinearLayout
				.inflate(mContext, R.layout.footer_view, null);
		final CheckBox check=(CheckBox) footer.findViewById(R.id.check);
		TextView tv=(TextView) footer.findViewById(R.id.tv);
		// The checkbox ignores direct taps and the whole footer row toggles it instead; it starts
		// checked when no_day is 1.
		check.setClickable(false);
		if(no_day==1){
			check.setChecked(true);
		}
		// In the shown code setFooter is only called with "3天内", so the first label applies.
		tv.setText(str.equals("3天内")==true?"不包含今天":"不包含已完成");
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("1111111111111");
				check.setChecked(!check.isChecked());
				// Checked maps to 1 and unchecked to 0, and the value is sent at once through
				// setdates.
				no_day=check.isChecked()==false   ?  0: 1;
				setdates();
				
			}
		});
		return footer;
	}

	/**
	 * 提出来共用
	 */
	public void setdates() {
		// Needs a popup to have been created, since mPopupWindow is dismissed without a check; the
		// pair sent has key "no_day" and value "0" or "1".
		tag = -1;
		mPopupWindow.dismiss();
		if(mloading!=null)
		mloading.show();
		Maps m = new Maps();
		m.setKey("no_day");
		m.setValue(String.valueOf(no_day));
		mAdapter.notifyDataSetChanged();
		onItemClick(m);
	}
	
	
	public abstract void onItemClick(Maps values);

	public abstract int setGridViewNumColumns();

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(UIUtils.getContext(),
					R.layout.item_filter, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_text);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_text);
			View v = (View) view.findViewById(R.id.v_bar);
			// The last column hides its divider bar.
			if (position == getData().size() - 1) {
				v.setVisibility(View.INVISIBLE);
			}
			// Inflated views start with default colours, so only the selected column gets the blue
			// text and the top icon.
			if (tag == position) {
				iv.setImageResource(R.drawable.write_top);
				tv.setTextColor(UIUtils.getResources().getColor(R.color.blue));
			}
			// A null entry shows an empty label and hides its icon.
			tv.setText(data.get(position)==null?"":data.get(position).getValue());
			iv.setVisibility(data.get(position)==null?View.INVISIBLE:View.VISIBLE);
			return view;
		}

	}

}
