/*
 * Shows meeting status names as rows whose radio button reflects a flag from a static
 * position-keyed map, with the same contract as the department list. setIsSelected must supply an
 * entry for every position before binding, and every instance reads the same map.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.MettingState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MettingStateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays empty when the one-argument constructor is used, so getCount returns 0.
     */
    List<MettingState> states = new ArrayList<MettingState>();
    public static HashMap<Integer, Boolean> isSelected;


    public MettingStateAdapter(Context ctx) {
        context = ctx;

    }

    public MettingStateAdapter(Context context, List<MettingState> ac) {
        super();
        this.context = context;
        states = ac;
    }

    @Override
    public int getCount() {

        return states.size();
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
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.report_select_item, null);
            holder.rb_state = (RadioButton) convertView
                    .findViewById(R.id.radiobutton);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The button is kept non-focusable so row taps reach the list rather than the button.
        holder.rb_state.setFocusable(false);
        holder.text.setText(states.get(position).getStatus_cn().trim());
        // A missing entry for this position, or a map that was never set, throws during unboxing.
        holder.rb_state.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public static class ViewHolder {
        public RadioButton rb_state;
        TextView text;
    }

    /**
     * Callers toggle entries in this shared map and then refresh the adapter to move the checks.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MettingStateAdapter.isSelected = isSelected;
    }

}
