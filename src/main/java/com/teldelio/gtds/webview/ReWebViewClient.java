/*
 * A WebViewClient base whose constructor only calls the parent's.
 */
package com.teldelio.gtds.webview;

import android.webkit.WebViewClient;

/**
 * 网页在 WebView 内打开；子类重写页面加载完成和链接拦截
 */
public class ReWebViewClient extends WebViewClient {

	public ReWebViewClient() {
		super();
	}
}
