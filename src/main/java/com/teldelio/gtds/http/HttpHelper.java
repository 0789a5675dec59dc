/*
 * Base class for one-shot requests to the app's server. Each constructor immediately sends either
 * a POST of form parameters to the fixed URL or a GET of a URL the caller gives, adds the cached
 * login token, and shows a SpotsDialog spinner while waiting. The reply arrives asynchronously
 * through an xUtils RequestCallBack, which passes the raw text to the subclass's setData or calls
 * failData. A GET rebuilds the shared MyCookieStore cookie from the cached PHPSESSID, while a POST
 * reuses whatever store is currently shared.
 */
package com.teldelio.gtds.http;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.UIUtils;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpHelper {
	
	public static final String URL = ServerUrl.of("http://www.app.example/mobile/index.php");
	HttpUtils utils = new HttpUtils();
	/**
	 * A value of 0 shows the spinner and the error dialog for POST requests, and any other value
	 * suppresses both; dpGet never reads it.
	 */
	public int isdialog = 0;
	public Context context;
	SpotsDialog sd;
	// 标记 (private, so that a caller's own field "tag" is not hidden in its anonymous subclass)
	private String tag;
	
	public HttpHelper(RequestParams params) {
		super();
		dopost(params);
	}
	public HttpHelper(RequestParams params,Context context) {
		super();
		this.context=context;
		dopost(params);
	}
	public HttpHelper(RequestParams params,Context context,int isdialog) {
		super();
		this.context=context;
		this.isdialog=isdialog;
		dopost(params);
	}
	/**
	 * Static, so it holds the URL of the latest GET started through the first two URL
	 * constructors, shared by every instance.
	 */
	public static String murl;

	public HttpHelper(String url,Context context) {
		super();
		this.context=context;
		murl=url;
		dpGet(url);
		
	}
	public HttpHelper(String url,Context context,int isdialog) {
		super();
		this.context=context;
		HttpHelper.murl =url;
		this.isdialog=isdialog;
		dpGet(url);
	}
	
	/**
	 * A tag of "1" runs the GET with no spinner and no error dialog.
	 */
	public HttpHelper(String url,Context context,String tag) {
		super();
		this.context=context;
		this.tag=tag;
		dpGet(url);
	}
	
	private void dpGet(String url){
		String token = CacheUtils.getString(UIUtils.getContext(), "token", null);
		// The caller's URL must already contain a query string. For example, "…?act=list" becomes
		// "…?act=list&token=abc", and a missing token yields "&token=null".
		String fullUrl =url+"&token="+token;
		if(!"1".equals(tag)) {
			sd = new SpotsDialog(context);
			sd.setCancelable(false);
			sd.show();
			sd.setCanceledOnTouchOutside(false);
		}
		// the token is left out of the log
		Log.d("URL",url);
		String phpsessid=CacheUtils.getString(BaseUI.getForegroundActivity(), "PHPSESSID","");
		getCookie mc=new getCookie(phpsessid);
		MyCookieStore.cookieStore=null;
		MyCookieStore.cookieStore=mc.isCookie();				
		utils.configCookieStore(MyCookieStore.cookieStore);
		utils.configCurrentHttpCacheExpiry(1000);
		utils.send(HttpRequest.HttpMethod.GET, fullUrl,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				DefaultHttpClient httpClient = (DefaultHttpClient) utils.getHttpClient();
				try{
					JSONObject dataObj=new JSONObject(responseInfo.result);
					// Status is read but never compared. If the key is missing, the JSONException
					// branch dismisses the spinner and calls failData instead of setData.
					String status=dataObj.getString("status");
					setData(responseInfo.result);
					if(!"1".equals(tag)) {
						sd.dismiss();
					}
				} catch (JSONException e){
					e.printStackTrace();
					if(!"1".equals(tag)) {
						sd.dismiss();
					}
					failData();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("错误信息==="+msg);
				if(!"1".equals(tag)) {
					// failData runs only when the spinner was showing, so with tag "1" a network
					// failure reaches no callback.
					if (sd.isShowing()){
						sd.dismiss();
						BaseUI.messageDialog.show();
						failData();
					}
				}
				
			}	
		});
	}
	
	private void dopost(RequestParams params){
		String token = CacheUtils.getString(UIUtils.getContext(), "token", null);
		params.addBodyParameter("token", token);
		sd = new SpotsDialog(context);
		sd.setCancelable(false);
		// The spinner is always created so that both callbacks can dismiss it, but it is shown
		// only when isdialog is 0.
		if(isdialog==0){
			sd.show();
		}
		sd.setCanceledOnTouchOutside(false);

		utils.configCookieStore(MyCookieStore.cookieStore);
		utils.configCurrentHttpCacheExpiry(5000);
		utils.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DefaultHttpClient httpClient = (DefaultHttpClient) utils.getHttpClient();
				System.out.println("数据："+responseInfo.result);
				try{
					JSONObject json = new JSONObject(responseInfo.result);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status "0" with msg "err" or "notfound", or msg "unauthorized" with any
					// status, only shows a toast and never calls setData. A reply lacking "status"
					// or "msg" throws and goes to failData.
					if(status.equals("0")&&msg.equals("err")){
						sd.dismiss();
						UIUtils.showToastSafe("这是一条废数据");
					} else if(status.equals("0")&&msg.equals("notfound")){
						sd.dismiss();
						UIUtils.showToastSafe("这是一条废数据");
					}else if(msg.equals("unauthorized")){
						sd.dismiss();
						UIUtils.showToastSafe("您未被授权该操作");
					}else{
						setData(responseInfo.result);	
						sd.dismiss();
					}
				} catch (JSONException e){
					e.printStackTrace();
					sd.dismiss();
					failData();
				}	
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("错误信息==="+msg);
				if (sd.isShowing()){
					sd.dismiss();
					// Unlike dpGet, this path calls failData on every transport failure. The
					// message dialog appears only if the spinner was showing and isdialog is 0.
					if(isdialog==0){
						BaseUI.messageDialog.show();
					}
				}
				failData();
			}
		});
	}
	
	protected abstract void setData(String result);
	protected void failData(){
		
	}
}
