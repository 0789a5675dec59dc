/*
 * Shows department names as rows whose radio button reflects a selection flag kept in a static map
 * keyed by row position. Callers must supply that map through setIsSelected, with an entry for
 * every position, before rows are drawn. The map is shared by every instance of this class, so two
 * lists using it at once see the same flags.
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
import com.teldelio.gtds.bean.MettingDepartment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MettingDepartmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * The one-argument constructor keeps this empty list, so such an adapter reports zero rows.
     */
    List<MettingDepartment> departments = new ArrayList<MettingDepartment>();
    public static HashMap<Integer, Boolean> isSelected;

    public MettingDepartmentAdapter(Context ctx) {
        context = ctx;

    }

    public MettingDepartmentAdapter(Context context, List<MettingDepartment> ac) {
        super();
        this.context = context;
        departments = ac;
    }

    @Override
    public int getCount() {

        return departments.size();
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
        // The radio button is made non-focusable so that taps and focus go to the list row, not
        // the button.
        holder.rb_state.setFocusable(false);
        holder.text.setText(departments.get(position).getName().trim());
        // The flag is unboxed to boolean, so a missing key or a null map stops binding with an
        // exception.
        holder.rb_state.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public static class ViewHolder {
        public RadioButton rb_state;
        TextView text;
    }

    /**
     * Returns the very map the caller set, so changing its entries and then calling
     * notifyDataSetChanged updates the checks.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MettingDepartmentAdapter.isSelected = isSelected;
    }

}
