/*
 * Builds a new BasicCookieStore on each isCookie call and keeps none of it itself; HttpHelps reads
 * cookies only from MyCookieStore.cookieStore.
 */
package com.teldelio.gtds.http;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.net.URI;

/**
 * 用保存的 PHPSESSID 重新生成 cookie 仓库
 */
public class getCookie {
	private String phpsessid;

	public getCookie(String phpsessid) {
		this.phpsessid = phpsessid;
	}

	/**
	 * 返回带 PHPSESSID 的 cookie 仓库（对本应用的每个服务器主机都有效）；没有会话时返回空仓库
	 */
	public CookieStore isCookie() {
		CookieStore store = new BasicCookieStore();
		if (phpsessid == null || phpsessid.length() == 0) {
			return store;
		}
		for (String host : ServerUrl.HOSTS) {
			// The domain passes through ServerUrl.of, so when the server property is set every
			// entry gets the override's host, and the store holds that one host repeated, once per
			// listed host.
			String domain = URI.create(ServerUrl.of("http://" + host + "/")).getHost();
			BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", phpsessid);
			cookie.setDomain(domain);
			cookie.setAttribute(BasicClientCookie.DOMAIN_ATTR, domain);
			cookie.setPath("/");
			store.addCookie(cookie);
		}
		return store;
	}
}
