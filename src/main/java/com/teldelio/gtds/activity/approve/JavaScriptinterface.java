/*
 * Bridge object that page script calls to leave the web view and open Item1.
 */
package com.teldelio.gtds.activity.approve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.teldelio.gtds.base.impl.Item1;

 /**
  * js调用java方法
  *
  */
public class JavaScriptinterface {
	private Context mContext;
	Activity activity;
	
	/**
	 * The context is cast to Activity, so callers must pass an activity; both approval screens
	 * pass themselves.
	 */
	public JavaScriptinterface(Context c) {
		mContext = c;
		activity = (Activity) c;
		
	}

 
	@JavascriptInterface
	public void appSkip(){
		System.out.println("+++++++++++++++++++++++");
		Intent intent = new Intent();  
        intent.setClass(mContext, Item1.class);  
        activity.startActivity(intent);  
	}

}
