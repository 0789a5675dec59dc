/*
 * Shows the terms-of-use page from BaseProtocol.getURL1("site/useTerm") in a WebView under a
 * centred title bar. A SpotsDialog stays up from init until the page reports it has finished
 * loading. The title bar is built before setContentView and only attached to ll_header once the
 * layout exists.
 */
package com.teldelio.gtds.activity.my;

import android.annotation.SuppressLint;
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

public class MakeclauseActivity extends BaseUI{
	TitleBarCenterView bar;
	private WebView webView;
	private SpotsDialog loading;
	private String termsPath="site/useTerm";

	@SuppressLint("JavascriptInterface")
	@Override
	protected void init() {
		super.init();
		loading= new SpotsDialog( this);
		loading.show();
		bar=new TitleBarCenterView(this);
		bar.setData("使用条款");
		String url=BaseProtocol.getURL1(termsPath);
		setContentView(R.layout.detlis_webview);
		LinearLayout ll_header=(LinearLayout) findViewById(R.id.ll_header);
		ll_header.addView(bar.getmRootView());
		webView = (WebView) findViewById(R.id.wv_approve);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);
		// LOAD_NO_CACHE makes each opening fetch the page again rather than reuse a stored copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		// Page scripts reach the JavaScriptinterface object under the global name "android".
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the dialog shown at the start of init.
				loading.dismiss();
			}
		});
	}
}
