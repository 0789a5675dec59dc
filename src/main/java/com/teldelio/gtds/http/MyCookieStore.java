/*
 * Process-wide static state shared by the network and UI code. Every field starts at its default
 * on each launch, so none of it survives a restart; getCookie rebuilds a cookie store from a
 * session id.
 */
package com.teldelio.gtds.http;

import com.teldelio.gtds.bean.AddressClass;

import org.apache.http.client.CookieStore;

import java.util.List;

/**
 * 全局保存的会话 cookie、通讯录缓存和屏幕尺寸等
 */
public class MyCookieStore {
	/** 登录后保存的 cookie，网络请求都用它 */
	public static CookieStore cookieStore;
	/** 通讯录缓存（Addressbook/index） */
	public static List<AddressClass> peopleCache;
	/** 本次运行是否还要检查新版本 */
	public static boolean updataTag = true;
	/** 屏幕宽高（像素），BaseUI 中赋值 */
	public static int width;
	public static int height;
	/** 列表每页条数 */
	public static int everyPageNum = 10;
}
