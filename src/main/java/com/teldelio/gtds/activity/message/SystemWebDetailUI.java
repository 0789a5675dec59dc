/*
 * Shows a web page whose URL is built from the "id" intent extra in a WebView under a title bar,
 * with a loading dialog shown until the page finishes. Page script can call android.click() to
 * step back in history. Clicked links never load in place, and only URLs containing "pass=1" open
 * PassInviteActivity. The back key walks WebView history first, and onRestart reruns the whole
 * setup.
 */
package com.teldelio.gtds.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.approve.JavaScriptinterface;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.title.TitleBarCenterView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("JavascriptInterface") public class SystemWebDetailUI extends BaseUI{
	WebView webView;
	TitleBarCenterView bar;
	private String id, r = "sysMessage/view";
	private Map<String, String> params = new HashMap<>();

	SpotsDialog loading;

	@Override
	protected void init() {
		super.init();
		loading = new SpotsDialog(this);
		loading.show();
		id = this.getIntent().getExtras().getString("id");
		// params outlives each init call, so this put replaces the previous id.
		params.put("id", id);
		String url = BaseProtocol.getURL(r, params);
		setContentView(R.layout.detlis_webview);
		bar = new TitleBarCenterView(this) {
		};
		bar.setData("系统消息");
		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		ll_header.addView(bar.getmRootView());
		webView = (WebView) findViewById(R.id.wv_approve);
		webView.getSettings().setJavaScriptEnabled(true);// 设置是否支持JS
		webView.getSettings().setSupportZoom(true);// 支持缩放
		webView.getSettings().setBuiltInZoomControls(false);// 设置内置缩放控件
		webView.getSettings().setUseWideViewPort(true);// 是否使用宽视图端口
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		webView.addJavascriptInterface(new JavaScriptinterface(this) {
			@JavascriptInterface
			public void click() {
				// JavaScript interface methods run off the UI thread, so goBack is posted to the
				// WebView's thread.
				webView.post(new Runnable() {
					public void run() {
						webView.goBack();
					}
				});
			}

		}, "android");

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.dismiss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.contains("pass=1")) {					Intent intent = new Intent(SystemWebDetailUI.this,PassInviteActivity.class);					intent.putExtra("url", url);					startActivityForResult(intent, 1);				}
				// Returning true for every URL stops the WebView navigating itself, so a URL
				// without "pass=1" does nothing.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only when history exists; otherwise the activity handles back
		// normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Shows a new dialog, replaces the layout and reloads the page from the current intent.
		init();
	}

}
