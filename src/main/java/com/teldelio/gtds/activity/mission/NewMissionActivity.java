/*
 * Builds a form for creating a task or, when launched with "single_class" equal to "edit", for
 * editing an existing one, and posts it to the server. initView binds the views and registers the
 * activity as click listener. In edit mode it loads the task through getDetails, and in both modes
 * it loads the coin range through getnum. Start and end times come from TimesPopWindow dismiss
 * callbacks, and the leader and participants come back from CheckPeopleActivity in
 * onActivityResult. All of these write shared fields (time, time2, check_people_id, list_check)
 * that CreateNewMission reads once the submit button passes validation.
 */
package com.teldelio.gtds.activity.mission;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.adapter.PanterAdapter;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.MissionDetail;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MissionProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.view.HorizontalListView;
import com.teldelio.gtds.view.TimesPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建任务
 */
public class NewMissionActivity extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView textview, right_txtview, txt_liji, txt_zhiding, txt_one, txt_three, txt_more, txt_button, txt_time, txt_stoptime;
    private TextView add_txt_name, txt_num;
    private LinearLayout lin_start, lin_end, lin_start_time, lin_end_time, lin_detea, linear_back;
    private RelativeLayout rel_report, rel_yunbi, lin_need_acceptance;
    private ImageView img_view, img_add1, img_add2, img_fu_jian, img_zheng_jia;
    private LinearLayout lin1, lin2;
    private CircularImage add_img_head;
    private CheckBox check, checks;
    private EditText edt_title, edit_content;
    private HorizontalListView list_panter;
    private LinearLayout ll_cnm;
    private View view1, view2, view3, view4;
    /**
     * time and time2 are sent as "starttime" and "endtime"; min and max hold the coin bounds as
     * text and are compared as strings with the counter; id is the task id, set only in edit mode.
     */
    private String time, shi, start, end, time2, min, max, isImg, id;
    /**
     * Comes from the "single_class" intent extra; "edit" selects edit mode and any other value
     * selects create mode, but initView calls equals on it, so the extra must be present.
     */
    private String single_class;
    SharedPreferences preferences;
    /**
     * Result code parsed from the create or update response: "1" counts as success, "0" as
     * failure.
     */
    private String str;
    private SharedPreferences mSettings;

    /**
     * 责任人人员列表
     */
    List<CheckPeople> people1 = new ArrayList<CheckPeople>();
    /**
     * 参与人员列表
     */
    List<CheckPeople> people2 = new ArrayList<CheckPeople>();
    /**
     * Parses the JSON of all three server requests made here.
     */
    MissionProtocol mp = new MissionProtocol();
    /**
     * Holds the task loaded in edit mode; the txt_zhiding dismiss handler reads its start time
     * back when the picker closes without a choice.
     */
    MissionDetail mission = new MissionDetail();
    /**
     * Participants shown in list_panter; submit joins their ids into receiverId, and tapping an
     * item removes it from this list.
     */
    List<CheckPeople> list_check = new ArrayList<CheckPeople>();
    //参与人的id
    private String receiverId = "", check_people = "", check_people_id = "";
    /**
     * Created whenever a participant list is shown; onItemClick refreshes it after a removal.
     */
    private PanterAdapter adapter;

    /**
     * Both times start as "1", the same value txt_one gives time2, so the empty-time checks on
     * submit pass until a picker writes a date string.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.mission_new_edit);
        time = "1";
        time2 = "1";
        single_class = getIntent().getStringExtra("single_class");
        ll_cnm = (LinearLayout) findViewById(R.id.ll_nsm);
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        linear_back.setVisibility(View.VISIBLE);
        linear_back.setOnClickListener(this);
        img_view = (ImageView) findViewById(R.id.img_view);
        img_view.setVisibility(View.VISIBLE);
        rel_report = (RelativeLayout) findViewById(R.id.rel_report);
        rel_yunbi = (RelativeLayout) findViewById(R.id.rel_yunbi);
        rel_report.setVisibility(View.VISIBLE);
        textview = (TextView) findViewById(R.id.textview);
        right_txtview = (TextView) findViewById(R.id.right_txtview);
        edt_title = (EditText) findViewById(R.id.edt_title);
        edit_content = (EditText) findViewById(R.id.edit_content);
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        lin2 = (LinearLayout) findViewById(R.id.lin2);
        img_add1 = (ImageView) findViewById(R.id.img_add1);
        img_add2 = (ImageView) findViewById(R.id.img_add2);
        img_fu_jian = (ImageView) findViewById(R.id.img_fu_jian);
        img_zheng_jia = (ImageView) findViewById(R.id.img_zheng_jia);
        add_img_head = (CircularImage) findViewById(R.id.add_img_head);
        add_txt_name = (TextView) findViewById(R.id.add_txt_name);
        txt_liji = (TextView) findViewById(R.id.txt_liji);
        txt_zhiding = (TextView) findViewById(R.id.txt_zhiding);
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_three = (TextView) findViewById(R.id.txt_three);
        txt_more = (TextView) findViewById(R.id.txt_more);
        txt_button = (TextView) findViewById(R.id.txt_button);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_stoptime = (TextView) findViewById(R.id.txt_stoptime);
        txt_num = (TextView) findViewById(R.id.txt_num);
        list_panter = (HorizontalListView) findViewById(R.id.list_panter);
        lin_detea = (LinearLayout) findViewById(R.id.lin_detea);
        lin_start = (LinearLayout) findViewById(R.id.lin_start);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        lin_end = (LinearLayout) findViewById(R.id.lin_end);
        lin_start_time = (LinearLayout) findViewById(R.id.lin_start_time);
        lin_end_time = (LinearLayout) findViewById(R.id.lin_end_time);
        lin_need_acceptance = (RelativeLayout) findViewById(R.id.lin_need_acceptance);
        check = (CheckBox) findViewById(R.id.check);
        checks = (CheckBox) findViewById(R.id.checks);
        // In edit mode the date texts replace the start and end rows, and both date rows respond
        // to taps at once. In create mode they get their listeners only after txt_zhiding or
        // txt_more is tapped; getDetails fills the form when its response arrives.
        if (single_class.equals("edit")) {
            id = getIntent().getStringExtra("id");
            textview.setText("编辑任务");
            lin_start.setVisibility(View.GONE);
            txt_time.setVisibility(View.VISIBLE);
            lin_end.setVisibility(View.GONE);
            txt_stoptime.setVisibility(View.VISIBLE);
            lin_start_time.setOnClickListener(this);
            lin_end_time.setOnClickListener(this);
            getDetails();
        } else {
            textview.setText("新建任务");
        }
        // The check box keeps its "img" acceptance flag in the "color_info" preferences.
        mSettings = getSharedPreferences("color_info",
                MODE_PRIVATE);
        lin_detea.setOnClickListener(this);
        img_add1.setOnClickListener(this);
        img_add2.setOnClickListener(this);
        txt_zhiding.setOnClickListener(this);
        txt_one.setOnClickListener(this);
        txt_three.setOnClickListener(this);
        txt_more.setOnClickListener(this);
        txt_button.setOnClickListener(this);
        img_fu_jian.setOnClickListener(this);
        img_zheng_jia.setOnClickListener(this);
        list_panter.setOnItemClickListener(this);
        check.setOnClickListener(this);
        // Runs in both modes; until the response arrives, min and max are null, so neither counter
        // button matches a bound and both just change the value.
        getnum();


    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_back:
                finish();
                break;
            // Checks run in order (title, content, start time, end time, leader name) and the
            // first failure shows its toast. On success receiverId is rebuilt from list_check with
            // a comma after each id, e.g. ids 5 and 9 give "5,9,".
            case R.id.txt_button:
                if (edt_title.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入任务标题", Toast.LENGTH_SHORT).show();
                } else if (edit_content.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入任务描述", Toast.LENGTH_SHORT).show();
                } else if (time.equals("")) {
                    Toast.makeText(this, "请选择派发时间", Toast.LENGTH_SHORT).show();
                } else if (time2.equals("")) {
                    Toast.makeText(this, "请选择完成时间", Toast.LENGTH_SHORT).show();
                } else if (add_txt_name.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择负责人", Toast.LENGTH_SHORT).show();
                } else {
                    receiverId = "";
                    for (int i = 0; i < list_check.size(); i++) {
                        receiverId = receiverId + list_check.get(i).getId() + ",";
                    }
                    System.out.println("[[[" + receiverId);
                    CreateNewMission();
                }
                break;
            // Integer.valueOf turns the text into a number and back, so "05" is compared as "5".
            // With max "10" and text "10" the toast shows, otherwise the count rises by one; text
            // that is not a number throws NumberFormatException.
            case R.id.img_zheng_jia:
                if (("" + Integer.valueOf(txt_num.getText().toString())).equals(max)) {
                    Toast.makeText(this, "云币最多为" + max, Toast.LENGTH_SHORT).show();
                } else {
                    txt_num.setText((Integer.valueOf(txt_num.getText().toString()) + 1) + "");
                }
                break;
            // Mirror of the increase button: it compares with min and counts down by one.
            case R.id.img_fu_jian:
                if (("" + Integer.valueOf(txt_num.getText().toString())).equals(min)) {
                    Toast.makeText(this, "云币最少为" + min, Toast.LENGTH_SHORT).show();
                } else {
                    txt_num.setText((Integer.valueOf(txt_num.getText().toString()) - 1) + "");
                }
                break;
            // Passes the current people2 as "cp" so the picker starts from the existing selection.
            // Both pickers use request code 1, and onActivityResult tells their results apart by
            // result code.
            case R.id.img_add2:
                Intent intent1 = new Intent(NewMissionActivity.this, CheckPeopleActivity.class);
                intent1.putExtra("tag", "PARTICIPANT_PEOPLE");
                Bundle mBundle1 = new Bundle();
                mBundle1.putSerializable("cp", (Serializable) people2);
                intent1.putExtras(mBundle1);
                startActivityForResult(intent1, 1);
                break;

            // Leader picker; it receives people1, which in edit mode holds a single entry carrying
            // only the leader id.
            case R.id.img_add1:
                Intent intent = new Intent(NewMissionActivity.this, CheckPeopleActivity.class);
                intent.putExtra("tag", "PRINCIPAL_PEOPLE");
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("cp", (Serializable) people1);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1);
                break;
            // Clears the shown leader: it loads the avatar with an empty URL and blanks the name,
            // which blocks submit until a new leader is picked. It shows the acceptance row, the
            // coin row and the dividers, and drops the first entry of people1; check_people_id
            // keeps its old value.
            case R.id.lin_detea:
                BitmapUtils bitmapUtils = new BitmapUtils(NewMissionActivity.this);
                bitmapUtils.display(add_img_head, "");
                add_txt_name.setText("");
                lin_need_acceptance.setVisibility(View.VISIBLE);
                rel_yunbi.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                if (people1.size() > 0) {
                    people1.remove(people1.get(0));
                }

                break;
            // Edit-mode start row: a picker anchored to ll_cnm opens, and on dismiss a str of "0"
            // means nothing was chosen, so time keeps its value. Any other str becomes the new
            // start time. The date text replaces the start row in both cases.
            case R.id.lin_start_time:
                final TimesPopWindow tp1 = new TimesPopWindow(NewMissionActivity.this, ll_cnm);
                tp1.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!"0".equals(tp1.str)) {
                            lin_start.setVisibility(View.GONE);
                            txt_time.setVisibility(View.VISIBLE);
                            time = tp1.str;
                            txt_time.setText(tp1.str);
                        } else {
                            lin_start.setVisibility(View.GONE);
                            txt_time.setVisibility(View.VISIBLE);

                        }

                    }
                });
                break;
            // Same flow as the start row, writing time2 and txt_stoptime instead.
            case R.id.lin_end_time:
                final TimesPopWindow tp3 = new TimesPopWindow(NewMissionActivity.this, ll_cnm);
                tp3.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!"0".equals(tp3.str)) {
                            lin_end.setVisibility(View.GONE);
                            txt_stoptime.setVisibility(View.VISIBLE);
                            time2 = tp3.str;
                            txt_stoptime.setText(tp3.str);
                        } else {
                            lin_end.setVisibility(View.GONE);
                            txt_stoptime.setVisibility(View.VISIBLE);
                        }

                    }
                });

                break;
            // Registers the start-row listener first so later taps on the row reopen a picker.
            // When the picker closes with "0", edit mode shows the loaded start time again (time
            // itself is not touched), while create mode disables the row and shows lin_start
            // again.
            case R.id.txt_zhiding:
                lin_start_time.setOnClickListener(this);
                final TimesPopWindow tp = new TimesPopWindow(NewMissionActivity.this, ll_cnm);
                tp.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!"0".equals(tp.str)) {
                            lin_start.setVisibility(View.GONE);
                            txt_time.setVisibility(View.VISIBLE);
                            time = tp.str;
                            txt_time.setText(tp.str);
                            lin_start_time.setEnabled(true);
                            lin_start_time.setOnClickListener(NewMissionActivity.this);
                        } else {
                            if (single_class.endsWith("edit")) {
                                lin_start.setVisibility(View.GONE);
                                txt_time.setVisibility(View.VISIBLE);
                                txt_time.setText(mission.getStarttime().toString());
                                lin_start_time.setEnabled(true);
                                lin_start_time.setOnClickListener(NewMissionActivity.this);
                            } else {
                                lin_start_time.setEnabled(false);
                                lin_start.setVisibility(View.VISIBLE);
                                txt_time.setVisibility(View.GONE);
                            }

                        }

                    }
                });

                break;

            // Quick end options set time2 to "1" or "3" and highlight the choice; they leave
            // txt_stoptime unchanged.
            case R.id.txt_one:
                time2 = "1";
                txt_one.setTextColor(getResources().getColor(R.color.blue_color));
                txt_three.setTextColor(getResources().getColor(R.color.adress_gray));
                break;
            case R.id.txt_three:
                time2 = "3";
                txt_one.setTextColor(getResources().getColor(R.color.adress_gray));
                txt_three.setTextColor(getResources().getColor(R.color.blue_color));
                break;
            // Custom end time, working like txt_zhiding; when the picker closes with "0" in edit
            // mode the end text is not restored, only shown.
            case R.id.txt_more:
                lin_end_time.setOnClickListener(this);
                final TimesPopWindow tp2 = new TimesPopWindow(NewMissionActivity.this, ll_cnm);
                tp2.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!"0".equals(tp2.str)) {
                            lin_end.setVisibility(View.GONE);
                            txt_stoptime.setVisibility(View.VISIBLE);
                            time2 = tp2.str;
                            txt_stoptime.setText(tp2.str);
                            lin_end_time.setEnabled(true);
                            lin_end_time.setOnClickListener(NewMissionActivity.this);
                        } else {
                            if (single_class.endsWith("edit")) {
                                lin_end.setVisibility(View.GONE);
                                txt_stoptime.setVisibility(View.VISIBLE);
                                lin_end_time.setEnabled(true);
                                lin_end_time.setOnClickListener(NewMissionActivity.this);
                            } else {
                                lin_end_time.setEnabled(false);
                                lin_end.setVisibility(View.VISIBLE);
                                txt_stoptime.setVisibility(View.GONE);
                            }
                        }

                    }
                });
                break;
            // Acts only when a leader name is shown. The click arrives after the box has toggled,
            // so isChecked gives the new state: checked stores "1" and hides the coin row and
            // view2, unchecked stores "2" and shows them. Without a leader the box toggles but the
            // layout stays.
            case R.id.check:
                if (!"".equals(add_txt_name.getText().toString())) {
                    if (check.isChecked()) {
                        mSettings.edit().putString("img", "1")
                                .commit();
                        rel_yunbi.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else {
                        mSettings.edit().putString("img", "2")
                                .commit();
                        rel_yunbi.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The "r" parameter picks the server route: Task/updateSave with the task id in edit mode,
     * Task/create otherwise. The other values come from the shared fields, with the check boxes
     * sent as "1" or "0".
     */
    private void CreateNewMission() {
        RequestParams params = new RequestParams();
        if (single_class.equals("edit")) {
            params.addBodyParameter("id", id);
            params.addBodyParameter("r", "Task/updateSave");

        } else {

            params.addBodyParameter("r", "Task/create");
        }
        params.addBodyParameter("title", edt_title.getText().toString().trim());
        params.addBodyParameter("content", edit_content.getText().toString().trim());
        params.addBodyParameter("leader", check_people_id);
        params.addBodyParameter("starttime", time);
        params.addBodyParameter("endtime", time2);
        params.addBodyParameter("partner", receiverId);
        params.addBodyParameter("setGold", txt_num.getText().toString());
        System.out.println("===" + txt_num.getText().toString());
        if (check.isChecked()) {
            params.addBodyParameter("need_check", "1");
        } else {
            params.addBodyParameter("need_check", "0");
        }
        if (checks.isChecked()) {
            params.addBodyParameter("emergency", "1");
        } else {
            params.addBodyParameter("emergency", "0");
        }
        // setData receives the response body. Only "1" and "0" are handled; any other result shows
        // nothing and keeps the form open. Success finishes the activity and sets the static
        // MissionUI.tag_class to 1.
        new HttpHelper(params, NewMissionActivity.this) {
            @Override
            protected void setData(String json) {
                NewMissionActivity.this.str = mp.CreateNewMission(json);
                if (NewMissionActivity.this.str.equals("1")) {
                    if (single_class.equals("edit")) {
                        Toast.makeText(NewMissionActivity.this, "任务修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewMissionActivity.this, "任务添加成功", Toast.LENGTH_SHORT).show();
                    }
                    NewMissionActivity.this.finish();
                    MissionUI.tag_class = 1;
                } else if (NewMissionActivity.this.str.equals("0")) {
                    if (single_class.equals("edit")) {
                        Toast.makeText(NewMissionActivity.this, "任务修改失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewMissionActivity.this, "任务添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * 获取编辑详情
     */
    private void getDetails() {
        // Loads the task with route Task/update and copies it into the form and the shared fields,
        // so an untouched form resubmits the loaded start, end, leader and partners.
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Task/update");
        params.addBodyParameter("id", id);
        new HttpHelper(params, NewMissionActivity.this) {
            @Override
            protected void setData(String json) {
                mission = mp.getEditDetails(json, "1");
                // Adds an entry with only the leader id, so the leader picker receives the current
                // leader.
                CheckPeople cp1 = new CheckPeople();
                cp1.setId(mission.getLeader());
                people1.add(cp1);
                people2.addAll(mission.getPartner_arr());
                edt_title.setText(mission.getTitle().toString());
                edit_content.setText(mission.getContent().toString());
                txt_time.setText(mission.getStarttime().toString());
                txt_stoptime.setText(mission.getEndtime().toString());
                time = mission.getStarttime();
                time2 = mission.getEndtime();
                add_txt_name.setText(mission.getLeader_cn());
                txt_num.setText(mission.getSetGold());
                BitmapUtils bitmapUtils1 = new BitmapUtils(NewMissionActivity.this);
                bitmapUtils1.display(add_img_head, mission.getLeader_avatar());
                adapter = new PanterAdapter(NewMissionActivity.this, mission.getPartner_arr());
                list_panter.setAdapter(adapter);
                // A task that needs checking shows the box checked and hides the coin row,
                // matching what the check box click does.
                if (mission.getNeed_check().equals("1")) {
                    check.setChecked(true);
                    rel_yunbi.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else {
                    rel_yunbi.setVisibility(View.VISIBLE);
                }
                if (mission.getEmergency().equals("1")) {
                    checks.setChecked(true);
                }
                receiverId = mission.getPartner();
                check_people_id = mission.getLeader().toString();
                list_check = mission.getPartner_arr();
                // Compares the "uid" stored in the "user" preferences with the leader id. When the
                // current user leads the task, the acceptance row, coin row and dividers are
                // hidden.
                preferences = NewMissionActivity.this.getSharedPreferences("user", MODE_PRIVATE);
                String uid = preferences.getString("uid", "");
                if (uid.equals(check_people_id)) {
                    lin_need_acceptance.setVisibility(View.GONE);
                    rel_yunbi.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                } else {
                    lin_need_acceptance.setVisibility(View.VISIBLE);
                }
            }
        };
    }


    /**
     * 创建任务选择云币数量
     * 最小值和最大值
     */
    private void getnum() {
        // Requests route site/getGoldRange and keeps the bounds as text for the string comparisons
        // in the counter buttons.
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "site/getGoldRange");
        new HttpHelper(params, NewMissionActivity.this) {
            @Override
            protected void setData(String json) {
                // Only min and max are read from the range, so the task that Task/update loads
                // into mission stays.
                MissionDetail range = mp.getNum(json);
                min = range.getMin().toString();
                max = range.getMax().toString();
            }
        };
    }

    /***
     * 界面返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // cp stays an empty list when no data comes back. Result code 200 carries participants and
        // 300 the leader; other codes change nothing here, and only the super call runs.
        List<CheckPeople> cp = new ArrayList<CheckPeople>();
        if (data != null) {
            cp = (List<CheckPeople>) data.getExtras().getSerializable("cp");
        }

        switch (resultCode) {
            case 200:

                // people2 and list_check now point to the same list, so removing an item in
                // onItemClick also changes what the next participant picker receives.
                people2 = cp;
                list_check = cp;
                adapter = new PanterAdapter(this, list_check);
                list_panter.setAdapter(adapter);
                list_panter.setOnItemClickListener(this);
                break;
            case 300:
                people1 = cp;

                check_people = "";
                check_people_id = "";
                // The loop keeps the last entry's id, nickname and avatar, so the last of several
                // returned people becomes leader. An empty list leaves id and name as "", and
                // submit then rejects it.
                for (int j = 0; j < cp.size(); j++) {

                    check_people_id = cp.get(j).getId();
                    check_people = cp.get(j).getNickname();
                    String str = cp.get(j).getAvatar();
                    BitmapUtils bitmapUtils = new BitmapUtils(this);
                    bitmapUtils.display(add_img_head, str);
                }
                add_txt_name.setText(check_people);
                preferences = getSharedPreferences("user", MODE_PRIVATE);
                // "img" is the acceptance flag: "1" means the box on this form is checked. It
                // decides whether the coin row stays hidden once a leader other than the current
                // user is chosen.
                isImg = check.isChecked() ? "1" : "2";
                String uid = preferences.getString("uid", "");
                // When the current user is the new leader, acceptance and coin rows are hidden.
                // Otherwise a checked box hides only the coin row, and an unchecked box shows both
                // rows.
                if (uid.equals(check_people_id)) {
                    lin_need_acceptance.setVisibility(View.GONE);
                    rel_yunbi.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                } else {
                    if (isImg.equals("1") && !uid.equals(check_people_id)) {
                        rel_yunbi.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else {
                        lin_need_acceptance.setVisibility(View.VISIBLE);
                        rel_yunbi.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 删除参与人的响应事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check guards an empty list. Since receiverId is rebuilt from list_check on
        // submit, a removed participant is not sent; adapter is set whenever list_check has been
        // filled by a picker result or getDetails.
        if (list_check.size() > 0) {
            list_check.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
