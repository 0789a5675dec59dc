/*
 * Binds one ranking entry per row through CommonAdapter's convert method: the nickname, a score
 * whose unit depends on rank_class, the avatar and the rank number. Ranks 1 to 3 get medal-style
 * drawables and white text, ranks 4 and 5 get orange text, and other ranks stay black. When tag is
 * "2", the item's place in the list, not its rank number, decides a second styling pass that can
 * override the first.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.HomePageBean;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

public class MainRightAdapter extends CommonAdapter<HomePageBean> {
    private List<HomePageBean> homePages;
    private String tag;
    private BitmapUtils bitmapUtils;
    private Context context;
    int rank_class;

    public MainRightAdapter(Context context, List<HomePageBean> ac,
                            int layoutId, String tag, int rank_class) {
        super(context, ac, layoutId);
        this.context = context;
        // The list is kept so convert can find an item's position with indexOf when tag is "2".
        this.homePages = ac;
        this.tag = tag;
        this.rank_class = rank_class;
    }


    @Override
    public void convert(ViewHolder holder, HomePageBean t) {
        bitmapUtils = new BitmapUtils(context);

        holder.setText(R.id.txt_name, t.getNickname());
        // rank_class picks the unit: 1 for hours, 4 for customers, and any other value for points.
        // For example, num 12 with rank_class 4 shows 12个客户.
        switch (rank_class) {
            case 1: //时间
                holder.setText(R.id.txt_poi, t.getNum() + "小时");
                break;
            case 4: //个数
                holder.setText(R.id.txt_poi, t.getNum() + "个客户");
                break;

            default: //积分
                holder.setText(R.id.txt_poi, t.getNum() + "分");
                break;
        }
        bitmapUtils.display(holder.getView(R.id.imageView1),
                t.getAvatar());
        holder.setText(R.id.txt, t.getRank_num());
        // Both side backgrounds, the rank background and the text colour are reset before styling,
        // so a reused row that last showed a top-three item does not keep its medal drawables or
        // white text.
        holder.getView(R.id.img_left).setBackgroundResource(0);
        holder.getView(R.id.img_right).setBackgroundResource(0);
        holder.getView(R.id.txt).setBackgroundResource(0);
        holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.black));
        // The rank is compared as text, so only the exact strings "1" to "5" get styled; every
        // other value keeps the black reset.
        if (t.getRank_num().equals("1")) {
            holder.getView(R.id.img_left).setBackgroundResource(R.drawable.one_left);
            holder.getView(R.id.img_right).setBackgroundResource(R.drawable.one_right);
            holder.getView(R.id.txt).setBackgroundResource(R.drawable.ones);
            holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.white));

        } else if (t.getRank_num().equals("2")) {
            holder.getView(R.id.img_left).setBackgroundResource(R.drawable.two_left);
            holder.getView(R.id.img_right).setBackgroundResource(R.drawable.two_right);
            holder.getView(R.id.txt).setBackgroundResource(R.drawable.twos);
            holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.white));

        } else if (t.getRank_num().equals("3")) {
            holder.getView(R.id.img_left).setBackgroundResource(R.drawable.three_left);
            holder.getView(R.id.img_right).setBackgroundResource(R.drawable.three_right);
            holder.getView(R.id.txt).setBackgroundResource(R.drawable.threes);
            holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.white));

        } else if (t.getRank_num().equals("4")) {
            holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.orange));
        } else if (t.getRank_num().equals("5")) {
            holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.orange));
        }

        if (tag.equals("2")) {
            // indexOf returns the first element equal to t. The first three list positions
            // therefore get the larger text, and from the fourth position on the zhu drawables,
            // imageView2 and gray text replace any rank styling set above.
            if (homePages.indexOf(t) < 3) {
                holder.setTextSize(R.id.txt, context.getResources().getColor(R.color.orange), 20.0F);
            } else {
                holder.getView(R.id.img_left).setBackgroundResource(R.drawable.zhu_left);
                holder.getView(R.id.img_right).setBackgroundResource(R.drawable.zhu_right);
                holder.getView(R.id.imageView2).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.txt, context.getResources().getColor(R.color.gray));
            }
        }
    }

}
