/*
 * Shows a client's contact plans in an expandable list whose groups are status headings and whose
 * children are plan records, and lets a user finish or delete a plan after a yes/no dialog. Each
 * child row's two buttons call getdatas with an action path and the plan id. On a successful
 * reply, the handler moves or removes the record in alllist, rewrites the three headings in
 * grouplist with the new counts and calls notifyDataSetChanged. The code assumes group 0 holds
 * finished plans, group 1 in-progress ones and group 2 overdue ones, and that grouplist and
 * alllist line up index by index.
 */
package com.teldelio.gtds.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientRecord;
import com.teldelio.gtds.bean.ContacPlanCount;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户项目查看
 */
public class ClientProjectAdapter extends BaseExpandableListAdapter {
    private String client_id;
    private String result;
    /**
     * One inner list per group, indexed like grouplist; the constructor replaces this default with
     * the caller's list, so removals and moves made here change the caller's list too.
     */
    private List<List<ClientRecord>> alllist = new ArrayList<List<ClientRecord>>();
    private List<String> grouplist = new ArrayList<String>();
    private ClientgetProtocol protocol = new ClientgetProtocol();
    private Context context;
    ContacPlanCount contactPlanCount;
    private String id, people_id, remark_id, time_id;

    public ClientProjectAdapter(Context context,
                                List<List<ClientRecord>> alllist, List<String> grouplist,
                                String client_id, ContacPlanCount contactPlanCount) {
        super();
        this.context = context;
        this.alllist = alllist;
        this.grouplist = grouplist;
        this.client_id = client_id;
        this.contactPlanCount = contactPlanCount;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.client_project_child, null);
            holder.txt_context = (TextView) convertView
                    .findViewById(R.id.txt_context);
            holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
            holder.img_dui = (ImageView) convertView.findViewById(R.id.img_dui);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Builds one sentence from the record: the author, the formatted contact time, then the
        // contact type and the contact person, joined by the Chinese words for "on" and "contact".
        holder.txt_context.setText(alllist.get(groupPosition)
                .get(childPosition).getAuthor_cn() + "于" + StringUtils.getDateToString(alllist.get(groupPosition)
                .get(childPosition).getContact_time(), "2") + alllist.get(groupPosition)
                .get(childPosition).getType_cn() + "联系" + alllist.get(groupPosition)
                .get(childPosition).getContact_cn());
        //已完成的计划隐藏完成按钮
        if (groupPosition == 0) {
            holder.img_dui.setVisibility(View.GONE);
        } else {
            holder.img_dui.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, replacing the one from the row's earlier
        // position, so it captures the groupPosition and childPosition of the current bind.
        holder.img_dui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context).setMessage("确定要完成计划吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only the positive button sends a request, and the plan id is
                                // read from alllist when the user confirms, not when the row was
                                // drawn.
                                getdatas("Client/finishPlan", alllist.get(groupPosition).get(childPosition).getId(), groupPosition, childPosition);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new AlertDialog.Builder(context).setMessage("确定要删除吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                getdatas("Client/delPlan", alllist.get(groupPosition).get(childPosition).getId(), groupPosition, childPosition);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null inner list counts as an empty group instead of failing.
        return alllist.get(groupPosition) == null ? 0 : alllist.get(
                groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return null;
    }

    @Override
    public int getGroupCount() {

        // The group count follows grouplist, so alllist needs at least as many inner lists for
        // getChildrenCount and getChildView to work.
        return grouplist.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.client_project_group, null);
            holder.txt_status = (TextView) convertView
                    .findViewById(R.id.txt_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows the heading label, which after any change has the form status(count), for example
        // 已完成(3).
        holder.txt_status.setText(grouplist.get(groupPosition));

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

    private void getdatas(final String action, String id,
                          final int group, final int child) {
        RequestParams params = new RequestParams();
        // Both branches add the same "r" value; any other action string sends no "r" parameter.
        if (action.equals("Client/delPlan")) {
            params.addBodyParameter("r", action);
        } else if (action.equals("Client/finishPlan")) {
            params.addBodyParameter("r", action);
        }
        params.addBodyParameter("clientid", client_id);
        params.addBodyParameter("id", id);
        System.out.println("id++++++++++++" + id);
        new HttpHelper(params, context) {
            @Override
            protected void setData(String str) {
                // CreateNewClient reduces the reply to a status string; only "1" counts as
                // success, and any other value leaves both lists untouched.
                result = protocol.CreateNewClient(str);
                if (action.equals("Client/delPlan")) {

                    if (result.equals("1")) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
                                .show();
                        // remove(child) shifts the later children of that group up by one, so
                        // every heading is rebuilt from the new sizes; for example, deleting from
                        // an overdue group of 4 gives 已超期(3).
                        alllist.get(group).remove(child);
                        grouplist.set(0, "已完成(" + alllist.get(0).size() + ")");
                        grouplist.set(1, "正在进行中(" + alllist.get(1).size() + ")");
                        grouplist.set(2, "已超期(" + alllist.get(2).size() + ")");
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (action.equals("Client/finishPlan")) {
                    if (result.equals("1")) {
                        Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                        // The record is appended to group 0 before it is removed, because
                        // remove(child) would shift the index. For example, finishing child 1 of
                        // an in-progress group of 3 moves that record to the end of the finished
                        // group and leaves 正在进行中(2).
                        alllist.get(0).add(alllist.get(group).get(child));
                        alllist.get(group).remove(child);
                        grouplist.set(0, "已完成(" + alllist.get(0).size() + ")");
                        grouplist.set(1, "正在进行中(" + alllist.get(1).size() + ")");
                        grouplist.set(2, "已超期(" + alllist.get(2).size() + ")");
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };
    }

    /**
     * Caches the views found when a row is inflated; child rows use txt_context and the two
     * buttons, and group rows use only txt_status.
     */
    public class ViewHolder {
        private ImageView img_del;
        private TextView txt_context, txt_status;
        private ImageView img_dui;
    }
}
