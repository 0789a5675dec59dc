/*
 * Screen for writing a notice, either new or, when the "tag" extra is "1", an edit of the Article
 * passed as "art". init binds the views, and initData fetches the notice categories over HTTP.
 * That callback lays out the category options and, in edit mode, fills the form from the article.
 * The user's choices build up shared fields: class_id for the category, top_id for the pin days
 * and list_check for the recipients, which come back from CheckPeopleActivity and
 * NoticeClassActivity through onActivityResult. Publishing checks the title and content, turns
 * list_check into the comma-joined receiverId, and posts everything to Article/create or
 * Article/updateSave.
 */
package com.teldelio.gtds.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.adapter.PanterAdapter;
import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.NoticeClass;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for every button, and its own item-click listener for the
 * recipient strip, where a tap removes that recipient.
 */
public class CreateNewNoticeActivity extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 顶部的返回箭头
     */
    private LinearLayout linear_back;
    /**
     * 顶部的图标
     */
    private ImageView img_view, img_add2;
    /**
     * 顶部的图标的父类布局
     */
    private RelativeLayout rel_report;
    /**
     * 顶部的文字标题
     */
    private TextView textview;

    /**
     * 栏目
     */
    private TextView txt_column, txt_reviewers;
    /**
     * 栏目布局
     */
    private LinearLayout relat_notice_column;
    /**
     * 公告内容和标题
     */
    private EditText edittext, edt_title;
    /**
     * 发布按钮
     */
    private TextView txt_button;
    /**
     * 收件人列表
     */
    private HorizontalListView list_panter;
    /**
     * 是否置顶
     */
    private CheckBox check;
    /**
     * 公告栏目选项
     */
    private TextView txt_one, txt_week, txt_more, txt_is_no;
    /**
     * 栏目选项布局
     */
    private LinearLayout lin_end;

    /**
     * view is the divider in front of txt_more and is hidden together with it when there are only
     * two categories. view_day is the divider shown with the pin-days row.
     */
    private View view, view_day;
    /**
     * 置顶3日、7日、15日
     */
    private TextView day_one, day_week, day_fifith;
    /**
     * Row holding the 3/7/15 day choices. It is visible only while the pin checkbox is checked.
     */
    private LinearLayout lin_day;
    /**
     * 置顶的时候用的
     */
    private SharedPreferences days;
    /**
     * 置顶
     */
    private String isnum, top_id;
    /**
     * 保存数据的
     */
    private SharedPreferences set;
    /**
     * 编辑文章的时候的的Article Bean 类
     */
    private Article art;
    /**
     * 标识已编辑的时候传过来的 判断是否是编辑文章的
     */
    private String tag;

    /**
     * 已选的接收人，传给选人界面
     */
    List<CheckPeople> people2 = new ArrayList<CheckPeople>();
    /**
     * Parses server replies: CreateNewState gives the submit status and DataState gives the
     * category list.
     */
    private ArticlegetProtocol ap = new ArticlegetProtocol();
    /**
     * Starts empty and is replaced by DataState's result, which the callback treats as possibly
     * null.
     */
    private List<NoticeClass> acss = new ArrayList<NoticeClass>();
    // 接收人的id的的；
    private String receiver = "";
    /**
     * Recipient ids joined with a trailing comma; for example, ids 5 and 9 give "5,9,". loadData
     * rebuilds it from list_check.
     */
    private String receiverId = "";
    /**
     * class_id is sent as "cid". ac holds the status string from the submit reply.
     */
    private String class_id, ac;
    /**
     * Ids of the first three categories, in server order, set in the category callback.
     */
    private String id1, id2, id3;
    // 已选的接收人，发布时取其id
    List<CheckPeople> list_check = new ArrayList<CheckPeople>();
    /**
     * Created only when recipients arrive from the picker or are prefilled in edit mode.
     */
    private PanterAdapter adapter;

    @Override
    protected void init() {
        super.init();
        // The launching intent must carry extras with "tag". Only "1" switches to edit mode and
        // reads the Article.
        tag = getIntent().getExtras().getString("tag");
        if (StringUtils.isEquals(tag, "1")) {
            art = (Article) getIntent().getSerializableExtra("art");
        }
        setContentView(R.layout.create_new_notice);
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        linear_back.setVisibility(View.VISIBLE);
        linear_back.setOnClickListener(this);
        img_view = (ImageView) findViewById(R.id.img_view);
        img_view.setVisibility(View.VISIBLE);
        rel_report = (RelativeLayout) findViewById(R.id.rel_report);
        rel_report.setVisibility(View.VISIBLE);
        textview = (TextView) findViewById(R.id.textview);
        textview.setText("新建公告");
        // ===栏目
        txt_column = (TextView) findViewById(R.id.txt_column);
        txt_reviewers = (TextView) findViewById(R.id.txt_reviewers);
        relat_notice_column = (LinearLayout) findViewById(R.id.relat_notice_column);
        edittext = (EditText) findViewById(R.id.edittext);
        edt_title = (EditText) findViewById(R.id.edt_title);
        txt_button = (TextView) findViewById(R.id.txt_button);
        img_add2 = (ImageView) findViewById(R.id.img_add2);
        list_panter = (HorizontalListView) findViewById(R.id.list_panter);
        check = (CheckBox) findViewById(R.id.check);
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_week = (TextView) findViewById(R.id.txt_week);
        txt_more = (TextView) findViewById(R.id.txt_more);
        lin_end = (LinearLayout) findViewById(R.id.lin_end);
        view = findViewById(R.id.view);
        // Prefs file "day_num": "nums" is read here, while the checkbox handler writes "num" as
        // "1" or "2".
        days = getSharedPreferences("day_num", Context.MODE_PRIVATE);
        isnum = days.getString("nums", "");
        lin_day = (LinearLayout) findViewById(R.id.lin_day);
        day_one = (TextView) findViewById(R.id.day_one);
        day_week = (TextView) findViewById(R.id.day_week);
        day_fifith = (TextView) findViewById(R.id.day_fifith);
        view_day = findViewById(R.id.view_day);
        txt_one.setOnClickListener(this);
        txt_week.setOnClickListener(this);
        txt_more.setOnClickListener(this);
        list_panter.setOnItemClickListener(this);
        img_add2.setOnClickListener(this);
        txt_button.setOnClickListener(CreateNewNoticeActivity.this);
        check.setOnClickListener(this);
        day_one.setOnClickListener(this);
        day_week.setOnClickListener(this);
        day_fifith.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The form is prefilled in the category callback, not here, so edit-mode fields appear
        // only after that reply.
        getArticleCategory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_back:
                finish();
                break;
            // 是否置顶
            case R.id.check:
                // Checking the box reveals the day choices. The value sent on submit comes from
                // check.isChecked(), not from the prefs written here.
                if (check.isChecked()) {
                    days.edit().putString("num", "1").commit();
                    lin_day.setVisibility(View.VISIBLE);
                    view_day.setVisibility(View.VISIBLE);
                } else {
                    days.edit().putString("num", "2").commit();
                    lin_day.setVisibility(View.GONE);
                    view_day.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_one:
                // Picking the first option sets class_id to id1. txt_more is greyed only when it
                // is itself a category option, which happens with exactly three categories.
                class_id = id1;
                txt_one.setTextColor(getResources().getColor(R.color.blue_color));
                txt_week.setTextColor(getResources().getColor(R.color.adress_gray));
                if (acss.size() == 3) {
                    txt_more.setTextColor(getResources().getColor(R.color.adress_gray));
                }
                break;
            case R.id.txt_week:
                class_id = id2;
                txt_one.setTextColor(getResources()
                        .getColor(R.color.adress_gray));
                txt_week.setTextColor(getResources().getColor(R.color.blue_color));
                if (acss.size() == 3) {
                    txt_more.setTextColor(getResources().getColor(R.color.adress_gray));
                }
                break;

            // With three categories this is the third option. With more it opens
            // NoticeClassActivity, which answers with result code 100.
            case R.id.txt_more:
                if (acss.size() == 3) {
                    class_id = id3;
                    txt_one.setTextColor(getResources().getColor(R.color.adress_gray));
                    txt_week.setTextColor(getResources().getColor(R.color.adress_gray));
                    txt_more.setTextColor(getResources().getColor(R.color.blue_color));
                } else if (acss.size() > 3) {
                    // Every launched screen uses request code 1, so onActivityResult tells the
                    // replies apart by result code only.
                    Intent intent = new Intent(this, NoticeClassActivity.class);

                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.day_one:
                // top_id is sent as stick_days, so the three buttons map to "3", "7" and "15".
                top_id = "3";
                day_one.setTextColor(getResources().getColor(R.color.blue_color));
                day_week.setTextColor(getResources().getColor(R.color.adress_gray));
                day_fifith.setTextColor(getResources().getColor(R.color.adress_gray));

                break;
            case R.id.day_week:
                top_id = "7";
                day_one.setTextColor(getResources().getColor(R.color.adress_gray));
                day_week.setTextColor(getResources().getColor(R.color.blue_color));
                day_fifith.setTextColor(getResources().getColor(R.color.adress_gray));

                break;

            case R.id.day_fifith:
                top_id = "15";
                day_one.setTextColor(getResources().getColor(R.color.adress_gray));
                day_week.setTextColor(getResources().getColor(R.color.adress_gray));
                day_fifith.setTextColor(getResources().getColor(R.color.blue_color));
                break;

            // 栏目
            case R.id.relat_notice_column:
                // This listener is attached only in edit mode or after the picker returns, so the
                // column row is not tappable before then.
                Intent intent = new Intent(this, NoticeClassActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_add2:
                // 收件人的图标的
                Intent intent2 = new Intent(CreateNewNoticeActivity.this, CheckPeopleActivity.class);
                // The picker is opened in recipient mode and receives the current list_check as
                // "cp", so the people already chosen come back preselected.
                intent2.putExtra("tag", "RECIPIENT_PEOPLE");
                Bundle bundle = new Bundle();
                // 把集合接收人数组传过去
                bundle.putSerializable("cp", (Serializable) list_check);
                // 圈中人传递
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 1);
                break;
            case R.id.txt_button:
                // Empty title or content shows a toast and returns before any request is built.
                if (edt_title.getText().toString().equals("")) {
                    Toast.makeText(CreateNewNoticeActivity.this, "请填写公告标题", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (edittext.getText().toString().equals("")) {
                    Toast.makeText(CreateNewNoticeActivity.this, "请填写公告内容", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                loadData("1");
                break;
        }
    }

    /**
     * @param flag 为"1"时提交公告
     */
    public void loadData(String flag) {

        // Resetting first keeps repeated calls from appending the same ids twice.
        receiverId = "";
        for (int i = 0; i < list_check.size(); i++) {
            receiverId = receiverId + list_check.get(i).getId() + ",";
        }
        System.out.println(receiverId + "------------------");

        // Only "1" submits. onActivityResult calls this with "0" just to refresh receiverId.
        if (flag.equals("1")) {
            getCreateNewNotice();
        }
    }

    /**
     * 提交新建或修改的公告
     */
    private void getCreateNewNotice() {
        RequestParams params = new RequestParams();
        // Edit mode sends the article's id with updateSave. A new notice uses create without an
        // id.
        if (StringUtils.isEquals(tag, "1")) {
            params.addBodyParameter("r", "Article/updateSave");
            params.addBodyParameter("id", art.getId().toString());
        } else
            params.addBodyParameter("r", "Article/create");

        params.addBodyParameter("title", edt_title.getText().toString().trim());
        params.addBodyParameter("receiver", receiverId);

        params.addBodyParameter("content", edittext.getText().toString().trim());
        // 是否置顶
        if (check.isChecked()) {
            params.addBodyParameter("stick", "1");
            params.addBodyParameter("stick_days", top_id);

        } else {
            params.addBodyParameter("stick", "0");
        }
        params.addBodyParameter("cid", class_id);
        System.out.println(class_id + "======公告的cid");
        // The anonymous HttpHelper gets the response body in setData.
        new HttpHelper(params, this) {
            @Override
            protected void setData(String result) {
                // On "1" a success toast is shown and the screen closes. Any other value shows a
                // failure toast and keeps the form for another try.
                ac = ap.CreateNewState(result);
                // ac为"1"代表公告保存成功
                if ("1".equals(ac)) {
                    if (StringUtils.isEquals(tag, "1"))
                        Toast.makeText(CreateNewNoticeActivity.this, "公告修改成功", Toast.LENGTH_SHORT)
                                .show();
                    else
                        Toast.makeText(CreateNewNoticeActivity.this, "公告添加成功", Toast.LENGTH_SHORT)
                                .show();
                    finish();
                } else {
                    if (StringUtils.isEquals(tag, "1"))
                        Toast.makeText(CreateNewNoticeActivity.this, "公告修改失败", Toast.LENGTH_SHORT)
                                .show();
                    else
                        Toast.makeText(CreateNewNoticeActivity.this, "公告添加失败", Toast.LENGTH_SHORT)
                                .show();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        List<CheckPeople> cps = new ArrayList<CheckPeople>();
        // The extras are read before the switch, for every result code.
        String message = data.getExtras().getString("message");
        String id = data.getExtras().getString("id");
        List<CheckPeople> cp = (List<CheckPeople>) data.getExtras()
                .getSerializable("cp");
        // Result codes: 10 puts the message in txt_is_no, 100 is a category choice and 200 is a
        // recipient list.
        switch (resultCode) {
            case 10:
                txt_is_no.setText(message);
                break;
            // 公告种类
            case 100:
                // An empty message means no category came back. If a column name is already shown,
                // it stays shown and tappable; otherwise the inline options return and the column
                // row is disabled.
                if (message.equals("")) {
                    if (!"".equals(txt_column.getText().toString())) {
                        lin_end.setVisibility(View.GONE);
                        txt_column.setVisibility(View.VISIBLE);
                        relat_notice_column.setEnabled(true);
                        relat_notice_column.setOnClickListener(this);
                    } else {
                        relat_notice_column.setEnabled(false);
                        lin_end.setVisibility(View.VISIBLE);
                    }
                } else {
                    relat_notice_column.setEnabled(true);
                    relat_notice_column.setOnClickListener(this);
                    lin_end.setVisibility(View.GONE);
                    txt_column.setVisibility(View.VISIBLE);
                    // A chosen category shows its name in the column row and replaces class_id
                    // with the returned id.
                    txt_column.setText(message);
                    class_id = id;
                }

                break;
            // 收件人
            case 200:
                // The returned list replaces list_check outright, and people2 points to the same
                // list. A new adapter is built for it.
                cps = cp;

                people2 = cps;
                list_check = people2;

                adapter = new PanterAdapter(this, list_check);
                list_panter.setAdapter(adapter);

                list_panter.setOnItemClickListener(this);
                System.out.println(list_check.size() + "-------sdas------------");
                // The "0" flag rebuilds receiverId without sending anything.
                loadData("0");
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取公告类别
     */
    private void getArticleCategory() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Article/getCategory");
        new HttpHelper(params, this) {
            @Override
            protected void setData(String result) {
                acss = ap.DataState(result);
                if (acss != null) {
                    // Three categories or more: the first three are shown inline, and each can be
                    // selected (with more, the third becomes "更多" below).
                    if (acss.size() >= 3) {
                        // With four or more categories the third one's id and name are set here,
                        // but the else branch below relabels txt_more as the "more" link.
                        id3 = acss.get(2).getId();
                        txt_more.setText(acss.get(2).getName());
                        txt_more.setOnClickListener(CreateNewNoticeActivity.this);
                        id1 = acss.get(0).getId();
                        id2 = acss.get(1).getId();
                        txt_one.setText(acss.get(0).getName());
                        txt_week.setText(acss.get(1).getName());
                    }
                    // Two categories: the third option and its divider are hidden.
                    if (acss.size() == 2) {
                        view.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                        id1 = acss.get(0).getId();
                        id2 = acss.get(1).getId();
                        txt_one.setText(acss.get(0).getName());
                        txt_week.setText(acss.get(1).getName());
                    }
                    // One category: the inline options are replaced by that single name in the
                    // column row.
                    if (acss.size() == 1) {
                        lin_end.setVisibility(View.GONE);
                        txt_column.setVisibility(View.VISIBLE);
                        txt_column.setText(acss.get(0).getName());
                        id1 = acss.get(0).getId();
                    }
                }
                // Edit mode: the column row opens the picker, and title, content, pin state,
                // category and recipients come from the article.
                if (StringUtils.isEquals(tag, "1")) {
                    relat_notice_column.setOnClickListener(CreateNewNoticeActivity.this);
                    lin_end.setVisibility(View.GONE);
                    edt_title.setText(art.getTitle());
                    edittext.setText(art.getContent());
                    // 默认置顶三天
                    top_id = "3";
                    // If reading stick or stick_days throws, for example on a null value, the
                    // checkbox is left unchecked. The day row stays in whatever state was reached.
                    try {
                        if (art.getStick().toString().equals("1")) {
                            check.setChecked(true);
                            System.out.println("^^^^^^^^^" + art.getStick_days());
                            lin_day.setVisibility(View.VISIBLE);
                            view_day.setVisibility(View.VISIBLE);
                            if (art.getStick_days().toString().equals("3")) {
                                top_id = "3";

                                day_one.setTextColor(getResources().getColor(R.color.blue_color));
                                day_week.setTextColor(getResources().getColor(R.color.adress_gray));
                                day_fifith.setTextColor(getResources().getColor(R.color.adress_gray));
                            } else if (art.getStick_days().toString().equals("7")) {
                                top_id = "7";
                                day_one.setTextColor(getResources()
                                        .getColor(R.color.adress_gray));
                                day_week.setTextColor(getResources().getColor(R.color.blue_color));
                                day_fifith.setTextColor(getResources()
                                        .getColor(R.color.adress_gray));
                            } else if (art.getStick_days().toString().equals("15")) {
                                top_id = "15";
                                day_one.setTextColor(getResources()
                                        .getColor(R.color.adress_gray));
                                day_week.setTextColor(getResources()
                                        .getColor(R.color.adress_gray));
                                day_fifith.setTextColor(getResources().getColor(R.color.blue_color));
                            }
                        }
                    } catch (Exception e) {
                        check.setChecked(false);
                    }

                    txt_column.setText(art.getCname());
                    // Each sendee becomes a CheckPeople in list_check, and its uid is appended to
                    // receiverId; for example, uids 12 and 30 give "12,30,".
                    for (int i = 0; i < art.getListSendee().size(); i++) {
                        CheckPeople cp = new CheckPeople();
                        cp.setId(art.getListSendee().get(i).getUid());
                        cp.setAvatar(art.getListSendee().get(i).getAvatar());
                        cp.setNickname(art.getListSendee().get(i).getNickname());
                        list_check.add(cp);

                        receiverId = receiverId + art.getListSendee().get(i).getUid().toString()
                                + ",";
                    }

                    System.out.println(receiverId + "------------------------");

                    // The article's own cid overrides any option id set above.
                    class_id = art.getCid().toString();
                    adapter = new PanterAdapter(CreateNewNoticeActivity.this, list_check);
                    list_panter.setAdapter(adapter);
                } else {
                    // New notice: the first category is the default. With three categories the
                    // third one replaces it. With more than three, txt_more becomes a "更多" link
                    // that opens the picker.
                    class_id = id1;
                    // A null list becomes empty so the size checks below do not fail. With zero
                    // categories, class_id stays id1, which is unset.
                    if (acss == null) {
                        acss = new ArrayList<NoticeClass>();
                    }
                    if (acss.size() == 2) {
                        view.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    } else if (acss.size() == 3) {
                        // With exactly three categories the third one is also the default, as the
                        // existing note says. txt_one and txt_week are not recolored here.
                        class_id = id3;
                        txt_more.setOnClickListener(CreateNewNoticeActivity.this);
                    } else if (acss.size() > 3) {
                        txt_more.setText("更多");
                        txt_more.setOnClickListener(CreateNewNoticeActivity.this);
                    } else if (acss.size() == 1) {
                        class_id = id1;
                    }
                    // 默认置顶三天
                    top_id = "3";

                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // Tapping a recipient removes it at that position. The size guard skips the removal when
        // the list is empty.
        if (list_check.size() > 0) {
            list_check.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

}
