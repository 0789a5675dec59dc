/*
 * Lists a client's feedback records, each row showing the author, an avatar loaded through
 * BitmapUtils, a type-and-contact line, the content and its formatted add time. A delete icon on
 * every row opens a yes/no dialog, and confirming calls getdatas with the record id and row
 * position. getdatas posts Client/delFeedBack for this client. When the reply parses to "1", the
 * record is removed from list, which is the same list object the caller passed in, and the view
 * refreshes; otherwise only a failure toast appears.
 */
package com.teldelio.gtds.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientRecord;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.StringUtils;

import java.util.List;

public class ClientRecordAdapter extends BaseAdapter {

    AlertDialog alertDialog;
    View view;
    public Context context;
    private List<ClientRecord> list;
    private ClientgetProtocol protocol = new ClientgetProtocol();
    private String result;
    private BitmapUtils img;
    String client_id;
    String id;
    String newstr;

    public ClientRecordAdapter(Context context, List<ClientRecord> list, String client_id) {
        super();
        this.context = context;
        this.list = list;
        this.client_id = client_id;
        // One BitmapUtils is created per adapter and reused for every row's avatar.
        this.img = new BitmapUtils(context);
    }

    @Override
    public int getCount() {

        return list.size();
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
        // Inflation and view lookups happen only for new rows; reused rows get their holder back
        // from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.client_record_item, null);
            holder.txt_context = (TextView) convertView
                    .findViewById(R.id.txt_context);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_head = (CircularImage) convertView.findViewById(R.id.img_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_name.setText(list.get(position).getAuthor());
        // Joins the contact type and the contact person with the Chinese word for "to".
        holder.txt_info.setText(list.get(position).getType_cn() + "给" + list.get(position).getContact_cn());
        holder.txt_context.setText(list.get(position).getContent());
        holder.txt_time.setText(StringUtils.getDateToString(list.get(position).getAddtime(), "1"));
        img.display(holder.img_head, list.get(position).getAvatar());
        // This field is overwritten on each bind, so it holds the id of the row bound last; the
        // delete handler reads its id from list instead.
        id = list.get(position).getId();
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context).setMessage("确定要删除吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // The id is looked up when the user confirms, from the position
                                // captured when this row was bound.
                                getdatas(list.get(position).getId(), position);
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

    /**
     * Sends the delete action together with the adapter's client_id and the record id; position is
     * carried into the reply handler so the matching row can be removed.
     */
    private void getdatas(String id, final int position) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Client/delFeedBack");

        params.addBodyParameter("clientid", client_id);

        params.addBodyParameter("id", id);

        new HttpHelper(params, context) {

            @Override
            protected void setData(String str) {
                System.out.println(str);
                result = protocol.CreateNewClient(str);
                // Any reply other than "1" keeps the row and only shows the failure toast.
                if (result.equals("1")) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // remove(int) shifts later rows up by one, and notifyDataSetChanged makes the
                    // list rebind them at their new positions.
                    list.remove(position);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    public class ViewHolder {
        private ImageView img_delete;
        private TextView txt_context,
                txt_name,
                txt_info,
                txt_time;
        private CircularImage img_head;
    }


}
