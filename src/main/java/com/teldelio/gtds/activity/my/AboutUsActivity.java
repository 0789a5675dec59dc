package com.teldelio.gtds.activity.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AboutUsBean;
import com.teldelio.gtds.dialog.DownloadDialog;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.http.protocol.MyProtocal;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.service.UpdateService;
import com.teldelio.gtds.utils.AppUpdate;
import com.teldelio.gtds.utils.LogUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutUsActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back,ll_new;
	private ImageView img_view,img_code;
	private RelativeLayout rel_report;
	private TextView textview,tv_bottom1,tv_bottom2,tv_bottom3,txt_code,txt_tel,txt_websites,txt_name;
	private LinearLayout ll_welcome, ll_vi, ll_tel, ll_address, ll_protol;
	/**
	 * Overwritten by each successful getVersionName call; a failed lookup returns whatever is
	 * stored here, which is null before the first success.
	 */
	private String versionName;
	AlertDialog alertDialog;
	ClientgetProtocol protocol = new ClientgetProtocol();
	MyProtocal myProtocal=new MyProtocal();
	/**
	 * Replaced with the parsed version-check response and passed as-is to DownloadDialog, so the
	 * dialog sees an empty bean until that response arrives.
	 */
	AboutUsBean DownloadBean = new AboutUsBean();
	AboutUsBean aboutUsBean=new AboutUsBean();
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs the
	 * activity, so install messages posted from the download thread are handled there.
	 */
	private Handler myHandler=new myHandler();

	private String data;
	// 新版本的下载地址
	private String apkUrl;
	/**
	 * May be replaced in onClick by a placeholder text when the server sent none.
	 */
	String message;
	private String appVersion;
/**
 * Downloads the new APK on a background thread behind a horizontal, non-cancelable progress
 * dialog, then hands the file to myHandler for installation.
 */
