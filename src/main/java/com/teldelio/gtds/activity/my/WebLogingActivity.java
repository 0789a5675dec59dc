/*
 * Shows the page from the "url" extra in a layout built in code, with a title bar above a WebView.
 * A loading dialog stays up until a page finishes. Navigation to the QR-code login address is
 * intercepted: the cached token is appended, the load is issued, and the activity closes.
 */
package com.teldelio.gtds.activity.my;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.Sessionidtest;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.webview.ReWebViewClient;
import com.teldelio.gtds.http.ServerUrl;

public class WebLogingActivity extends BaseUI {
	private WebView webView;
	private LinearLayout view;
	private DetilsTitle title;
	private SpotsDialog loading;

	@Override
	protected void init() {
		super.init();
		// Must run before the title's root view is added below, because setTitle is what creates
		// title.
		setTitle();
		loading = new SpotsDialog(this);
		loading.show();
		String url = getIntent().getExtras().getString("url");
		view = new LinearLayout(UIUtils.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		webView = new WebView(this);
		// WebView加载js
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		// Constructed with the activity and the URL before loadUrl is called.
		new Sessionidtest(this, url);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.requestFocusFromTouch();

		webView.setWebViewClient(new ReWebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				loading.dismiss();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 扫码登录链接：附加token后加载，并关闭当前页面
				if (url.startsWith(ServerUrl.of("http://www.cloud-office.example/desktop/site/doQrcodeLogin"))) {
					url = url
							+ "&token="
							+ CacheUtils.getString(MainUI.instant,
									"token", "");
					webView.loadUrl(url);
					// Finishes right after issuing the load, so this screen closes once the login
					// link is sent.
					finish();
				}

				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		view.addView(title.getmRootView());
		view.addView(webView);
		setContentView(view);

	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		title = new DetilsTitle() {

			@Override
			public void onClicks() {

			}
		};

		// The right-hand title view is hidden and onClicks does nothing, so the bar shows only the
		// login title.
		title.tv.setText("登录");
		title.tv_right.setVisibility(View.GONE);
	}

}
