/*
 * Constructing the object does all the work: it writes the saved PHPSESSID as a cookie for url.
 */
package com.teldelio.gtds.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 把登录时保存的 PHPSESSID 写进 WebView 的 cookie，网页与接口用同一个会话
 */
public class Sessionidtest {

	public Sessionidtest(Context context, String url) {
		String phpsessid = CacheUtils.getString(context, "PHPSESSID", "");
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Nothing is written when url is null or no id was stored (the empty default), and flush
		// persists the cookie at once.
		if (url != null && phpsessid.length() > 0) {
			cookieManager.setCookie(url, "PHPSESSID=" + phpsessid + "; path=/");
			cookieManager.flush();
		}
	}
}
