/*
 * Shows one report as a web page loaded from a URL built from the "Report/view" path and the
 * intent's "id". The title bar shows an edit action only when the "status" extra is "3" or "1",
 * and that action opens EditReportActivity for the same id. A loading dialog stays up until the
 * page finishes loading. The back key walks the WebView history before leaving the screen.
 */
package com.teldelio.gtds.activity.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

public class ReportWebDetilsUI extends BaseUI
{
	private LinearLayout view;
	private ReportsDetilsProtocol protocol;
	private AllReport info;
	TitleBarCenterView bar;
	SpotsDialog loading;

	private String intent_id,status;
	private String r = "Report/view";
	private Map<String,String>params=new HashMap<String,String>();
	WebView webView;
	@SuppressLint("JavascriptInterface")
	@Override
	protected void init() 
	{
		super.init();
		loading=new SpotsDialog(this);
		loading.show();
		bar=new TitleBarCenterView(this) 
		{
			@Override
			public void setOnEdit() 
			{
				super.setOnEdit();
				Intent intent=new Intent(ReportWebDetilsUI.this, EditReportActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("id", intent_id);
				bundle.putString("title", "edit");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		bar.setData("汇报详情");
		intent_id=getIntent().getStringExtra("id");
		status=getIntent().getStringExtra("status");
		// The "status" extra must be present: the equals call is made directly on it.
		if (status.equals("3") || status.equals("1")) 
		{
			bar.tv_edit.setVisibility(View.VISIBLE);
		}else 
		{
			bar.tv_edit.setVisibility(View.GONE);
		}
		params.put("id", intent_id);
		
		// The id in params becomes part of the page URL.
		String url=BaseProtocol.getURL(r, params);
		
		// The content view is set before the findViewById calls, because ll_header and wv_approve
		// come from this layout.
		setContentView(R.layout.detlis_webview);
		
		LinearLayout ll_header=(LinearLayout) findViewById(R.id.ll_header);
		ll_header.addView(bar.getmRootView());
		
		webView=(WebView)findViewById(R.id.wv_approve);
		webView.getSettings().setJavaScriptEnabled(true);  //支持js
		webView.getSettings().setSupportZoom(true);  //设置缩放
		webView.getSettings().setBuiltInZoomControls(false);  //隐藏缩放按钮
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webView.getSettings().setDomStorageEnabled(true); 
		
		webView.loadUrl(url);  //加载数据
		webView.requestFocusFromTouch(); //支持获取手指焦点
		
		// Page scripts reach the JavaScriptinterface object under the name "android".
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The check avoids dismissing a dialog that is already closed, since
				// onPageFinished can run more than once.
				if (loading.isShowing()) {
					loading.dismiss();
				}
			}
		});
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           // Back goes to the previous web page while one exists and consumes the key; otherwise
           // it closes the screen as usual.
           if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	   webView.goBack();
                  return true;
           }
           return super.onKeyDown(keyCode, event);
    } 
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back reruns init, which rebuilds the title bar, shows a new dialog and reloads
		// the URL; params keeps one "id" entry because put overwrites it.
		init();
	}
	
}
