/*
 * Binds each NoticeInfo to a row of a CommonAdapter list. convert fills the title, content,
 * author, avatar, unread dot and time into the views held by the ViewHolder, and avatars load
 * through xUtils BitmapUtils. onDateChange swaps in a new list and redraws.
 */
package com.teldelio.gtds.activity.notice.adapter;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.NoticeInfo;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

public class NoticeAdapter extends CommonAdapter<NoticeInfo> {
    BitmapUtils bu;
    public NoticeAdapter(Context context, List<NoticeInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        // One BitmapUtils per adapter, built from the adapter's context and reused for every row's
        // avatar.
        bu = new BitmapUtils(context);
    }

    @Override
    public void convert(ViewHolder holder, NoticeInfo t) {
        holder.setText(R.id.txt_title,t.getTitle());
        holder.setText(R.id.tv_content,t.getContent());
        holder.setText(R.id.my_role,"发布人:"+t.getAuthor_cn());
        bu.display(holder.getView(R.id.img_head),t.getAvatar());
        // The unread dot shows only when red_point is exactly "1"; any other value hides it.
        holder.getView(R.id.iv_rd2).setVisibility(t.getRed_point().equals("1")?View.VISIBLE:View.GONE);
        holder.getView(R.id.is_extended).setVisibility(View.GONE);
        holder.getView(R.id.mission_state).setVisibility(View.GONE);
        holder.getView(R.id.txt_time_notice).setVisibility(View.VISIBLE);
        // The time line is addtime, then a single space, then the weekday text.
        holder.setText(R.id.txt_time_notice,t.getAddtime()+" "+t.getWeek_cn());
    }
    public void onDateChange(List<NoticeInfo> info){
        // Replaces the list the base adapter reads, then notifies so the list redraws from the new
        // data.
        this.mDatas=info;
        notifyDataSetChanged();
    }
}
