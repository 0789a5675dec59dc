/*
 * Shows one notice's details in a WebView and also fetches the same notice as an Article for
 * editing. init reads the "id" and "tag" extras and builds the page URL from the "Article/view"
 * route and the id. It then sets up a title bar whose edit action opens CreateNewNoticeActivity
 * with the Article and whose delete action opens a dialog; both actions are shown only when tag is
 * "my". setData fills info through the "article/viewJson" protocol.
 */
package com.teldelio.gtds.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.approve.JavaScriptinterface;
import com.teldelio.gtds.activity.notice.protocol.NoticeDetilsProtocol;
import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.title.TitleBarCenterView;
import com.teldelio.gtds.view.MissionDeleteDialog;

import java.util.HashMap;
import java.util.Map;

public class NoticeWebDetilsUI extends BaseUI {
	
	TitleBarCenterView bar;
	private LinearLayout view;
	WebView webView;
	SpotsDialog loading;
	String intent_tag;
	private String r = "Article/view";
	private NoticeDetilsProtocol protocol;
	private Article info;
	private Map<String, String> params = new HashMap<String, String>();
	private String intent_id;

	@Override
	@SuppressLint("JavascriptInterface")
	protected void init() {
		intent_id = getIntent().getExtras().getString("id");
		intent_tag = getIntent().getExtras().getString("tag");
		// 网络请求处理
		params.put("id", intent_id);
		loading = new SpotsDialog(this);
		loading.show();
		protocol = new NoticeDetilsProtocol("article/viewJson", params,this);
		super.init();
		String url = BaseProtocol.getURL(r, params);
		// 设置标题栏
		bar = new TitleBarCenterView(NoticeWebDetilsUI.this) {
			@Override
			public void setOnEdit() {
				super.setOnEdit();
				Bundle bundle=new Bundle();
				bundle.putString("tag", "1");
				System.out.println("@@@@@@@@@@@@"+info.getStick_days());
				// info must already have been loaded by setData, since its getter is called just
				// above.
				bundle.putSerializable("art", info);
				Intent intent=new Intent(NoticeWebDetilsUI.this,CreateNewNoticeActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			@Override
			public void setOnDelete() {
				super.setOnDelete();
				// The dialog is given this notice's id and the "Article/delete" route.
				MissionDeleteDialog mdd=new MissionDeleteDialog(NoticeWebDetilsUI.this , intent_id ,"1","Article/delete");
				mdd.show();
			}
		};
		if(intent_tag.equals("my")){
			bar.tv_detele.setVisibility(View.VISIBLE);
			bar.tv_edit.setVisibility(View.VISIBLE);
		}
		bar.setData("公告详情");// 设置数据
		setContentView(R.layout.detlis_webview);

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		ll_header.addView(bar.getmRootView());

		webView = (WebView) findViewById(R.id.wv_approve);
		// JavaScript must be on, both for the page itself and for the "android" bridge registered
		// below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		// With no cache, every load shows the server's current content, including after an edit.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 启用 DOM Storage
		webView.getSettings().setDomStorageEnabled(true);

		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		// 设置js交互
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		// H5加载完毕后回调方法
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the loading dialog that init showed before the page started loading.
				loading.dismiss();
			}

		});
	}

	@Override
	public void setData() {
		super.setData();
		info = protocol.loadNet();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from the edit screen re-runs init, which rebuilds the title bar and layout and
		// reloads the page for the same id.
		init();
		
	}

}
