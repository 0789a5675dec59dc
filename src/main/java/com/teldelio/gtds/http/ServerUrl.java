/*
 * Rewrites own-server URLs on every call, reading the system property each time, and keeps the
 * path, query and fragment that follow the host.
 */
package com.teldelio.gtds.http;

/**
 * 服务器地址设置：系统属性 gtds.server（如 http://127.0.0.1:8080）设置时，
 * 把本应用自己服务器的地址（协议+主机）换成该地址；未设置或外部网站的地址原样返回。
 */
public class ServerUrl {

	/** 本应用自己服务器的主机 */
	static final String[] HOSTS = { "www.app.example", "www.server.example",
			"www.cloud-office.example", "api.example", "www.app-service.example",
			"www.office.example", "www.oa-portal.example", "www.taskhub.example",
			"www.cloud.example", "files.example" };

	public static String of(String url) {
		String server = System.getProperty("gtds.server");
		if (url == null || server == null || server.trim().length() == 0) {
			return url;
		}
		server = server.trim();
		// Trailing slashes are dropped so that the server plus a path starting with '/' does not
		// give a double slash.
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		for (String host : HOSTS) {
			String[] schemes = { "http://", "https://" };
			for (String scheme : schemes) {
				String prefix = scheme + host;
				// Scheme and host match case-insensitively and only at a boundary: the next
				// character must be the end, '/', '?' or '#'. So a host followed by ".org" or by a
				// port such as ":80" is not rewritten.
				if (url.regionMatches(true, 0, prefix, 0, prefix.length())
						&& (url.length() == prefix.length()
								|| "/?#".indexOf(url.charAt(prefix.length())) >= 0)) {
					return server + url.substring(prefix.length());
				}
			}
		}
		return url;
	}
}
