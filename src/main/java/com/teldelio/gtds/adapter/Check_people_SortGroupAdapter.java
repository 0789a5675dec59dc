/*
 * Shows group labels, each with its list of CheckPeople, in an ExpandableListView, and records
 * which people are ticked in isCheckMap. The map is keyed by the CheckPeople objects themselves,
 * so lookups rely on that class's equals and hashCode. The five-argument constructor seeds the map
 * from a list of people already chosen, matched by id, and getChildView also ticks rows that match
 * that list. A row click or a box toggle updates the map in single-select mode for four tag values
 * and in multi-select mode otherwise, then calls notifyDataSetChanged so every row re-reads the
 * map. The selection is read back through getIsCheckMap.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.tool.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Check_people_SortGroupAdapter extends BaseExpandableListAdapter {

	/**
	 * Group labels; index i lines up with childlist.get(i), so both lists must have the same
	 * length and order.
	 */
	private List<String> list;
	/**
	 * getChildrenCount tolerates a null or empty inner list, but getGroupView and getChildView
	 * index it directly.
	 */
	private List<List<CheckPeople>> childlist;
	private Context context;
	/**
	 * People passed in as already chosen; it stays empty unless the five-argument constructor is
	 * used, and getChildView removes each entry once it has ticked the matching row.
	 */
	private List<CheckPeople> cpIntent = new ArrayList<CheckPeople>();
	private String tag;
	List<String>str=new ArrayList<String>();
	/**
	 * Only true is ever stored and unticking removes the key, so containsKey alone means
	 * "checked".
	 */
	private HashMap<CheckPeople, Boolean> isCheckMap = new HashMap<CheckPeople, Boolean>();

	/**
	 * Returns the live map, so the caller sees later changes and its own edits affect the rows.
	 */
	public HashMap<CheckPeople, Boolean> getIsCheckMap() {
		return isCheckMap;
	}

	/**
	 * Rows pick up the new map only when they are next bound by getChildView.
	 */
	public void setIsCheckMap(HashMap<CheckPeople, Boolean> isCheckMap) {
		this.isCheckMap = isCheckMap;
	}
	BitmapUtils bu;
	public Check_people_SortGroupAdapter(Context context, List<String> list,
			List<List<CheckPeople>> childidlist) {
		this.context = context;
		this.list = list;
		this.childlist = childidlist;
		bu=new BitmapUtils(context);
	}

	public Check_people_SortGroupAdapter(Context context, List<String> grouplist,
			List<List<CheckPeople>> cplls,String tag) {
		this.context = context;
		this.list = grouplist;
		this.childlist = cplls;
		this.tag = tag;
		bu=new BitmapUtils(context);
	}
	
	public Check_people_SortGroupAdapter(Context context, List<String> grouplist, List<List<CheckPeople>> cplls,String tag,List<CheckPeople> cps) {
		this.context = context;
		this.list = grouplist;
		this.childlist = cplls;
		this.tag = tag;
		this.cpIntent=cps;
		 bu=new BitmapUtils(context);
		 // pre-check the people that were passed in as already selected
		 if(childlist!=null&&childlist.size()>0&&cpIntent!=null&&cpIntent.size()>0){
		 // Compares every child of every group against every passed person by id. For example, two
		 // groups of three people and two passed people give 2×3×2 = 12 comparisons.
		 for(int i=0;i<childlist.size();i++){
			 System.out.println("--ds--ds--"+i);
         		for (int j=0;j<childlist.get(i).size();j++) {
         			System.out.println("--ds-"+j+"--ds--"+i);
         			for(int j2=0;j2<cpIntent.size();j2++){
         				System.out.println(j2+"---"+j+"----"+i);
         				if(childlist.get(i).get(j).getId().equals(cpIntent.get(j2).getId())){
				         	 isCheckMap.put(childlist.get(i).get(j), true);
				         	System.out.println(childlist.get(i).get(j).getId()+"-------");
         				}
         			}
				}
         		System.out.println(cpIntent.size()-1+"-------"+i);
			}		 
      }
	}

	@Override
	public int getGroupCount() {
		// A null label list yields zero groups, so nothing else is asked for.
		return list != null ? list.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (childlist == null || childlist.size() == 0)
			return 0;
		if (childlist.get(groupPosition) == null
				|| childlist.get(groupPosition).size() == 0)
			return 0;
		else
			return childlist.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childlist.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.address_main_groupitem, null);
			holder.rel_group = (RelativeLayout) convertView.findViewById(R.id.rel_group);
			holder.img_boult = (ImageView) convertView.findViewById(R.id.img_boult);
			holder.txt_postion = (TextView) convertView.findViewById(R.id.txt_postion);
			holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_postion.setText(list.get(groupPosition).toString());
		// Shows the group's size followed by the 人 suffix, for example "3人" for three people.
		holder.txt_num.setText(childlist.get(groupPosition).size()+"人");
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout
					.inflate(context, R.layout.check_people_item, null);
			holder = new ViewHolder();
			holder.check_ll=(LinearLayout) convertView.findViewById(R.id.check_ll);
			holder.check=(CheckBox)convertView.findViewById(R.id.check);
			holder.circularImage = (CircularImage) convertView.findViewById(R.id.img_head);
			holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_Position=(TextView) convertView.findViewById(R.id.txt_Position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name, position text and avatar are bound only for a non-null entry.
		if (childlist.get(groupPosition).get(childPosition) != null) {
			holder.txt_name.setText(childlist.get(groupPosition).get(childPosition).getNickname());
			System.out.println("fp:"+groupPosition+" cp:"+childPosition	+" "+childlist.get(groupPosition).get(childPosition).getNickname());
			holder.txt_Position.setText(childlist.get(groupPosition).get(childPosition).getPosition_cn());
			// BitmapUtils loads the avatar from the address returned by getAvatar into the
			// circular image.
			bu.display(holder.circularImage, childlist.get(groupPosition).get(childPosition).getAvatar());
			System.out.println("图片===="+childlist.get(groupPosition).get(childPosition).getAvatar());
		}
		// A final local lets the anonymous listeners reach the box.
		final CheckBox ch = holder.check;
		holder.check_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the box also runs the change listener attached below, so that listener
				// and this handler apply the same update to the map.
				ch.setChecked(!ch.isChecked());
				// these tags allow only a single selection
				if ("RELAT_CHECK_PEOPLE".equals(tag)||"MY_MESSAGE".equals(tag)||"PRINCIPAL_PEOPLE".equals(tag)||"MY_CLIENT".equals(tag)) {
					if (ch.isChecked()) {
						// Clearing first keeps at most one entry, which gives single selection.
						isCheckMap.clear();
						isCheckMap.put(
								childlist.get(groupPosition).get(
										childPosition), true);
					} else {
						isCheckMap.remove(childlist.get(groupPosition).get(
								childPosition));
					}
				}
				else{
					if (ch.isChecked()) {
						isCheckMap.put(
								childlist.get(groupPosition).get(
										childPosition), true);
					} else {
						isCheckMap.remove(childlist.get(groupPosition).get(
								childPosition));
					}
				}
				notifyDataSetChanged();
			}
		});
		
		// This listener is attached before the setChecked calls below. So when a recycled row's
		// box changes state during binding, the listener runs, and its notifyDataSetChanged asks
		// for another redraw.
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A null tag, as left by the three-argument constructor, selects the multi-select
				// branch, as in the row click.
				if ("RELAT_CHECK_PEOPLE".equals(tag)||"MY_MESSAGE".equals(tag)||"PRINCIPAL_PEOPLE".equals(tag)||"MY_CLIENT".equals(tag)) {
					if (isChecked) {
						isCheckMap.clear();
						isCheckMap.put(
								childlist.get(groupPosition).get(
										childPosition), true);
					} else {
						isCheckMap.remove(childlist.get(groupPosition).get(
								childPosition));
					}
				}
				else{
					if (isChecked) {
						
						isCheckMap.put(
								childlist.get(groupPosition).get(
										childPosition), true);
					} else {
						isCheckMap.remove(childlist.get(groupPosition).get(
								childPosition));
					}
				}
				notifyDataSetChanged();
			}
		});
		
		holder.check.setTag((String) childlist.get(groupPosition)
				.get(childPosition).getId());

		// The box's state comes from the map, not from the recycled view's previous state.
		if (isCheckMap != null
				&& isCheckMap
				.containsKey(childlist.get(groupPosition)
						.get(childPosition))) {
			holder.check.setChecked(true);
		} else {
			holder.check.setChecked(false);
		}
		// Each passed person ticks its matching row once and is then dropped from cpIntent. For
		// example, with [A, B], binding A ticks it and leaves [B]. Later rebinds of A depend only
		// on the map, which the constructor or the change listener has already filled.
		if(cpIntent!=null&&cpIntent.size()>0){
			for(int i=0;i<cpIntent.size();i++){
				if(cpIntent.get(i).getId().equals(childlist.get(groupPosition).get(childPosition).getId())){
					holder.check.setChecked(true);
					cpIntent.remove(i);
					break;
				}
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One holder class serves both row kinds: group rows fill the last four fields and child rows
	 * fill the first five.
	 */
	public class ViewHolder {
		 LinearLayout check_ll;
		 private CheckBox check;
		 private CircularImage circularImage;
		 private TextView txt_name;
		 private TextView txt_Position;
		 private RelativeLayout rel_group;
		 private ImageView img_boult;
		 private TextView txt_postion;
		 private TextView txt_num;
	}
	
}
