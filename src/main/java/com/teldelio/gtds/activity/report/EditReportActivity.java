/*
 * Lets the user edit an existing report: it loads the report by id, shows its reviewer, copy
 * recipients, deadline and one text field per label, then posts the edited fields back. Control
 * runs from init, which reads the "id" and "title" extras, to initData and getDetails, whose
 * asynchronous callback fills the views and seeds the shared recipient lists. Picking people goes
 * through CheckPeopleActivity, and onActivityResult replaces either the copy list (result 200) or
 * the reviewer (result 300). Saving reads those fields when the save button is tapped, so the
 * report must have loaded before getSavaReport runs.
 */
package com.teldelio.gtds.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.PanterAdapter;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.Myreportinfo;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ReportProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EditReportActivity extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout linear_back, lin1, lin2, linear_view, lin_detea;
    private TextView textview, txt_button, txt_report, tv_report, add_txt_name, txt_Reviewers, txt_report_mores, txt_copy_rews, time, txt_dianji;
    private ImageView img_view, img_add2;
    private RelativeLayout rel_report;
    private HorizontalListView list_panter;
    private PanterAdapter adapter;
    private ReportProtocol protocol = new ReportProtocol();
    private EditText edt_content;
    /**
     * receiverId is the comma-joined list of copy-recipient ids sent on save, and check_people_id
     * is the single reviewer id; titles stays "" unless the title extra contains "(".
     */
    private String type, receiverId = "", check_people = "", check_people_id = "", id, title, data = "", titles = "", qufen, str;
    private CircularImage img_people1;
    private View view;
    private Myreportinfo myreport;
    /**
     * Holds the text of every content row, in row order, rebuilt on each save tap.
     */
    JSONArray array;
    /**
     * list_check is the copy-recipient list that receiverId is built from, and people2 is the list
     * handed to the picker as its current selection.
     */
    List<CheckPeople> list_check = new ArrayList<CheckPeople>();
    List<String> list = new ArrayList<String>();
    List<CheckPeople> people2 = new ArrayList<CheckPeople>();


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.edit_report);
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        linear_back.setVisibility(View.VISIBLE);
        linear_back.setOnClickListener(this);
        img_view = (ImageView) findViewById(R.id.img_view);
        img_view.setVisibility(View.VISIBLE);
        rel_report = (RelativeLayout) findViewById(R.id.rel_report);
        rel_report.setVisibility(View.VISIBLE);
        textview = (TextView) findViewById(R.id.textview);
        txt_button = (TextView) findViewById(R.id.txt_button);
        txt_button.setOnClickListener(this);
        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        lin2 = (LinearLayout) findViewById(R.id.lin2);
        img_add2 = (ImageView) findViewById(R.id.img_add2);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_report.setText("审阅人:");
        txt_report = (TextView) findViewById(R.id.txt_report);
        img_people1 = (CircularImage) findViewById(R.id.img_people1);
        lin2 = (LinearLayout) findViewById(R.id.lin2);
        img_add2.setOnClickListener(this);
        list_panter = (HorizontalListView) findViewById(R.id.list_panter);
        list_panter.setOnItemClickListener(this);
        txt_dianji = (TextView) findViewById(R.id.txt_dianji);
        time = (TextView) findViewById(R.id.time);
        // A title of exactly "edit" gets the fixed edit header; any other title shows only the
        // part before its first "(", so "Weekly(3)" becomes "Weekly" and a title without "("
        // leaves the header empty.
        if (title.equals("edit")) {
            textview.setText("编辑汇报");
        } else {
            if (title.contains("(")) {
                titles = title.substring(0, title.indexOf("("));
            }
            textview.setText(titles);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getDetails();
    }

    /**
     * Sends r=Report/edit with the id; the response arrives later in setData, so nothing here can
     * rely on myreport straight after the call.
     */
    private void getDetails() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Report/edit");
        params.addBodyParameter("id", id);
        new HttpHelper(params, this) {
            @Override
            protected void setData(String json) {
                myreport = protocol.EditMyReportDetails(json);
                if (myreport != null) {
                    // Keeps the reviewer id so the save can resend it unchanged unless a 300
                    // result replaces it.
                    check_people_id = myreport.getExamine();
                    txt_report.setText(myreport.getExamine_cn());
                    BitmapUtils bitmapUtils1 = new BitmapUtils(EditReportActivity.this);
                    bitmapUtils1.display(img_people1, myreport.getExamine_avatar());
                    if (myreport.getType().equals("2")) {

                    }
                    adapter = new PanterAdapter(EditReportActivity.this, myreport.getCopy_arr());
                    list_panter.setAdapter(adapter);
                    // The server's copy string is only a placeholder; the save tap rebuilds
                    // receiverId from list_check.
                    receiverId = myreport.getCopy();
                    time.setText(myreport.getDeadline());
                    people2 = myreport.getCopy_arr();
                    list_check = myreport.getCopy_arr();
                    list_panter.setOnItemClickListener(EditReportActivity.this);
                    // Inflates one row per label, so the number of rows in linear_view equals the
                    // label count, and the save tap relies on this.
                    for (int i = 0; i < myreport.getLable_list().size(); i++) {
                        View view = LinearLayout.inflate(EditReportActivity.this, R.layout.view, null);
                        edt_content = (EditText) view.findViewById(R.id.edt_content);
                        txt_report_mores = (TextView) view.findViewById(R.id.txt_report_mores);
                        txt_report_mores.setText(myreport.getLable_list().get(i));
                        // Only the first word entry is tested for null or the text "null"; when it
                        // passes, row i takes word i, otherwise the row starts blank.
                        if (myreport.getWord_list().get(0) != null && !myreport.getWord_list().get(0).equals("null")) {
                            edt_content.setText(myreport.getWord_list().get(i));
                        } else {
                            edt_content.setText("");
                        }
                        linear_view.addView(view);
                    }
                } else {
                    UIUtils.showToastSafe("废数据");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_button:
                array = new JSONArray();
                int tag = 0;
                // 拿到运行铺设过的布局
                for (int i = 0; i < linear_view.getChildCount(); i++) {
                    EditText edt = (EditText) linear_view.getChildAt(i).findViewById(R.id.edt_content);
                    if ("".equals(edt.getText().toString())) {
                        Toast.makeText(this, "请将汇报内容填写完整", Toast.LENGTH_SHORT).show();
                        continue;
                    } else {
                        tag++;
                        array.put(edt.getText().toString());
                    }
                }
                // The save goes ahead only when every row is filled; with zero rows tag is 0 and
                // equals the count, so an empty content array is sent.
                if (tag == linear_view.getChildCount()) {
                    receiverId = "";
                    for (int i = 0; i < list_check.size(); i++) {
                        // Each id is followed by a comma, so ids 5 and 9 give "5,9," including the
                        // trailing comma.
                        receiverId = receiverId + list_check.get(i).getId() + ",";
                    }
                    System.out.println(receiverId + "------------------");
                    getSavaReport();
                }
                break;
            case R.id.img_add2:
                // Opens the picker with the current copy list under "cp"; the reply comes back
                // through onActivityResult with result code 200 or 300.
                Intent intent = new Intent(this, CheckPeopleActivity.class);
                intent.putExtra("tag", "RELAT_COPY_PEOPLE");
                Bundle mBundle1 = new Bundle();
                mBundle1.putSerializable("cp", (Serializable) people2);
                intent.putExtras(mBundle1);
                startActivityForResult(intent, 1);
                break;
            case R.id.linear_back:
                finish();
                break;
        }
    }

    /**
     * 编辑汇报保存请求
     */
    private void getSavaReport() {
        JSONArray jarray = null;
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Report/update");
        params.addBodyParameter("id", id);
        // The labels are resent from the loaded report rather than from the rows, so their order
        // matches the content array.
        jarray = new JSONArray(myreport.getLable_list());
        params.addBodyParameter("report[label]", jarray.toString());
        params.addBodyParameter("report[content]", array.toString());
        params.addBodyParameter("report[examine]", check_people_id);
        params.addBodyParameter("report[copy]", receiverId);
        new HttpHelper(params, this) {
            @Override
            protected void setData(String json) {
                str = protocol.CreateNewReport(json);
                // "1" shows success and closes the screen, "0" shows failure and stays, and any
                // other reply does nothing; the message wording depends on whether the title extra
                // was "edit".
                if (str.equals("1")) {
                    if (title.equals("edit")) {
                        Toast.makeText(EditReportActivity.this, "汇报修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditReportActivity.this, "汇报添加成功", Toast.LENGTH_SHORT).show();
                    }
                    EditReportActivity.this.finish();
                } else if (str.equals("0")) {
                    System.out.println("88888888");
                    if (title.equals("edit")) {
                        Toast.makeText(EditReportActivity.this, "汇报修改失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditReportActivity.this, "汇报添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning without a result (e.g. back pressed) delivers no extras
        if (data == null || data.getExtras() == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The id and message extras are read but no branch below uses them.
        List<CheckPeople> cp = (List<CheckPeople>) data.getExtras().getSerializable("cp");
        String id = data.getStringExtra("id");
        String message = data.getStringExtra("message");
        switch (resultCode) {
            case 200:
                // Result 200 replaces the copy recipients wholesale and rebuilds the adapter on
                // the new list, so later taps in onItemClick remove from this same list.
                list_check = cp;
                people2 = cp;
                adapter = new PanterAdapter(EditReportActivity.this, list_check);
                list_panter.setAdapter(adapter);
                list_panter.setOnItemClickListener(this);
                break;
            case 300:
                people2 = cp;
                check_people = "";
                check_people_id = "";
                // Only one reviewer is kept: each pass overwrites the id and name and reloads the
                // avatar, so with several entries the last one wins, and an empty list leaves the
                // id "" and the label blank.
                for (int j = 0; j < cp.size(); j++) {
                    check_people_id = cp.get(j).getId();
                    check_people = cp.get(j).getNickname();
                    String str = cp.get(j).getAvatar();
                    BitmapUtils bitmapUtils = new BitmapUtils(EditReportActivity.this);
                    bitmapUtils.display(img_people1, str);
                }
                txt_report.setText(check_people);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the tapped recipient so that the next save leaves its id out of receiverId; the
        // size check skips removal when the list is empty.
        if (list_check.size()>0) {
            list_check.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
