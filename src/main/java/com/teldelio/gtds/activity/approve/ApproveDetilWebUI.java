/*
 * Full-screen WebView page that opens one approval URL given by the caller, adds the cached login
 * token and closes itself when the page goes to the portal's return address. The "url" extra is
 * required and must start with the portal base; the "tag" extra picks the title. Page script
 * reaches JavaScriptinterface under the name "android".
 */
package com.teldelio.gtds.activity.approve;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.ApproveTest;
import com.teldelio.gtds.title.TitleBarCenterView;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.Sessionidtest;
import com.teldelio.gtds.http.ServerUrl;

import java.util.List;

public class ApproveDetilWebUI extends BaseUI{

	private WebView webView;
	private String url; 
	private LinearLayout ll_header;
	private List<TitleBarInfo> titletask = ApproveTest.getApprove();
	private String token = "";
	SpotsDialog loading ;
	private String tag ="";
	private static final String SERVER_URL = ServerUrl.of("http://www.oa-portal.example/");
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void init() {
		super.init();
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		// Any URL not starting with the portal base ends the activity before a view is built, so
		// nothing is loaded.
		if (url == null || !url.startsWith(SERVER_URL)) {
			finish();
			return;
		}
		token = CacheUtils.getString(MainUI.instant, "token", "");
		// The token is appended with "&", so the incoming URL must already carry a query string,
		// e.g. ".../index.php?r=approval/chooseProcess" becomes "...chooseProcess&token=<token>".
		url = url+"&token="+token;
		setContentView(R.layout.approve_webview);
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
		loading = new SpotsDialog(this);
		loading.show();
		TitleBarCenterView  title = new TitleBarCenterView(this);
		tag = getIntent().getExtras().getString("tag");
		// An empty tag, as sent by the list page's new-approval button, gives the new-approval
		// title; any other value gives the details title.
		if(tag.equals("") || tag.equals(null)){
			title.setData("新建审批");
		}else{
			title.setData("审批详情");
		}
		ll_header.addView(title.getmRootView());
		
 		webView= (WebView) findViewById(R.id.wv_approve);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false); //是否支持多点触控缩放，默认false
		webView.getSettings().setUseWideViewPort(true);
		
    	new Sessionidtest(ApproveDetilWebUI.this,url);
    	
    	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	
    	webView.getSettings().setDomStorageEnabled(true);
    	webView.loadUrl(url);
    	webView.requestFocusFromTouch();
    	webView.addJavascriptInterface(new JavaScriptinterface(ApproveDetilWebUI.this),"android");
		webView.setWebViewClient(new WebViewClient()
        {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
                if (url.equals(ServerUrl.of("http://www.oa-portal.example/mobile/return=YES")))
                {
                	finish();
                    return true;
                }
                return result;
			}
			   @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Dismisses the spinner shown in init once a page finishes loading.
                loading.dismiss();
            }
        });
	   webView.setWebChromeClient(new WebChromeClient()
      {
          @Override
          public void onProgressChanged(WebView view, int newProgress)
          {
              super.onProgressChanged(view, newProgress);
          }
      });
	}
	
}
