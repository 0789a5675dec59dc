/*
 * Shows the colleague-circle web page below a title bar and lets the page upload pictures from the
 * gallery or camera. initViews puts the title bar in front of a WebView and loads the page with
 * the cached token. The add button sets talked and opens AddTalkActivity, and the next onResume
 * reloads the page. When the page asks for a file, the chosen source is launched for a result. The
 * host activity forwards the result to the instance in the static item4, and receive hands the Uri
 * (or null) back to the page once through the stored callback.
 */
package com.teldelio.gtds.base.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.AddTalkActivity;
import com.teldelio.gtds.R;
import com.teldelio.gtds.base.TabBasePager;
import com.teldelio.gtds.http.ServerUrl;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.ImageUtil;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.Sessionidtest;
import com.teldelio.gtds.webview.ReWebChomeClient;
import com.teldelio.gtds.webview.ReWebViewClient;

import java.io.File;

/**
 * 同事圈：网页显示同事动态，标题栏右侧进入发表动态
 */
public class Item4 extends TabBasePager implements
		ReWebChomeClient.OpenFileChooserCallBack {
	/**
	 * Request codes passed to startActivityForResult. onActivityResult ignores any result carrying
	 * another code.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/** MainUI把所有onActivityResult转给它（网页上传图片） */
	public static Item4 item4;
	private WebView wv_oauth;
	/**
	 * The page's pending upload callback. It is non-null only between openFileChooserCallBack and
	 * receive, which clears it after one delivery.
	 */
	private ValueCallback<Uri> mUploadMsg;
	/**
	 * The intent that was actually launched. It is kept because retrievePath is given both this
	 * intent and the returned data.
	 */
	private Intent mSourceIntent;
	/** 发表动态回来后刷新页面 */
	private boolean talked;

	public Item4() {
		// Every construction overwrites the static reference, so only the latest instance receives
		// forwarded results.
		item4 = this;
	}

	public Item4(Context context) {
		super(context);
		item4 = this;
	}

	@Override
	public View initViews() {
		LinearLayout view = (LinearLayout) View.inflate(mContext, R.layout.item4, null);
		View title = View.inflate(mContext, R.layout.item4_title_bar, null);
		((TextView) title.findViewById(R.id.txt)).setText("同事圈");
		title.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before the activity starts, so the onResume that follows the
				// return triggers a reload.
				talked = true;
				mContext.startActivity(new Intent(mContext, AddTalkActivity.class));
			}
		});
		// Index 0 makes the title bar the first child, ahead of the WebView from the layout.
		view.addView(title, 0);
		wv_oauth = (WebView) view.findViewById(R.id.wv_oauth);
		WebSettings settings = wv_oauth.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// With LOAD_NO_CACHE every load and reload goes to the network, so a freshly posted entry
		// shows after reload.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		wv_oauth.setWebViewClient(new ReWebViewClient());
		// 必须设置 WebChomeClient 才能上传图片
		wv_oauth.setWebChromeClient(new ReWebChomeClient(this));
		// The token cached under "token" is appended, and the result passes through ServerUrl.of.
		// The same string then goes to Sessionidtest and to loadUrl.
		String url = ServerUrl.of("http://www.office.example/mobile/index.php?r=Friends/index&token="
				+ CacheUtils.getString(mContext, "token", ""));
		// The instance is not kept; only what its constructor does with the context and URL
		// matters here.
		new Sessionidtest(mContext, url);
		wv_oauth.loadUrl(url);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared first, so later resumes without a new post do not reload again.
		if (talked) {
			talked = false;
			wv_oauth.reload();
		}
	}

	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
		mUploadMsg = uploadMsg;
		new AlertDialog.Builder(mContext)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing the dialog answers null, which releases the page's file
						// chooser.
						receive(null);
					}
				})
				.setItems(R.array.options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 0 相册，1 拍照；结果经MainUI回到onActivityResult
						mSourceIntent = which == 0 ? ImageUtil.choosePicture() : ImageUtil.takeBigPicture();
						((Activity) mContext).startActivityForResult(mSourceIntent,
								which == 0 ? REQUEST_CODE_PICK_IMAGE : REQUEST_CODE_IMAGE_CAPTURE);
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or arriving when no callback is pending, are left
		// untouched.
		if (mUploadMsg == null || (requestCode != REQUEST_CODE_PICK_IMAGE
				&& requestCode != REQUEST_CODE_IMAGE_CAPTURE)) {
			return;
		}
		Uri uri = null;
		if (resultCode == Activity.RESULT_OK) {
			try {
				String sourcePath = ImageUtil.retrievePath(mContext, mSourceIntent, data);
				// Only a non-empty path naming an existing file becomes a file Uri. Anything else,
				// including an exception from retrievePath, leaves uri null.
				if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
					uri = Uri.fromFile(new File(sourcePath));
				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
		// 取消或失败也要回调，否则网页的文件选择一直等待
		receive(uri);
	}

	private void receive(Uri uri) {
		// Because of this guard and the reset below, a callback is answered at most once, even if
		// the cancel and result paths both reach here.
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(uri);
			mUploadMsg = null;
		}
	}
}
