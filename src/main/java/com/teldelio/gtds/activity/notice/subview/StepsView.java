/*
 * Receiver section of the notice detail. initView inflates stepview1, shows the top spacer, hides
 * the bottom spacer, the steps image and the grid, and attaches a MyAdapter to the grid.
 * refreshView writes a title from the subclass and a receiver count from the Article. Subclasses
 * must supply that title through setTextView, which refreshView calls on each refresh.
 */
package com.teldelio.gtds.activity.notice.subview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

/**
 *     线详情流程
 */
public abstract class StepsView extends BaseView<Article> {

    private ImageView iv_steps;
    private GridView gv_gridview;
    private TextView tv_time_title;
    private TextView tv_time_1;
    private TextView tv_time_2;
    private TextView tv_people;
    private LinearLayout ll_content;
    private View view_top_10;
    private View view_bottom_10;

    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.stepview1, null);
        iv_steps = (ImageView) view.findViewById(R.id.iv_steps);
        gv_gridview = (GridView) view.findViewById(R.id.gv_gridview);

        tv_time_title = (TextView) view.findViewById(R.id.tv_time_title);


        tv_time_1 = (TextView) view.findViewById(R.id.tv_time_1);

        tv_time_2 = (TextView) view.findViewById(R.id.tv_time_2);

        tv_people = (TextView) view.findViewById(R.id.tv_people);

        view_top_10 = view.findViewById(R.id.view_top_10);
        // The top spacer is shown and the bottom spacer hidden, which fixes this section's
        // spacing.
        view_top_10.setVisibility(View.VISIBLE);
        view_bottom_10 = view.findViewById(R.id.view_bottom_10);
        view_bottom_10.setVisibility(View.GONE);
        iv_steps.setVisibility(View.GONE);
        // The steps image and the grid stay hidden; refreshView does not show them again.
        gv_gridview.setVisibility(View.GONE);

        adapter = new MyAdapter();

        gv_gridview.setAdapter(adapter);
        return view;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (getData() != null) {

            // The title comes from the subclass, so each detail screen can word it its own way.
            tv_time_title.setText(setTextView());


            if (getData().getListSendee()!=null){
                // The count is the receiver list size, e.g. three receivers give "共3位接收人".
                tv_people.setText("共"+getData().getListSendee().size()+"位接收人");
            }else {
                // A null receiver list is shown as zero receivers.
                tv_people.setText("共0位接收人");
            }

        }
    }

    /**
     * Called by refreshView each time data is shown; its return value becomes the time title text.
     */
    public abstract String setTextView();

    private MyAdapter adapter;

    /**
     * Adapter for the grid; each getView call inflates a new gv_steps row.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return 0;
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
            View view = View.inflate(UIUtils.getContext(), R.layout.gv_steps, null);
            TextView view1 = (TextView) view.findViewById(R.id.tv);


            TextView view2 = (TextView) view.findViewById(R.id.tv_time);
            return view;
        }
    }

}
