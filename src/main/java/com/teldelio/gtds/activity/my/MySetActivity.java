/*
 * Settings screen with rows for message reminders, cache clearing, a QR-code scanner, an about
 * page and logout. init sets up the title bar and shows the current cache size in txt_2, leaving
 * it blank when DataCleanManager reports "0K". onClick routes each row. Clearing the cache
 * recomputes that label. The scanner is started for a result under SCAN_CODE, and onActivityResult
 * writes what it returns into the scan_result view. Logout asks for confirmation, then removes the
 * stored credentials and closes the main screens.
 */
package com.teldelio.gtds.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.MyActivity;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.DataCleanManager;
import com.zijunlin.Zxing.Demo.CaptureActivity;

public class MySetActivity extends BaseUI implements View.OnClickListener {
    private TextView txt_1, txt_2, txt_3, txt_loginout, textview;
    private LinearLayout lin1, lin2, lin3, lin4, linear_back;
    private ImageView img_view;
    private RelativeLayout rel_report;
    private SharedPreferences preferences;
    private String fourSwitch;
    /**
     * Request code for CaptureActivity; onActivityResult acts only on this code.
     */
    public static final int SCAN_CODE = 1;
    /**
     * Kept as a field because the negative button's listener dismisses it; it is assigned from
     * show() before either button can be pressed.
     */
    AlertDialog alertDialog;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.my_set);
        preferences = getSharedPreferences("set", MODE_PRIVATE);
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        // The back button, icon and report area of the title layout are made visible explicitly
        // for this screen.
        linear_back.setVisibility(View.VISIBLE);
        linear_back.setOnClickListener(this);
        img_view = (ImageView) findViewById(R.id.img_view);
        img_view.setVisibility(View.VISIBLE);
        rel_report = (RelativeLayout) findViewById(R.id.rel_report);
        rel_report.setVisibility(View.VISIBLE);
        textview = (TextView) findViewById(R.id.textview);
        textview.setText("设置");
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        lin2 = (LinearLayout) findViewById(R.id.lin2);
        lin3 = (LinearLayout) findViewById(R.id.lin3);
        lin4 = (LinearLayout) findViewById(R.id.lin4);
        txt_1 = (TextView) findViewById(R.id.txt_1);
        txt_2 = (TextView) findViewById(R.id.txt_2);
        txt_3 = (TextView) findViewById(R.id.txt_3);
        txt_loginout = (TextView) findViewById(R.id.txt_loginout);

        txt_loginout.setOnClickListener(this);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);
        // 默认文件大小
        try {
            String dd = DataCleanManager.getTotalCacheSize(this);
            // A size of exactly "0K" is shown as blank; any other string is shown as returned.
            txt_2.setText(dd.equals("0K") ? "" : dd);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin1:
                Intent intent1 = new Intent(MySetActivity.this,
                        MessageReminderActivity.class);
                startActivity(intent1);
                break;
            case R.id.lin2:
                // 清除缓存
                DataCleanManager.clearAllCache(this);
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                try {
                    String dds = DataCleanManager.getTotalCacheSize(this);
                    txt_2.setText(dds.equals("0K") ? "" : dds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lin4 :
            	//二维码扫描
            	Intent intents = new Intent(MySetActivity.this,
                        CaptureActivity.class);
                // Started for a result so the decoded text comes back through onActivityResult
                // under SCAN_CODE.
                startActivityForResult(intents, SCAN_CODE);
            	break;

            case R.id.lin3:
                // 关于
                Intent intent3 = new Intent(MySetActivity.this,
                        AtSyActivity.class);
                startActivity(intent3);
                break;

            case R.id.txt_loginout:
                // 退出
                alertDialog = new AlertDialog.Builder(this)
                        .setMessage("确定要退出当前账户吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Only the username and password keys are removed from the "user"
                                // preferences; other entries in that file stay.
                                SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                                // Each removal gets its own commit, which writes synchronously, so
                                // both are stored before LoginActivity starts.
                                sharedPreferences.edit().remove("username").commit();
                                sharedPreferences.edit().remove("password").commit();
                                Intent intent = new Intent(MySetActivity.this,
                                        LoginActivity.class);
                                startActivity(intent);
                                // Closes the other screens through their static instant references
                                // so the task holds only the login screen; both references must
                                // point to live activities when this runs.
                                MyActivity.instant.finish();
                                MainUI.instant.finish();
                                MySetActivity.this.finish();

                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).show();

                break;
            case R.id.linear_back:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Switches on requestCode, so results from any other launch are ignored here.
        switch (requestCode) {  
          //扫描结果回调  
        case SCAN_CODE: //将扫描出的信息显示出来  
          TextView tvV = (TextView) findViewById(R.id.scan_result);  
          // On RESULT_OK the view is made visible and filled from the "scan_result" extra; on
          // RESULT_CANCELED a fixed message is written without changing visibility.
          if(resultCode==RESULT_OK){  
            tvV.setVisibility(View.VISIBLE);  
            String result = data.getStringExtra("scan_result");  
            tvV.setText(result);  
          }else if (resultCode == RESULT_CANCELED) {  
            tvV.setText("没有扫描出结果");  
          }  
          break;  
        }  
      }
}
