/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest): an Apache HttpClient request
 * whose method is one of HttpMethod, built from a URL string. Characters a URI may not hold
 * (spaces, quotes, braces, a '%' that starts no escape...) are percent-encoded as UTF-8; non-ASCII letters are sent
 * percent-encoded by HttpClient.
 */
package com.lidroid.xutils.http.client;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;
import java.nio.charset.StandardCharsets;

public class HttpRequest extends HttpEntityEnclosingRequestBase {

	/**
	 * Only GET and POST exist in this stub, while xUtils' HttpMethod also has PUT, DELETE, HEAD
	 * and other verbs.
	 */
	public enum HttpMethod {
		GET, POST
	}

	private final HttpMethod method;

	public HttpRequest(HttpMethod method, String url) {
		this.method = method;
		setURI(toUri(url));
	}

	@Override
	public String getMethod() {
		return method.name();
	}

	private static URI toUri(String url) {
		try {
			return URI.create(url);
		} catch (IllegalArgumentException e) {
			return URI.create(escapeIllegal(url));
		}
	}

	private static String escapeIllegal(String url) {
		StringBuilder sb = new StringBuilder(url.length() + 16);
		for (int i = 0; i < url.length(); i++) {
			char ch = url.charAt(i);
			boolean strayPercent = ch == '%' && !(i + 2 < url.length() && isHex(url.charAt(i + 1))
					&& isHex(url.charAt(i + 2)));
			if (strayPercent || ch <= ' ' || ch == 0x7f || "\"<>\\^`{|}".indexOf(ch) >= 0) {
				for (byte b : String.valueOf(ch).getBytes(StandardCharsets.UTF_8)) {
					sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
							.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
				}
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char ch) {
		return Character.digit(ch, 16) >= 0;
	}
}