@SuppressLint("HandlerLeak")
public void downLoadApk(Context context) {
	System.out.println("--------------");
	final ProgressDialog progressDialog = new ProgressDialog(context);
	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	progressDialog.setCancelable(false);
	// Reads arg1 as a length in bytes and shows it in megabytes to two decimals, e.g. 5242880 /
	// 1024 / 1024 = 5.00, giving a size of "5.00M"; the dialog is shown only when such a message
	// arrives.
	final Handler tipHandler=new Handler(){
		public void handleMessage(Message msg) {
			double lengthMb = msg.arg1 / 1024f / 1024f;
			DecimalFormat df = new DecimalFormat("#0.00");
			progressDialog.setMessage("正在下载更新-文件大小" + df.format(lengthMb) + "M");
			progressDialog.show();
		};
	};
	new Thread() {
		@Override
		public void run() {
			try {
				// 获得这个文件
				System.out.println("11111111111111111");
				// The scheme is prepended here, so apkUrl is expected without one.
				File file = AppUpdate.getFileFromServer("http://"+apkUrl,
						progressDialog, tipHandler);
				System.out.println("22222222222222"+file);
				// 在handler中安装
				Message msg = new Message();
				// Code 3 is the only case myHandler acts on; obj must be the downloaded File.
				msg.what = 3;
				msg.obj = file;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				// On failure no message is sent, so nothing is installed; the error is only
				// logged.
				LogUtils.e(e);
			} finally {
				// Runs on both success and failure, so the dialog never stays on screen after the
				// thread ends.
				progressDialog.dismiss();
			}
		}
	}.start();
}
	@Override
	protected void init() {
		super.init();
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.my_about);
		tv_bottom1=(TextView) findViewById(R.id.tv_bottom1);
		tv_bottom2=(TextView) findViewById(R.id.tv_bottom2);
		tv_bottom3=(TextView) findViewById(R.id.tv_bottom3);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_code = (ImageView) findViewById(R.id.img_code);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		txt_code = (TextView) findViewById(R.id.txt_code);
		textview.setText("关于");
		ll_new = (LinearLayout) findViewById(R.id.ll_new);
		ll_welcome = (LinearLayout) findViewById(R.id.ll_welcome);
		ll_vi = (LinearLayout) findViewById(R.id.ll_vi);
		ll_tel = (LinearLayout) findViewById(R.id.ll_tel);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_protol = (LinearLayout) findViewById(R.id.ll_protol);
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		txt_websites = (TextView) findViewById(R.id.txt_websites);
		txt_name= (TextView) findViewById(R.id.txt_name);
		ll_new.setOnClickListener(this);
		ll_welcome.setOnClickListener(this);
		ll_vi.setOnClickListener(this);
		ll_tel.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		ll_protol.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		super.initData();
		getdata();
		getabout();
		getCopyright();
	}

	//版权信息
	private void getCopyright() {
		RequestParams params=new RequestParams();
		// The "r" parameter selects the server route; each of the three requests uses a different
		// one.
		params.addBodyParameter("r", "site/copyright");
		new HttpHelper(params,this){
			@Override
			protected void setData(String string) {
				try {
					JSONObject jsonObject=new JSONObject(string);
					// The status value is not compared; parsing continues with the data field.
					jsonObject.getString("status");
					String data=jsonObject.getString("data");
					JSONArray jsonArray=new JSONArray(data);
					List<String> list=new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						String str1 = jsonArray.getString(i);
						list.add(str1);
					}
					// Needs at least three entries: with two, tv_bottom1 and tv_bottom2 are set,
					// then list.get(2) throws, and the exception is caught and logged.
					tv_bottom1.setText(list.get(0));
					tv_bottom2.setText(list.get(1));
					tv_bottom3.setText(list.get(2));
				} catch (Exception e) {
						LogUtils.e(e);
				}
			}
		};
	}
	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Site/checkVersion");
		// Sends the installed version name and type 1 with the request.
		params.addBodyParameter("version", getVersionName(this));
		params.addBodyParameter("type", "1");
		new HttpHelper(params, this) {
			@Override
			protected void setData(String string) {
				DownloadBean = myProtocal.CreateVersion(string);
				// A non-empty app_version marks an available update; null or "" falls to the else
				// branch.
				if (DownloadBean.getApp_version() != null&&!DownloadBean.getApp_version().equals("")) {
					txt_code.setVisibility(View.VISIBLE);
					img_code.setVisibility(View.VISIBLE);
					    txt_code.setText("V"+DownloadBean.getApp_version());
						apkUrl=DownloadBean.getAndroid_download();
						message=DownloadBean.getContent();
						appVersion=DownloadBean.getApp_version();
					} else {
					img_code.setVisibility(View.GONE);
					txt_code.setVisibility(View.VISIBLE);
					// This exact text is the marker that onClick compares against to detect "no
					// update".
					txt_code.setText("当前最新版本");
				}
			}
		};
	}

	private void getabout(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("r", "Index/aboutUs");
		new HttpHelper(params,this){
			@Override
			protected void setData(String string) {
				aboutUsBean=myProtocal.getabout(string);
				txt_tel.setText(aboutUsBean.getApp_tel());
				// Shows the locally installed version, not the server's.
				txt_name.setText("示例应用V"+getVersionName(AboutUsActivity.this));
				txt_websites.setText(aboutUsBean.getApp_website());


			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_new:
			// Any other text, including the one shown before the check response arrives, opens the
			// download dialog.
			if (txt_code.getText().toString().equals("当前最新版本")) {
				img_code.setVisibility(View.GONE);
				Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}else {
				// A literal "null" string is handled like a missing message.
				if (message==null||message.equals("")||message.equals("null")) {
					message="当前版本没有版本信息";
				}
				DownloadDialog dialog=new DownloadDialog(this, message, DownloadBean,
						new DownloadDialog.OnCustomDialogListener() {
					@Override
					public void back(String str) {
						// Only "1" starts the update; any other value just clears updataTag.
						if (str.equals("1")) {
							Intent i=new Intent(AboutUsActivity.this,UpdateService.class);
							i.putExtra("titleId", R.string.app_name);
							i.putExtra("url",apkUrl);
							i.putExtra("version",appVersion);
							startService(i);
							MyCookieStore.updataTag=false;
						}else {
							MyCookieStore.updataTag=false;
						}

					}

				});		dialog.show();

			}
			
			
			break;

		case R.id.ll_welcome:
			
			Intent intent=new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_tel:
			Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ txt_tel.getText().toString().trim()));
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		case R.id.ll_address:
			Intent intent2=new Intent(this, AddressActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_protol:
			Intent intent3=new Intent(this, MakeclauseActivity.class);
			startActivity(intent3);
			break;

		case R.id.linear_back:
			finish();
			break;
		}
	}
	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	private String getVersionName(Context mcontext) {
		try {
			PackageManager manager = mcontext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					mcontext.getPackageName(), 0);

			// Stored in the field as well as returned.
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
		// 下载完成后安装apk
		class myHandler extends Handler {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Only code 3 is handled; any other code is ignored.
				switch (msg.what) {
				case 3:
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					// A file URI with the APK MIME type makes the system offer the package
					// installer for the downloaded file.
					intent.setDataAndType(Uri.fromFile((File) msg.obj),
							"application/vnd.android.package-archive");
					startActivity(intent);

					break;

				default:
					break;
				}
			}
		}
}
