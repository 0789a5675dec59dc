/*
 * Approval list screen: a WebView shows the portal's approval pages with the cached token, under a
 * title bar whose menu switches between three lists and whose image button opens ApproveDetilWebUI
 * for a new approval. The title bar callbacks reuse the same WebView and the token read once in
 * init, so a later token change is not seen until the activity is created again. Back first walks
 * the WebView history.
 */
package com.teldelio.gtds.activity.approve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.ApproveTest;
import com.teldelio.gtds.title.TitleBar;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.Sessionidtest;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.http.ServerUrl;

import java.util.List;

 /**
  * 审批
  *
  */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ApproveWebviewActivity extends BaseUI {

	private WebView webView;
	private String url;
	private LinearLayout ll_header;
	private List<TitleBarInfo> titletask = ApproveTest.getApprove();
	private String token = "";
	SpotsDialog loading;

	@Override
	protected void init() {
		super.init();
		token = CacheUtils.getString(MainUI.instant, "token", "");
		setContentView(R.layout.approve_webview);
		webView = (WebView) findViewById(R.id.wv_approve);
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
		loading = new SpotsDialog(this);
		loading.show();
		TitleBar title = new TitleBar(this, loading) {

			
			@Override
			public void setOnClickImage() {
				super.setOnClickImage();
				Intent intents = new Intent(ApproveWebviewActivity.this,
						ApproveDetilWebUI.class);
				intents.putExtra("url",
						ServerUrl.of("http://www.oa-portal.example/")
								+ "mobile/index.php?r=approval/chooseProcess");
				intents.putExtra("tag", "");
				UIUtils.startActivity(intents);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				super.onItemClick(parent, view, position, id);
				// Positions 0, 1 and 2 load the index, myIndex and copyList views with the token;
				// any other position reloads whatever the url field last held.
				switch (position) {
				case 0:
					url = ServerUrl.of("http://www.oa-portal.example/")
							+ "mobile/index.php?r=approval/index&token="+token;
					break;
				case 1:
					url = ServerUrl.of("http://www.oa-portal.example/")
							+ "mobile/index.php?r=approval/myIndex&token="+token;
					break;
				case 2:
					url = ServerUrl.of("http://www.oa-portal.example/")
							+ "mobile/index.php?r=approval/copyList&token="+token;
					break;
				}
				webView.loadUrl(url);

			}

		};
		title.setData(titletask);
		ll_header.addView(title.getmRootView());

		webView.getSettings().setJavaScriptEnabled(true);
		String s = ServerUrl.of("http://www.oa-portal.example/")
				+ "mobile/index.php?r=Approval/Index&token="
				+ CacheUtils.getString(MainUI.instant, "token", "");
		webView.getSettings().setSupportZoom(true);
		// This local url, not the field, holds the start page, so the field stays unset until a
		// menu item is picked.
		String url = ServerUrl.of("http://www.oa-portal.example/")
				+ "mobile/index.php?r=Approval/Index&token="
				+ CacheUtils.getString(MainUI.instant, "token", "");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false); // 是否支持多点触控缩放，默认false
		webView.getSettings().setUseWideViewPort(true);
		new Sessionidtest(ApproveWebviewActivity.this, url);

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		webView.addJavascriptInterface(new JavaScriptinterface(
				ApproveWebviewActivity.this), "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				// Exact comparison: the index URL loaded from the menu carries "&token=", so only
				// a link to the bare index address, or the return address, closes the activity.
				if (url.equals(ServerUrl.of("http://www.oa-portal.example/mobile/return=YES"))
						|| url.equals(ServerUrl.of("http://www.oa-portal.example/")
								+ "mobile/index.php?r=approval/index")) {
					finish();
					return true;
				}
				return result;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.dismiss();
				// Runs after every page finishes, so the title bar added in init is cleared once
				// the first page loads.
				ll_header.removeAllViews();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history while there is any; only then does the default key
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键时的操作
			webView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}
}
