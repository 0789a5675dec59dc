/*
 * Runs one blocking GET with a new DefaultHttpClient per call, 15-second connect and read
 * timeouts, and the shared login cookies when they are set. On status 200 the client and response
 * pass to HttpResult, which then owns them: the caller reads the body with getString and must call
 * close to release the connection. Any other status drains the body, shuts the client down and
 * returns null.
 */
package com.teldelio.gtds.http;

import com.teldelio.gtds.utils.LogUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 同步的 GET 请求（在子线程中调用）
 */
public class HttpHelps {
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * 请求 url，成功（200）返回结果，失败返回 null
	 */
	public static HttpResult get(String url) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(params);
		if (MyCookieStore.cookieStore != null) {
			client.setCookieStore(MyCookieStore.cookieStore);
		}
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return new HttpResult(client, response);
			}
			// An exception skips this draining line, but the shutdown below still runs.
			EntityUtils.consumeQuietly(response.getEntity());
		} catch (Exception e) {
			LogUtils.e(e);
		}
		// Reached only on failure; the success path returns earlier and leaves shutdown to
		// HttpResult.close.
		client.getConnectionManager().shutdown();
		return null;
	}

	public static class HttpResult {
		private DefaultHttpClient client;
		private HttpResponse response;
		private String string;

		HttpResult(DefaultHttpClient client, HttpResponse response) {
			this.client = client;
			this.response = response;
		}

		/** 返回响应内容（UTF-8），读取失败返回 null */
		public String getString() {
			// The body is read once and cached, so repeated calls return the same text; a failed
			// read leaves it null and a later call tries again.
			if (string == null) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						string = EntityUtils.toString(entity, "UTF-8");
					} catch (Exception e) {
						LogUtils.e(e);
					}
				}
			}
			return string;
		}

		/** 释放连接 */
		public void close() {
			EntityUtils.consumeQuietly(response.getEntity());
			// After close the cached string, if any, is still readable, but an unread body can no
			// longer be fetched.
			client.getConnectionManager().shutdown();
		}
	}
}
