/*
 * Shows the add-talk page in a WebView under a title bar, built in code as a vertical
 * LinearLayout, and loads a server URL that carries the cached token. A loading dialog stays up
 * until a page finishes. Navigating to a URL containing the addTalk path closes the activity. When
 * the page asks for a file, the stored callback is answered through a gallery or camera pick in
 * onActivityResult, or answered with null when the user cancels.
 */
package com.teldelio.gtds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.ImageUtil;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.Sessionidtest;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.webview.ReWebChomeClient;
import com.teldelio.gtds.webview.ReWebViewClient;
import com.teldelio.gtds.http.ServerUrl;

import java.io.File;

/**
 * webView
 *
 */
public class AddTalkActivity extends BaseUI implements
		ReWebChomeClient.OpenFileChooserCallBack{
    /**
     * Both request codes share one branch in onActivityResult, so they only need to differ from
     * each other.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
	/**
	 * Kept because ImageUtil.retrievePath is given both the launched intent and the result data.
	 */
	private Intent mSourceIntent;

	private LinearLayout view;
	
	private WebView webView;
	
	/**
	 * Pending file-chooser callback: set when the page asks for a file and cleared after a value
	 * is delivered, so null means nothing is waiting.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private SpotsDialog loading;
	private DetilsTitle title;

	@Override
	protected void init() {
		super.init();
		// Must run before the layout is built, since the title's root view is added at the top of
		// it.
		setTitle();
		loading=new SpotsDialog(this);
		// Dismissed in onPageFinished, so it stays up until a page load completes.
		loading.show();
		// With no cached token, the default empty string leaves the URL ending at "token=".
		String token= CacheUtils.getString(MainUI.instant,"token","");
		final String Url=ServerUrl.of("http://www.office.example/mobile/index.php?r=Friends/AddTalk&token=")+ token;
		view = new LinearLayout(UIUtils.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		// 初始化webView控件
		webView = new WebView(this);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params2);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
		new Sessionidtest(this,Url);
		// Every load goes to the network instead of the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(Url);//加载url
		webView.requestFocusFromTouch();
		webView.setWebViewClient(new ReWebViewClient(){
			/**
			 * 页面加载完成
			 * @param view
			 * @param url
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				loading.dismiss();
				super.onPageFinished(view, url);
			}

			/**
			 * 重写url拦截
			 * @param view
			 * @param url
			 * @return
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false still lets the WebView load the URL, while finish closes the
				// activity.
				if(url.contains(ServerUrl.of("http://www.office.example/mobile/index.php?r=Friends/addTalk"))){
					finish();
					return false;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// 必须设置 webView的WebChomeClient 才能上传图片
		webView.setWebChromeClient(new ReWebChomeClient(this){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view,newProgress);
			}
		});
		view.addView(title.getmRootView());
		view.addView(webView);
		setContentView(view);
	}
	
	private void setTitle(){
		title=new DetilsTitle(){
			@Override
			public void onClicks() {
			}
		};
		// Clears the title text and hides the right-side view, so only the bar itself shows.
		title.tv.setText("");
		title.tv_right.setVisibility(View.GONE);
	}
	
	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
			String acceptType) {
		// A new request overwrites any callback still pending.
		mUploadMsg = uploadMsg;
		showOptions();
	}

	/**
	 * uploadMsg的cancel监听
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener{

		@Override
		public void onCancel(DialogInterface dialogInterface) {
			// Delivering null tells the page nothing was picked; clearing it stops a second
			// delivery.
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
		}
	}
	
	/**
	 * 弹出图片选择框
	 */
	private void showOptions() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		
		alertDialog .setOnCancelListener(new ReOnCancelListener());
		alertDialog.setTitle(""); // 设置选择框标题
		
		// Item 0 picks from the gallery; any other item launches the camera.
		alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击选择框的条目的点击事件
						if (which == 0) {
							mSourceIntent =    ImageUtil.choosePicture();
							// The result returns to the foreground activity's onActivityResult,
							// which answers mUploadMsg.
							getForegroundActivity().startActivityForResult(mSourceIntent,REQUEST_CODE_PICK_IMAGE);
						} else {
							// 调用系统的相机的动作
							mSourceIntent =    ImageUtil.takeBigPicture();
							getForegroundActivity().startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
						}
					}
				});
		// 显示弹出的选择框
		alertDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are read; both request codes go through the same path lookup.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_PICK_IMAGE:
				case REQUEST_CODE_IMAGE_CAPTURE:
					try {
						if (mUploadMsg != null) {
							String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);

							// An empty path or a missing file leaves mUploadMsg set, so the cancel
							// call at the end answers the page with null.
							if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
								Uri uri = Uri.fromFile(new File(sourcePath));
								System.out.println(sourcePath);
								mUploadMsg.onReceiveValue(uri);
								// Clearing the callback here turns the trailing cancel call into a
								// no-op.
								mUploadMsg = null;
							}
						}
					} catch (Exception e) {
						// On failure the callback stays pending, and the trailing cancel call
						// still answers the page.
						e.printStackTrace();
						LogUtils.e(e);
					}
					break;
			}
		}
		// 取消或没取到图片也要回调，否则网页的文件选择一直等待
		new ReOnCancelListener().onCancel(null);
	}

}
