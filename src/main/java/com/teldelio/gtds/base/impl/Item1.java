/*
 * Drives the home tab: module entries, a profile header and badge images that show which modules
 * have pending items. initViews wires the views to onClick and fills them through setdatas from
 * the JSON cached under "myinfomation". onStart then runs initData, which may upload crash logs,
 * requests fresh home data (overwriting that cache and calling setdatas again), reloads the
 * background and, while MyCookieStore.updataTag is set, checks for a newer app version. RELOAD,
 * cleared in onDestroyView and set in onResume, decides whether onStart refreshes, and request
 * callbacks leave their results in shared fields such as ac, aboutUsBean and str.
 */
package com.teldelio.gtds.base.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.MyActivity;
import com.teldelio.gtds.R;
import com.teldelio.gtds.RightSlidingUI;
import com.teldelio.gtds.activity.approve.ApproveWebviewActivity;
import com.teldelio.gtds.activity.attendance.MySignUI;
import com.teldelio.gtds.activity.client.ClientUI;
import com.teldelio.gtds.activity.meeting.MeetingUI;
import com.teldelio.gtds.activity.mission.MissionUI;
import com.teldelio.gtds.activity.my.EditMySignatureActivity;
import com.teldelio.gtds.activity.notice.NoticeUI;
import com.teldelio.gtds.activity.report.ReportUI;
import com.teldelio.gtds.activity.schedule.ScheduleActivity;
import com.teldelio.gtds.activity.shop.MyStoresUI;
import com.teldelio.gtds.activity.skydrive.SkyDriveActivity;
import com.teldelio.gtds.base.TabBasePager;
import com.teldelio.gtds.bean.AboutUsBean;
import com.teldelio.gtds.bean.HomePageBean;
import com.teldelio.gtds.dialog.DownloadDialog;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.http.protocol.HomePage;
import com.teldelio.gtds.http.protocol.MyProtocal;
import com.teldelio.gtds.service.UpdateService;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.AppUpdate;
import com.teldelio.gtds.utils.IOUtils;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Item1 extends TabBasePager implements View.OnClickListener {
    private RelativeLayout relat_task;
    private RelativeLayout relat_attendance;
    private RelativeLayout relat_notice;
    private RelativeLayout relat_approval;
    private RelativeLayout relat_customer;
    private RelativeLayout relat_schedule;
    private RelativeLayout relat_metting;
    private RelativeLayout relat_skydrive;
    private RelativeLayout relat_report;
    private ImageView img_slidingmenu;
    private CircularImage img_head_portrait;
    private ImageView img_sign;
    private TextView txt_name;
    private ImageView txt_num;
    private ImageView txt_num2;
    private ImageView txt_num3;
    private ImageView txt_num4;
    private ImageView txt_num5;
    private ImageView txt_num6;
    private TextView signa;
    private ImageView bg_ivs;
    private RelativeLayout rl;
    /**
     * Value of the "fourSwitch" preference read in initData; empty or "开" turns on the crash log
     * upload.
     */
    private String fourSwitch;
    private SharedPreferences preferences;
    private long exitTime = 0L;
    private HomePage protocal = new HomePage();
    /**
     * Home data shown by setdatas; replaced by the parsed cache in initViews and by each
     * Index/index response.
     */
    private HomePageBean ac = new HomePageBean();
    /**
     * Loads the avatar URL into img_head_portrait; initViews builds a new one on every call.
     */
    BitmapUtils bm = new BitmapUtils(MainUI.instant);
    MyProtocal myProtocal = new MyProtocal();
    AboutUsBean aboutUsBean = new AboutUsBean();
    /**
     * Created with the fragment, so it handles messages on the Looper of the thread that
     * constructs Item1; it receives the downloaded file from downLoadApk.
     */
    private Handler myHandler = new myHandler();
    /**
     * Holds the download address set in the update dialog callback and read by downLoadApk;
     * getSave also overwrites it with the crash upload result.
     */
    private String str;
    /**
     * Custom background picture at the external storage root; getBitmap falls back to a built-in
     * drawable when it does not exist.
     */
    private File file = new File(Environment.getExternalStorageDirectory()
            + "/BGphoto.jpg");
    boolean updataTag = true;
    /**
     * Copies of the profile name, avatar URL, signature and department taken by setdatas; the
     * signature keeps its default while the server signature is empty.
     */
    private String s_name="";
    private String s_header="";
    private String s_autograph="当我第一次知道要签名的时候，其实我是拒绝的";
    private String s_department="未知";
    private DownloadDialog dialog;
    private boolean isFirstOpen;
    AlertDialog alertDialog;
    private String TAG = "TAG";
    /**
     * True until onDestroyView clears it and again after every onResume; onStart runs initData
     * only while it is set.
     */
    private boolean RELOAD = true;
    private HashMap<String, String> map = new HashMap<String, String>();

    public Item1() {
    }

    public Item1(Context context) {
        super(context);
    }

    /**
     * Replaces the base version with an empty body, so for this page no view rebuild, mContext
     * reset or super.onSaveInstanceState call happens.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Called from the base constructor and again from onCreateView, so every call makes fresh
     * views, rebinds the listeners and replaces bm.
     */
    @Override
    public View initViews() {
        bm = new BitmapUtils(MainUI.instant);
        View view = View.inflate(mContext, R.layout.item1, null);
        ViewUtils.inject(this, view);
        relat_task = (RelativeLayout) view.findViewById(R.id.relat_task);
        relat_task.setOnClickListener(this);
        relat_report = (RelativeLayout) view.findViewById(R.id.relat_report);
        relat_report.setOnClickListener(this);
        relat_notice = (RelativeLayout) view.findViewById(R.id.relat_notice);
        relat_notice.setOnClickListener(this);
        relat_approval = (RelativeLayout) view.findViewById(R.id.relat_approval);
        relat_approval.setOnClickListener(this);
        relat_attendance = (RelativeLayout) view.findViewById(R.id.relat_attendance);
        relat_attendance.setOnClickListener(this);
        relat_skydrive = (RelativeLayout) view.findViewById(R.id.relat_skydrive);
        relat_skydrive.setOnClickListener(this);
        relat_customer = (RelativeLayout) view.findViewById(R.id.relat_customer);
        relat_customer.setOnClickListener(this);
        relat_schedule = (RelativeLayout) view.findViewById(R.id.relat_schedule);
        relat_schedule.setOnClickListener(this);
        relat_metting = (RelativeLayout) view.findViewById(R.id.relat_metting);
        relat_metting.setOnClickListener(this);
        img_slidingmenu = (ImageView) view.findViewById(R.id.img_slidingmenu);
        img_head_portrait = (CircularImage) view.findViewById(R.id.img_head_portrait);
        // This image has the id txt_sign, which is the id onClick matches for the sign-in entry.
        img_sign = (ImageView) view.findViewById(R.id.txt_sign);

        bg_ivs = (ImageView) view.findViewById(R.id.bg_ivs);

        txt_name = (TextView) view.findViewById(R.id.txt_name);

        txt_num = (ImageView) view.findViewById(R.id.txt_num);
        txt_num2 = (ImageView) view.findViewById(R.id.txt_num2);
        txt_num3 = (ImageView) view.findViewById(R.id.txt_num3);
        txt_num4 = (ImageView) view.findViewById(R.id.txt_num4);
        txt_num5 = (ImageView) view.findViewById(R.id.txt_num5);
        txt_num6 = (ImageView) view.findViewById(R.id.txt_num6);
        signa = (TextView) view.findViewById(R.id.signa);
        rl = (RelativeLayout) view.findViewById(R.id.rl);

        img_slidingmenu.setOnClickListener(this);
        img_sign.setOnClickListener(this);
        signa.setOnClickListener(this);
        img_head_portrait.setOnClickListener(this);
        bg_ivs.setScaleType(ImageView.ScaleType.FIT_XY);

        // When a cached copy of the last home response exists it is parsed into ac, so the page
        // shows the previous counts and profile before the network answers; with no cache ac stays
        // the empty bean from the field.
        if (BaseProtocol.loadLoacl("myinfomation") != null) {
            System.out.println("+++" + BaseProtocol.loadLoacl("myinfomation"));
            HomePage protocal = new HomePage();
            ac = new HomePageBean();
            ac = protocal.getHomePage(BaseProtocol.loadLoacl("myinfomation"));
        }
        setdatas();
        return view;
    }

    // 加载本地背景图片
    public void getBitmap() {

        // Called from initData and on every onResume, so a picture saved to this path appears when
        // the page comes back into view.
        if (file.exists()) {
            String paths = Environment.getExternalStorageDirectory()
                    + "/BGphoto.jpg";

            Bitmap b = BitmapFactory.decodeFile(paths);
            bg_ivs.setImageBitmap(b);
        } else {
            bg_ivs.setImageResource(R.drawable.iiii);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Example: a fresh install has no "fourSwitch" value, so the default "" turns the crash
        // upload on; "开" also turns it on, while any other stored value skips it.
        preferences = mContext.getSharedPreferences("set", Context.MODE_PRIVATE);
        fourSwitch = preferences.getString("fourSwitch", "");

        if (fourSwitch.equals("") || fourSwitch.equals("开")) {
            geterr();
        }

        getDetails();
        getBitmap();
        // The home request runs on every refresh, but the version check runs only while the static
        // MyCookieStore.updataTag is set; the update dialog clears it whichever answer is given,
        // so the check repeats until the user answers once.
        if (MyCookieStore.updataTag) {
            getdata();
        }
    }

    public void getDetails() {
        // 网络数据请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Index/index");
        // 服务器请求
        new HttpHelper(params, MainUI.instant, 1) {
            @Override
            protected void setData(String json) {
                ac = protocal.getHomePage(json);
                BaseProtocol.save(json, "myinfomation");
                setdatas();
            }
        };
    }

    /**
     * Does nothing when ac is null. Each badge image is hidden only when its count string is
     * exactly "0": with getCountTask() "0" txt_num is GONE, with "3" or null it is VISIBLE.
     * txt_num through txt_num6 follow the task, report, schedule, contact plan, meeting and notice
     * counts in that order.
     */
    private void setdatas() {
        if (ac != null) {
            if ("0".equals(ac.getCountTask())) {
                txt_num.setVisibility(View.GONE);
            } else {
                txt_num.setVisibility(View.VISIBLE);
            }

            if ("0".equals(ac.getCountReport())) {
                txt_num2.setVisibility(View.GONE);
            } else {
                txt_num2.setVisibility(View.VISIBLE);
            }

            if ("0".equals(ac.getCountSchedule())) {
                txt_num3.setVisibility(View.GONE);
            } else {
                txt_num3.setVisibility(View.VISIBLE);
            }

            if ("0".equals(ac.getCountContactPlan())) {
                txt_num4.setVisibility(View.GONE);
            } else {
                txt_num4.setVisibility(View.VISIBLE);
            }

            if ("0".equals(ac.getCountMeeting())) {
                txt_num5.setVisibility(View.GONE);
            } else {
                txt_num5.setVisibility(View.VISIBLE);
            }

            if ("0".equals(ac.getCountNotice())) {
                txt_num6.setVisibility(View.GONE);
            } else {
                txt_num6.setVisibility(View.VISIBLE);
            }
            // An empty signature shows the default text and leaves s_autograph as it was;
            // otherwise the server text is shown and copied.
            if (ac.getSignature().equals("")) {
                signa.setText("当我第一次知道要签名的时候，其实我是拒绝的");
            } else {
                signa.setText(ac.getSignature());
                s_autograph=ac.getSignature();
            }

            // The avatar URL is handed to BitmapUtils for img_head_portrait, and the header name
            // and the profile copies are updated from the same bean.
            bm.display(img_head_portrait, ac.getAvatar());
            s_header=ac.getAvatar();
            txt_name.setText(ac.getNickname());
            s_name=ac.getNickname();
            s_department=ac.getDept_cn();

            if ("0".equals(ac.getCountTask())) {
                txt_num.setVisibility(View.GONE);
            } else {
                txt_num.setVisibility(View.VISIBLE);
            }
            // The friends count drives the static MainUI.iv_red_item4, which is checked for null
            // before use.
            if (MainUI.iv_red_item4 != null) {
                MainUI.iv_red_item4.setVisibility("0"
                        .equals(ac.getCountFriends()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    // 定义一个点击事件
    @Override
    public void onClick(View arg0) {
        // One Intent is filled with the activity for the tapped id and started through mContext;
        // ids not listed do nothing.
        Intent intent = new Intent();
        switch (arg0.getId()) {
            case R.id.img_head_portrait:
                intent.setClass(mContext, MyActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.img_slidingmenu:// 个人中心
                intent.setClass(mContext, MyStoresUI.class);
                mContext.startActivity(intent);
                break;
            case R.id.txt_sign:// 签到
                intent.setClass(mContext, RightSlidingUI.class);
                mContext.startActivity(intent);
                break;
            case R.id.signa:// 修改签名
                intent.setClass(mContext, EditMySignatureActivity.class);
                Bundle bundle = new Bundle();
                // The editor receives the current signature under "sin" (empty when ac is null)
                // and "ITEM" under "tag".
                bundle.putString("sin", ac == null ? "" : ac.getSignature());
                bundle.putString("tag", "ITEM");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.relat_task:// 任务模块单点击事件
                // The task entry alone is started through UIUtils.startActivity with its own
                // Intent rather than through mContext.
                UIUtils.startActivity(new Intent(mContext, MissionUI.class));
                break;
            case R.id.relat_report:// 汇报模块
                intent.setClass(mContext, ReportUI.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_notice:// 公告模块
                intent.setClass(mContext, NoticeUI.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_approval:// 审批模块
                intent.setClass(mContext, ApproveWebviewActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_attendance:// 考勤模块
                intent.setClass(mContext, MySignUI.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_skydrive:// 网盘模块
                intent.setClass(mContext, SkyDriveActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_customer:// 客户计划
                intent.setClass(mContext, ClientUI.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_schedule:// 日程安排
                intent.setClass(mContext, ScheduleActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.relat_metting:// 会议点击事件
                intent.setClass(mContext, MeetingUI.class);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server whether a newer version exists, sending the installed version name and type
     * "1". An empty app_version in the answer means no update, and nothing is shown; otherwise a
     * DownloadDialog shows the release notes, replaced by a fixed text when they are null, empty
     * or the string "null".
     */
    private void getdata() {
        // 实例化参数对象
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "Site/checkVersion");
        params.addBodyParameter("version", AppUpdate.getVersionName(mContext));
        params.addBodyParameter("type", "1");
        System.out.println(AppUpdate.getVersionName(mContext));
        new HttpHelper(params, mContext, 1) {
            @Override
            protected void setData(String json) {
                System.out.println(json + "---------------");
                aboutUsBean = myProtocal.CreateVersion(json);
                if (aboutUsBean.getApp_version().equals("")) {

                } else {
                    String message = aboutUsBean.getContent();
                    if (message == null || message.equals("")
                            || message.equals("null")) {
                        message = "当前版本没有版本信息";
                    }
                    dialog = new DownloadDialog(mContext, message,
                            aboutUsBean, new DownloadDialog.OnCustomDialogListener() {
                        private String strversion;

                        @Override
                        public void back(String name) {
                            // Answer "1" starts UpdateService with the app name resource, the
                            // download address and the new version as extras;
                            // MyCookieStore.updataTag is cleared for either answer, so later
                            // initData calls skip the check while it stays false.
                            if (name.equals("1")) {
                                str = aboutUsBean.getAndroid_download();
                                strversion = aboutUsBean
                                        .getApp_version();
                                Intent updateIntent = new Intent(
                                        mContext,
                                        UpdateService.class);
                                updateIntent.putExtra("titleId",
                                        R.string.app_name);
                                updateIntent.putExtra(
                                        "url",
                                        str);
                                updateIntent.putExtra("version",
                                        strversion);
                                mContext.startService(updateIntent);

                                MyCookieStore.updataTag = false;
                            } else {
                                MyCookieStore.updataTag = false;
                            }
                        }

                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                        System.out.println("show");
                    }

                }
            }
        };
    }

    public void downLoadApk(Context context) {
        final ProgressDialog pds = new ProgressDialog(context);
        // 设置进度条的形式为水平进度条
        pds.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置是否可以按下返回键取消
        pds.setCancelable(false);

        final Handler tipHandler = new Handler() {
            // 接受子线程中发送的文件大小的消息
            @Override
            public void handleMessage(Message msg) {
                // arg1 is treated as a byte count and shown in megabytes with two decimals:
                // 5242880 gives 5.00 and 1572864 gives 1.50. The progress dialog appears only once
                // this size message arrives.
                double mLengTh = msg.arg1 / 1024f / 1024f;
                DecimalFormat df = new DecimalFormat("#0.00");
                System.out.println(mLengTh);
                pds.setMessage("正在下载更新-文件大小" + df.format(mLengTh) + "M");
                pds.show();
            }
        };

        // 起动新线程下载软件
        new Thread() {
            @Override
            public void run() {
                // On success, message 3 carries the file to myHandler; any exception ends the
                // thread without a message, and the finally block dismisses the dialog in both
                // cases.
                try {
                    System.out.println("11111111111111111");

                    File file = AppUpdate.getFileFromServer(
                            "http://" + str, pds, tipHandler);
                    System.out.println("22222222222222"+file);

                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = file;

                    myHandler.sendMessage(msg);
                } catch (Exception e) {
                    return;
                } finally {
                    pds.dismiss();
                }
            }
        }.start();

    }

    /**
     * 获取错误信息并发送到服务器端
     *
     */
    private void geterr() {
        // Runs only when external storage is mounted and /sdcard/crash/ exists. Every file in it
        // is read whole and its text is added to one list, with a failed read adding null, and the
        // list goes out in a single upload; an existing but empty folder still sends "[]".
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            String path = "/sdcard/crash/";
            File dir = new File(path);
            if (dir.exists()) {
                List<String> ll = new ArrayList<String>();
                File[] files = dir.listFiles();

                for (int i = 0; i < files.length; i++) {
                    String paths = path + files[i].getName();
                    String content = loadFromLocal(paths);
                    System.out.println("错误信息：" + content);
                    System.out.println(paths);
                    ll.add(content);
                }
                getSave(ll);
                return;
            }
        }
    }

    /**
     * @方法描述:从本地加载错误信息
     * @param paths
     * @return
     */
    protected String loadFromLocal(String paths) {
        // Reads line by line and ends each line with "\n", so a file holding the lines a and b
        // comes back as "a\nb\n". Any exception is logged and null is returned; the reader is
        // closed in finally either way.
        BufferedReader br = null;
        String result = null;
        try {
            br = new BufferedReader(new FileReader(paths));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(br);
        }
        return result;
    }

    /**
     * All crash texts go in one "content" field as the list's toString, for example "[first,
     * second]", with type "2". When the server answers "1" the whole crash folder, itself
     * included, is deleted, so geterr sends nothing until the folder exists again.
     */
    private void getSave(List<String> dir) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("r", "site/MobileError");
        params.addBodyParameter("content", dir.toString());
        params.addBodyParameter("type", "2");
        new HttpHelper(params, mContext) {
            @Override
            protected void setData(String json) {
                str = myProtocal.mySussess(json);
                if (str.equals("1")) {
                    String path = "/sdcard/crash/";
                    File dir = new File(path);
                    Item1.delete(dir);
                }
            }
        };
    }

    // 递归删除
    public static void delete(File file) {
        // Removes a file, or a folder after its contents depth first; a null listFiles result is
        // handled like an empty folder, and a path that is neither file nor folder, such as a
        // missing one, is left alone. Failed deletions are not reported.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < childFiles.length; i++) {
                    delete(childFiles[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 管理消息
     */
    class myHandler extends Handler {

        /**
         * Handles message 3 from downLoadApk's thread by opening the downloaded file with the
         * package installer MIME type in a new task, started through the fragment's own
         * startActivity; other codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile((File) msg.obj),
                            "application/vnd.android.package-archive");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * These lifecycle callbacks log their name under TAG; only onStart, onResume and onDestroyView
     * add behaviour.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // super.onCreateView calls initViews again, so a recreated view is filled from the cache
        // at once.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Example: on first display onStart refreshes; after onDestroyView clears RELOAD and the
        // view is recreated, the next onStart skips initData, and onResume sets RELOAD again so
        // the following start refreshes.
        if (RELOAD) {
            initData();//刷新数据
            Log.d(TAG, "执行了initdata()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Reloads the background on every resume; on a start that refreshed, initData already
        // called getBitmap, so it runs twice then.
        getBitmap();//刷新背景
        RELOAD = true;
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        RELOAD = false;
    }


}
