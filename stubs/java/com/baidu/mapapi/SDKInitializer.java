// Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (not served by any registry): the
// map stand-in draws nothing, so initialising only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context appContext;

	public static void initialize(Context context) {
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}
}
