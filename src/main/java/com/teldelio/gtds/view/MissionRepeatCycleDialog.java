/*
 * Lets the user pick repeat days for a mission from a checkable list, either weekdays or days of
 * the month. The dialog opens with the weekly list active, and the two header tabs swap the list,
 * the highlight colours and tag. Checked state is read and toggled through the static map behind
 * RepeatCycleAdapter.getIsSelected(), keyed by list position. Confirming copies the checked
 * positions into lists as 1-based numbers and closes the dialog. The caller reads lists and tag
 * after dismissal to tell weekdays from days of the month.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.RepeatCycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MissionRepeatCycleDialog extends Dialog implements View.OnClickListener {

	private RelativeLayout relat_Weekly;// 周
	private RelativeLayout relat_Monthly;// 月
	private TextView txt_Weekly;
	private TextView txt_Monthly;
	private TextView tv_show;
	private ListView listview;
	private RepeatCycleAdapter adapter;
	/**
	 * Seven weekday labels, Monday first, so position 0 stands for day 1.
	 */
	private List<String> weeklist = new ArrayList<String>();
	/**
	 * Thirty-one labels, where position i stands for day i+1.
	 */
	private List<String> monthlist = new ArrayList<String>();
	private TextView txt_sure ;
	private TextView txt_cancel;
	private int checkNum;
	/**
	 * Holds the last confirmed selection. It stays empty until the user confirms, and cancelling
	 * leaves the previous value in place.
	 */
	public List<Integer> lists = new ArrayList<Integer>();//返回LIST
	public String tag ="1";//tag 等于1周，等于2月
	private Context context;

	public MissionRepeatCycleDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mission_repeatcycle_dialog);
		initdate();
		inits();
		// Outside touches are disabled only after show, so the dialog then closes only through its
		// buttons or the back key.
		show();
		this.setCanceledOnTouchOutside(false);
	}

	private void initdate() {
		// 数据初始化，列表初始化
		weeklist.add("周一");
		weeklist.add("周二");
		weeklist.add("周三");
		weeklist.add("周四");
		weeklist.add("周五");
		weeklist.add("周六");
		weeklist.add("周日");
		
		monthlist.add("1日");
		monthlist.add("2日");
		monthlist.add("3日");
		monthlist.add("4日");
		monthlist.add("5日");
		monthlist.add("6日");
		monthlist.add("7日");
		monthlist.add("8日");
		monthlist.add("9日");
		monthlist.add("10日");
		monthlist.add("11日");
		monthlist.add("12日");
		monthlist.add("13日");
		monthlist.add("14日");
		monthlist.add("15日");
		monthlist.add("16日");
		monthlist.add("17日");
		monthlist.add("18日");
		monthlist.add("19日");
		monthlist.add("20日");
		monthlist.add("21日");
		monthlist.add("22日");
		monthlist.add("23日");
		monthlist.add("24日");
		monthlist.add("25日");
		monthlist.add("26日");
		monthlist.add("27日");
		monthlist.add("28日");
		monthlist.add("29日");
		monthlist.add("30日");
		monthlist.add("31日");
		
	}

	private void inits() {
		relat_Weekly = (RelativeLayout) findViewById(R.id.relat_Weekly);
		relat_Monthly = (RelativeLayout) findViewById(R.id.relat_Monthly);
		txt_sure = (TextView) findViewById(R.id.txt_sure);
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_Monthly = (TextView) findViewById(R.id.txt_Monthly);
		txt_Weekly = (TextView) findViewById(R.id.txt_Weekly);
		// Starts with the weekly tab highlighted, matching the default tag "1" and the weekly
		// adapter set below.
		txt_Weekly.setTextColor(context.getResources().getColor(R.color.Blue));
		listview  = (ListView) findViewById(R.id.listview);
		txt_sure.setOnClickListener(this);
		txt_cancel.setOnClickListener(this);
		relat_Weekly.setOnClickListener(this);
		relat_Monthly.setOnClickListener(this);
		adapter = new RepeatCycleAdapter(context,weeklist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 切换该项的选中状态
				if(RepeatCycleAdapter.getIsSelected().get(position)){
					// The map is static on the adapter class, so this listener and the adapter
					// rows share it; notifyDataSetChanged redraws the rows so their check marks
					// follow the new value.
					RepeatCycleAdapter.getIsSelected().put(position, false);
				}else{
					RepeatCycleAdapter.getIsSelected().put(position, true);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.txt_cancel:
			dismiss();
			break;
		case R.id.txt_sure:
			// Walks every row of the active adapter and records each checked position plus one.
			// For example, ticking 周一 and 周三 gives [1, 3], and ticking 15日 on the monthly tab
			// gives [15].
			int lengh=adapter.getCount();
			List<Integer> list=new ArrayList<Integer>();
			for(int i=0;i<lengh;i++){
				if(RepeatCycleAdapter.getIsSelected().get(i))
		         {
					list.add(i+1);
		        	Log.d("test",list.toString());
				}
			}
			// The new list replaces lists outright, so confirming with nothing checked clears any
			// earlier choice.
			lists = list;
			tag = tag;
			dismiss();
			break;
		case R.id.relat_Weekly://周
			tag="1";
			relat_Monthly.setBackgroundColor(context.getResources().getColor(R.color.white));
			relat_Weekly.setBackgroundColor(context.getResources().getColor(R.color.lin_gray));
			txt_Weekly.setTextColor(context.getResources().getColor(R.color.Blue));
			txt_Monthly.setTextColor(context.getResources().getColor(R.color.black));
			// A new adapter is created on every tab switch, so confirm reads only as many
			// positions as the active list holds, 7 or 31.
			adapter = new RepeatCycleAdapter(context,weeklist);
			listview.setAdapter(adapter);
			break;
		case R.id.relat_Monthly:
			tag = "2";
			relat_Monthly.setBackgroundColor(context.getResources().getColor(R.color.lin_gray));
			relat_Weekly.setBackgroundColor(context.getResources().getColor(R.color.white));
			txt_Monthly.setTextColor(context.getResources().getColor(R.color.Blue));
			txt_Weekly.setTextColor(context.getResources().getColor(R.color.black));
			adapter = new RepeatCycleAdapter(context,monthlist);
			listview.setAdapter(adapter);
			break;
		default:
			break;
		}
	}

	

}
