/*
 * Screen that either passes a submitted item with a star score and a comment, or sends it back
 * with a reason. The intent extras "id", "agree" and "r" choose the mode: agree "1" is a pass with
 * the rating shown, "0" or "2" is a return with the rating hidden, and r is sent as the server
 * action. Tapping the submit text runs getSave, which posts the body through HttpHelper.
 * ReportProtocol then turns the reply into a code that decides whether the screen closes.
 */
package com.teldelio.gtds.activity.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ReportProtocol;
import com.teldelio.gtds.manager.BaseUI;

/**
 * 用于评分或退回理由填写
 */
public class CheckPassActivity extends BaseUI implements View.OnClickListener {
    private RatingBar ratingBar;
    private EditText edt;
    private LinearLayout linear_back;
    private ImageView img_view;
    private TextView txt_number;
    private TextView textview;
    private String agree;
    private String r;
    private String id;
    private TextView right_txtview;
    private RelativeLayout rel_report;
    /**
     * Created once per activity and used only to read the submit reply.
     */
    private ReportProtocol protocol = new ReportProtocol();
    private String str;
    private RelativeLayout relat;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.dialog_report_check);
        // The extras are read with no fallback, so the starting intent must carry "id", "agree"
        // and "r".
        id = getIntent().getExtras().getString("id");
        agree = getIntent().getExtras().getString("agree");
        r = getIntent().getExtras().getString("r");
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        linear_back.setVisibility(View.VISIBLE);
        linear_back.setOnClickListener(this);
        img_view = (ImageView) findViewById(R.id.img_view);
        img_view.setVisibility(View.VISIBLE);
        rel_report = (RelativeLayout) findViewById(R.id.rel_report);
        rel_report.setVisibility(View.VISIBLE);
        textview = (TextView) findViewById(R.id.textview);
        right_txtview = (TextView) findViewById(R.id.right_txtview);
        txt_number = (TextView) findViewById(R.id.txt_number);
        right_txtview.setVisibility(View.VISIBLE);
        right_txtview.setText("提交");
        relat = (RelativeLayout) findViewById(R.id.relat);

        // agree "0" or "2" means sending back, so the rating row is hidden; "1" keeps the row and
        // labels the screen as passed.
        if (agree.equals("0") || agree.equals("2")) {
            textview.setText("退回重写");
            relat.setVisibility(View.GONE);
        } else if (agree.equals("1")) {
            textview.setText("审阅通过");
        }

        right_txtview.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        edt = (EditText) findViewById(R.id.edt);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                CheckPassActivity.this.ratingBar.setRating(rating);
                // Shows the score with a 分 suffix, e.g. 3.5 stars shows "3.5分". getSave later
                // sends this text as points.
                txt_number.setText(String.valueOf(rating) + "分");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.right_txtview:
                getSave();
                break;

            default:
                break;
        }
    }

    private void getSave() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", r);
        params.addBodyParameter("id", id);

        // For "Task/setFinish" the review goes in agree and evaluation; any other action sends the
        // typed text as return_reason.
        if (r.equals("Task/setFinish")) {
            if (agree.equals("1")) {
                // Points are the label text with the unit included, e.g. "3.5分", not the raw
                // rating number.
                params.addBodyParameter("points", txt_number.getText().toString().trim());
                params.addBodyParameter("agree", agree);
                params.addBodyParameter("evaluation", edt.getText().toString().trim());
            } else if (agree.equals("2")) {
                params.addBodyParameter("agree", agree);
                params.addBodyParameter("evaluation", edt.getText().toString().trim());
            }
            System.out.println(r + "---" + agree + "---" + edt.getText().toString().trim() + "===" + id + "--++" + txt_number.getText().toString().trim());
        } else {
            // Outside Task/setFinish, points are sent only with a pass; a return sends just the
            // reason.
            if (agree.equals("1")) {
                params.addBodyParameter("points", txt_number.getText().toString().trim());
            }
            params.addBodyParameter("return_reason", edt.getText().toString().trim());
        }

        // Building the HttpHelper with the params and this activity is the whole send step;
        // setData receives the reply text.
        new HttpHelper(params, CheckPassActivity.this) {

            @Override
            protected void setData(String str) {

                System.out.println(str + "=====");
                CheckPassActivity.this.str = protocol.CreateNewReport(str);
                // A code of "1" shows a success toast and closes the screen, and "0" shows a
                // failure toast and keeps the form open. Any other code does nothing.
                if (CheckPassActivity.this.str.equals("1")) {
                    Toast.makeText(CheckPassActivity.this, "数据提交成功",
                            Toast.LENGTH_SHORT).show();
                    CheckPassActivity.this.finish();

                } else if (CheckPassActivity.this.str.equals("0")) {
                    Toast.makeText(CheckPassActivity.this, "数据提交失败",
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
    }
}
