/*
 * Header of the notice detail screen. initView inflates mission_header, hides its image and keeps
 * the title, author, content, terminal and time views. refreshView then fills those views from the
 * Article held by BaseView. initView must run before refreshView, because it creates the
 * BitmapUtils and finds the views that refreshView writes to.
 */
package com.teldelio.gtds.activity.notice.subview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;

/**
 *  详情界面头条区域视图
 */
public class DetilsHeaderView extends BaseView<Article> {


    private CircularImage civ_header;
    private TextView tv_leader;
    BitmapUtils bu;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_terminal;
    private TextView tv_content;
    ImageView iv_terminal;

    public DetilsHeaderView() {

    }

    public DetilsHeaderView(Context context, String string) {
        this.context = context;
        this.tag = string;
    }

    String tag = "";
    Context context;


    @Override
    public View initView() {
        bu=new BitmapUtils(UIUtils.getContext());
        // Inflated with the context from UIUtils, not the context passed to the constructor.
        View view = LinearLayout.inflate(UIUtils.getContext(), R.layout.mission_header, null);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_img.setVisibility(View.GONE);
        iv_terminal = (ImageView) view.findViewById(R.id.iv_terminal);
        civ_header = (CircularImage) view.findViewById(R.id.civ_header);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_leader = (TextView) view.findViewById(R.id.tv_leader);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_terminal = (TextView) view.findViewById(R.id.tv_terminal);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        return view;
    }

    /**
     * Public, so code outside this class can reach the content container.
     */
    public LinearLayout ll_content;

    @Override
    public void refreshView() {
        super.refreshView();
        if (getData() != null) {
            bu.display(civ_header,getData().getAvatar());
            tv_title.setText(getData().getTitle());

            // Author and add time share one line, split by three spaces.
            tv_leader.setText("发布人：" + getData().getAuthor_cn() + "   " + getData().getAddtime());
            tv_content.setText(getData().getContent());
            // With no is_mobile value, the terminal text and icon keep whatever the layout shows.
            if (getData().getIs_mobile()!=null) {
                // Only "1" counts as mobile; every other non-null value is shown as PC.
                if (getData().getIs_mobile().equals("1")) {
                    tv_terminal.setText("此公告发布于手机端");
                    iv_terminal.setImageResource(R.drawable.detils_mobile);
                }else {
                    tv_terminal.setText("此公告发布于PC端");
                    iv_terminal.setImageResource(R.drawable.detils_pc);
                }
            }




        }
    }
}
