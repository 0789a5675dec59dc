/*
 * Feeds an expandable list in which group i is entry i of addressClasses and its children are the
 * people in entry i of peopleGroups, so the two lists must line up by index. Group rows show a
 * department name and a head count. Child rows show the avatar, nickname, department and
 * signature, with four tap targets: a detail screen, a phone call, a text message and a private
 * chat through RongIM. The adapter stores references to the caller's lists and reads them on every
 * call.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.address.FriendDetailsActivity;
import com.teldelio.gtds.bean.AddressClass;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.tool.FrontViewToMove;

import io.rong.imkit.RongIM;

import java.util.List;

// 通讯录适配器
public class AddressMainAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<AddressClass> addressClasses;
    private List<List<AddressPeople>> peopleGroups;
    /**
     * Kept only so it can be passed to FrontViewToMove along with each child row's lin_cehua
     * layout.
     */
    private ListView list;
    /**
     * Created once in the constructor and reused to load each child's avatar from the value
     * returned by getAvatar().
     */
    private BitmapUtils bitmapUtils;

    public AddressMainAdapter(Context context, List<AddressClass> addressClasses, List<List<AddressPeople>> peopleGroups, ListView list) {
        this.context = context;
        this.addressClasses = addressClasses;
        this.peopleGroups = peopleGroups;
        this.list = list;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes both lists directly, so a position outside either list throws
        // IndexOutOfBoundsException.
        return peopleGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the position inside its group is returned, so ids repeat across groups;
        // hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no holder is stored
        // as a tag. Each call builds new listeners bound to the final groupPosition and
        // childPosition.
        ViewHolder holder = new ViewHolder();
        convertView = LinearLayout.inflate(context, R.layout.address_main_childitem, null);
        holder.img_child = (CircularImage) convertView.findViewById(R.id.img_child);
        holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        holder.txt_post = (TextView) convertView.findViewById(R.id.txt_post);
        holder.txt_descrip = (TextView) convertView.findViewById(R.id.txt_descrip);
        holder.img_phone = (ImageView) convertView.findViewById(R.id.img_phone);
        holder.img_eamil = (ImageView) convertView.findViewById(R.id.img_eamil);
        holder.img_detail = (ImageView) convertView.findViewById(R.id.img_detail);
        holder.lin_cehua = (LinearLayout) convertView.findViewById(R.id.lin_cehua);

        // getSignature() must not return null, or equals throws. An empty signature shows a fixed
        // placeholder sentence instead.
        if (peopleGroups.get(groupPosition).get(childPosition).getSignature().equals("")) {
            holder.txt_descrip.setText("当我第一次知道要签名的时候，其实我是拒绝的");
        } else {
            holder.txt_descrip.setText(peopleGroups.get(groupPosition).get(childPosition).getSignature());
        }

        holder.txt_name.setText(peopleGroups.get(groupPosition).get(childPosition).getNickname());
        holder.txt_post.setText(peopleGroups.get(groupPosition).get(childPosition).getDept_cn());

        bitmapUtils.display(holder.img_child, peopleGroups.get(groupPosition).get(childPosition).getAvatar());
        // The FrontViewToMove instance is not stored; it only receives this row's lin_cehua and
        // the list.
        new FrontViewToMove(holder.lin_cehua, list);

        // Opens FriendDetailsActivity with the person's id under "id" and the string "yes" under
        // "bool".
        holder.lin_cehua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, FriendDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", peopleGroups.get(groupPosition).get(childPosition).getId());
                System.out.println("groupposition:" + groupPosition + "    childPosition:" + childPosition);
                bundle.putString("bool", "yes");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The username is used as the phone number. Android needs the CALL_PHONE permission before
        // it runs ACTION_CALL.
        holder.img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + peopleGroups.get(groupPosition).get(childPosition).getUsername()));
                context.startActivity(intent);
            }
        });

        // ACTION_SENDTO with an smsto: URI opens a message addressed to the username.
        holder.img_eamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:" + peopleGroups.get(groupPosition).get(childPosition).getUsername()));
                context.startActivity(intent);
            }
        });

        holder.img_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If RongIM has no instance, the tap does nothing. The id becomes the chat target
                // and the nickname its title.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(context, peopleGroups.get(groupPosition).get(childPosition).getId(), peopleGroups.get(groupPosition).get(childPosition).getNickname());
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when peopleGroups is null or the group's inner list is null or empty. A
        // position past the end of peopleGroups still throws.
        if (peopleGroups != null && peopleGroups.get(groupPosition) != null && peopleGroups.get(groupPosition).size() != 0) {
            return peopleGroups.get(groupPosition).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The group count follows addressClasses only, so peopleGroups needs at least as many
        // entries. For example, with 3 classes and 2 people lists, getGroupView fails at position
        // 2.
        if (addressClasses != null && addressClasses.size() != 0) {
            return addressClasses.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Unlike child rows, group rows are reused through the holder kept in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.address_main_groupitem, null);
            holder.rel_group = (RelativeLayout) convertView.findViewById(R.id.rel_group);
            holder.img_boult = (ImageView) convertView.findViewById(R.id.img_boult);
            holder.txt_postion = (TextView) convertView.findViewById(R.id.txt_postion);
            holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
            convertView.setTag(holder);
        } else {
            holder = (AddressMainAdapter.ViewHolder) convertView.getTag();
        }

        holder.txt_postion.setText(addressClasses.get(groupPosition).getDepartment_name());
        // For a group of 5 people this shows "5人". Unlike getChildrenCount, this line throws if
        // the inner list is null.
        holder.txt_num.setText(peopleGroups.get(groupPosition).size() + "人");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder class serves both row kinds. Group rows fill rel_group, img_boult, txt_postion
     * and txt_num, and child rows use the remaining fields.
     */
    public class ViewHolder {
        private CircularImage img_child;
        private ImageView img_eamil, img_phone, img_detail, img_boult;
        private TextView txt_name, txt_post, txt_descrip, txt_postion, txt_num;
        private RelativeLayout rel_group;
        private LinearLayout lin_cehua;
    }
}
