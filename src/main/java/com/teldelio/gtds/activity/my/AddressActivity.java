/*
 * Shows a fixed web page in a WebView with JavaScript, file access, zoom and DOM storage enabled
 * and caching off. Load progress is shown in the activity title. The back key steps through the
 * page history before the activity handles it.
 */
package com.teldelio.gtds.activity.my;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;

public class AddressActivity extends BaseUI {
	private WebView wv;

	@Override
	protected void init() {
		setContentView(R.layout.item4);
		super.init();
		wv = (WebView) findViewById(R.id.wv_oauth);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = wv.getSettings();
		// 设置可访问文件
		webSettings.setAllowFileAccess(true);
		// 支持缩放
		webSettings.setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setDomStorageEnabled(true);
		wv.loadUrl("http://www.vendor.example");

		wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 当加载进度达到最大时，改变activity的标题
				if (newProgress == 100)
					AddressActivity.this.setTitle("加载完成");
				// 否则显示加载中字样
				else
					AddressActivity.this.setTitle("加载中.......");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; otherwise the default handling
		// runs, which can close the activity.
		if (wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键
			wv.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}
}
