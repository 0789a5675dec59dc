/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): real HTTP over Apache HttpClient 4.5's
 * DefaultHttpClient. Each HttpUtils has its own client (and so its own cookie store, which
 * configCookieStore replaces and getHttpClient exposes); all clients share one pooled connection
 * manager. send(...) runs a GET or a POST (form or multipart body from RequestParams) on a
 * background thread and reports to the RequestCallBack on the Android main thread with the reply
 * as a String. download(...) saves a GET reply to a file (see HttpHandler) on a separate,
 * smaller pool, so waiting downloads stay WAITING. configCurrentHttpCacheExpiry(ms) lets this
 * HttpUtils answer a repeated GET of the same URL from the reply it got less than ms ago.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("deprecation")
public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	private static final PoolingClientConnectionManager CONNECTIONS = new PoolingClientConnectionManager();
	static {
		CONNECTIONS.setMaxTotal(20);
		CONNECTIONS.setDefaultMaxPerRoute(10);
	}

	private static final ExecutorService REQUESTS = Executors.newFixedThreadPool(5, threads("xutils-http"));
	private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(3, threads("xutils-download"));

	private final DefaultHttpClient httpClient;
	/** How long a GET reply may answer the same GET again, in ms; 0 = never. */
	private long currentRequestExpiry;
	/**
	 * This cache belongs to this HttpUtils alone, and the expiry starts at 0, so no reply is
	 * reused until configCurrentHttpCacheExpiry is called. xUtils keeps one reply cache for all
	 * HttpUtils and starts the expiry at one minute.
	 */
	private final Map<String, CachedReply> getCache = new HashMap<String, CachedReply>();

	private static final class CachedReply {
		final String body;
		final long expiresAt;

		CachedReply(String body, long expiresAt) {
			this.body = body;
			this.expiresAt = expiresAt;
		}
	}

	public HttpUtils() {
		HttpParams params = new BasicHttpParams();
		DefaultHttpClient.setDefaultHttpParams(params);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		httpClient = new DefaultHttpClient(CONNECTIONS, params);
	}

	private static ThreadFactory threads(final String prefix) {
		return new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		};
	}

	/** The client these requests go through (a DefaultHttpClient). */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** Uses cookieStore for the cookies of later requests; null keeps the current store. */
	public HttpUtils configCookieStore(CookieStore cookieStore) {
		if (cookieStore != null) {
			httpClient.setCookieStore(cookieStore);
		}
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentRequestExpiry = Math.max(0, currRequestExpiry);
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpRequest.HttpMethod method, final String url, RequestParams params,
			final RequestCallBack<String> callBack) {
		final boolean cacheable = method == HttpRequest.HttpMethod.GET && currentRequestExpiry > 0;
		if (cacheable) {
			CachedReply cached;
			synchronized (getCache) {
				cached = getCache.get(url);
			}
			if (cached != null && cached.expiresAt > System.currentTimeMillis()) {
				answerFromCache(cached.body, callBack);
				return;
			}
		}
		final long expiry = currentRequestExpiry;
		RequestCallBack<String> target = callBack;
		if (cacheable) {
			target = new RequestCallBack<String>() {
				@Override
				public void onStart() {
					callBack.onStart();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					callBack.onLoading(total, current, isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					synchronized (getCache) {
						getCache.put(url, new CachedReply(responseInfo.result, System.currentTimeMillis() + expiry));
					}
					callBack.onSuccess(responseInfo);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					callBack.onFailure(error, msg);
				}

				@Override
				public void onCancelled() {
					callBack.onCancelled();
				}
			};
		}
		HttpRequest request;
		try {
			request = new HttpRequest(method, url);
		} catch (RuntimeException e) {
			failLater(callBack, new HttpException(e));
			return;
		}
		// Params are used only as the body of a POST and are ignored for every other method.
		// xUtils applies their headers and query-string parameters to a request of any method.
		if (method == HttpRequest.HttpMethod.POST && params != null) {
			request.setEntity(params.getEntity());
		}
		REQUESTS.execute(new HttpHandler<String>(httpClient, request, target));
	}

	/**
	 * Saves the reply of a GET of url to the file target. With autoResume a partial file there is
	 * continued; with autoRename the file takes the name the server gives. The handler reports the
	 * state and can cancel (pause) the download; resuming is a new download of the same target.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpRequest request = new HttpRequest(HttpRequest.HttpMethod.GET, url);
		HttpHandler<File> handler = new HttpHandler<File>(httpClient, request, new File(target), autoResume,
				autoRename, callback);
		DOWNLOADS.execute(handler);
		return handler;
	}

	private static void answerFromCache(final String body, final RequestCallBack<String> callBack) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
				callBack.onSuccess(new ResponseInfo<String>(body));
			}
		});
	}

	private static void failLater(final RequestCallBack<String> callBack, final HttpException error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
