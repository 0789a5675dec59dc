/*
 * Shows one task's details as a web page inside a WebView, loaded from the "Task/view" route with
 * the task id as its only parameter. init reads id, tag and status from the launching intent, then
 * builds a title bar whose edit action opens NewMissionActivity and whose delete action opens a
 * delete dialog. A loading dialog stays up until a page finishes. A JavaScript bridge named
 * "android" lets the page step the WebView back. Navigating to the task index URL closes the
 * screen, and onRestart runs init again so the page is rebuilt and reloaded.
 */
package com.teldelio.gtds.activity.mission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.approve.JavaScriptinterface;
import com.teldelio.gtds.activity.report.protocol.ReportsDetilsProtocol;
import com.teldelio.gtds.bean.AllReport;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.title.TitleBarCenterView;
import com.teldelio.gtds.view.MissionDeleteDialog;
import com.teldelio.gtds.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;

public class MissionWebDetailsUI extends BaseUI{
	private String id;
	private String status;
	TitleBarCenterView bar;
	SpotsDialog loading;
	private String tag;
	WebView webView;
	private String r = "Task/view";
	private ReportsDetilsProtocol protocol;
	private AllReport info;
	private LinearLayout view;
	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, String> map = new HashMap<String, String>();
	@SuppressLint("JavascriptInterface")
	@Override
    protected void init() {
		super.init();
		BaseUI.addDestoryActivity(this);
	    loading = new SpotsDialog(MissionWebDetailsUI.this);
	    loading.show();
		// The intent must carry extras with a non-null tag, since tag.equals is called on it
		// below.
		id = getIntent().getExtras().getString("id");
		tag = getIntent().getExtras().getString("tag");
		status = getIntent().getExtras().getString("status");
		params.put("id", id);
		bar = new TitleBarCenterView(this){
			/**
			 * 编辑任务
			 */
			@Override
			public void setOnEdit() {
				Intent intent = new Intent(MissionWebDetailsUI.this,NewMissionActivity.class);
				Bundle bundle = new Bundle();
				// The edit screen is opened in edit mode and told which task to load through the
				// "id" extra.
				intent.putExtra("single_class", "edit");
				intent.putExtra("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
				super.setOnEdit();
			}
			
			/**
			 * 删除任务
			 */
			@Override
			public void setOnDelete() {
				super.setOnDelete();
				// The dialog gets the task id, the code "2" and the "Task/delete" route.
				MissionDeleteDialog mdd = new MissionDeleteDialog(MissionWebDetailsUI.this, id, "2","Task/delete");
				mdd.show();
			}
		};
		// Only "all", "my" and "myp" set a title; any other tag leaves the bar untitled.
		if(tag.equals("all")){
			bar.setData("任务总览");
		}else if(tag.equals("my")){
			bar.setData("我的任务");
		}else if(tag.equals("myp")){
			bar.setData("我派发的");
			// For "myp", status 3, 4 or 5 hides edit, and delete stays visible except for status
			// 3. Any other status shows both.
			if("4".equals(status) || "5".equals(status) || "3".equals(status)){
				bar.tv_edit.setVisibility(View.GONE);
				if("3".equals(status)){
					bar.tv_detele.setVisibility(View.GONE);
				}else{
					bar.tv_detele.setVisibility(View.VISIBLE);
				}
			}else{
				bar.tv_edit.setVisibility(View.VISIBLE);
				bar.tv_detele.setVisibility(View.VISIBLE);
			}
		}
		
		String url =  BaseProtocol.getURL(r, params);
		setContentView(R.layout.detlis_webview);
		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		ll_header.addView(bar.getmRootView());
		webView = (WebView) findViewById(R.id.wv_approve);
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
		webView.getSettings().setSupportZoom(true); // 支持屏幕缩放
		webView.getSettings().setBuiltInZoomControls(false);// 不显示放大缩小控件
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.requestFocusFromTouch(); 
		 
		// Page JavaScript calls click() on a thread other than the UI thread, so goBack is posted
		// to the WebView.
		webView.addJavascriptInterface(new JavaScriptinterface(this){
	           @JavascriptInterface
	           public void click(){
	        	  webView.post(new Runnable() {
	        		  public void run() {
	        			  webView.goBack();
	        		  }
	        	  });
	           }
		}, "android");
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.dismiss();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {	
				// Reaching the task index page finishes this activity. The super result is still
				// returned, so the WebView goes on to handle the URL itself.
				String url2 =ServerUrl.of("http://www.taskhub.example/mobile/index.php?r=task/index");	
				if(url.equals(url2)){
					finish();
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps within the WebView only while history exists and the current URL contains
		// "r=task/applyFinish". Otherwise the default key handling applies.
		boolean urlboolean = webView.getUrl().contains("r=task/applyFinish");
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && urlboolean) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Running init again recreates the dialog, bar, layout and page. Because caching is off,
		// returning from the edit screen shows fresh data.
		init();
		
	}
}
