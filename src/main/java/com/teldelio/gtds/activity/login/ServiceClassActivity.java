/*
 * Shows the terms-of-use page in a WebView under a title bar whose back icon is swapped for a
 * close icon. A SpotsDialog is shown before the layout is set and is dismissed in onPageFinished.
 * The URL comes from BaseProtocol.getURL1 with route "site/agreement". JavaScript, DOM storage and
 * a JavaScriptinterface exposed as "android" are enabled for the page.
 */
package com.teldelio.gtds.activity.login;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.approve.JavaScriptinterface;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.title.TitleBarCenterView;

@SuppressLint("JavascriptInterface")
public class ServiceClassActivity extends BaseUI {
	private TextView textview;
	private TextView txt_service;

	private TitleBarCenterView bar;
	private WebView webView;
	private String r = "site/agreement";
	private SpotsDialog loading;
	@Override
	protected void init() {
		super.init();
		// The dialog is shown first and is dismissed only in onPageFinished below.
		loading = new SpotsDialog(this);
		loading.show();
		bar = new TitleBarCenterView(this);
		bar.setData("使用条款");
		bar.back.setImageResource(R.drawable.close_ico);
		
		// r holds the route string that getURL1 turns into the page address.
		String url = BaseProtocol.getURL1(r);
		setContentView(R.layout.detlis_webview);
		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// The title bar view can only be attached after setContentView, because ll_header comes
		// from that layout.
		ll_header.addView(bar.getmRootView());

		webView = (WebView) findViewById(R.id.wv_approve);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true); // 允许缩放
		webView.getSettings().setBuiltInZoomControls(false); // 不使用内置缩放控件
		webView.getSettings().setUseWideViewPort(true); // 支持viewport
		// LOAD_NO_CACHE makes every visit fetch the page from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);

		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		// addJavascriptInterface用于让Javascript访问Java对象
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		// WebViewClient主要帮助WebView处理各种通知、请求事件
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 页面下载完毕
				super.onPageFinished(view, url);
				// Closes the loading dialog once the page has loaded.
				loading.dismiss();
			}
		});

	}
	
}
