/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): one request that HttpUtils runs on a
 * background thread, with its State and its RequestCallBack. Every callback is delivered on the
 * Android main thread, and the state is set there just before the callback, so a callback always
 * reads the state it reports. A handler given a target file saves the reply there and succeeds
 * with that File: with autoResume an existing partial file is continued with a Range request
 * (appended on 206, rewritten on 200, already complete on 416), and with autoRename the file takes
 * the name of the reply's Content-Disposition when one is given. Otherwise the reply is read as a
 * String (its charset, else UTF-8). A status of 300 or more is a failure. cancel() aborts the
 * request; the callback then gets onCancelled and nothing more.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, CANCELLED, SUCCESS, FAILURE
	}

	/** Least time between two onLoading reports while a reply is read. */
	private static final long LOADING_INTERVAL_MS = 200;

	private static final Pattern CONTENT_RANGE_TOTAL = Pattern.compile("/\\s*(\\d+)\\s*$");
	private static final Pattern DISPOSITION_NAME = Pattern
			.compile("filename\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);

	private final HttpClient client;
	private final HttpRequest request;
	private final RequestCallBack<T> callback;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private volatile State state = State.WAITING;
	private volatile boolean cancelled;
	/** Set once the callback has had its final call (success, failure or cancel). */
	private boolean finished;

	/** A request whose reply body is the String result. */
	public HttpHandler(HttpClient client, HttpRequest request, RequestCallBack<T> callback) {
		this(client, request, null, false, false, callback);
	}

	/** A request whose reply is saved to target; the result is the saved File. */
	public HttpHandler(HttpClient client, HttpRequest request, File target, boolean autoResume,
			boolean autoRename, RequestCallBack<T> callback) {
		this.client = client;
		this.request = request;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callback = callback;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callback;
	}

	/**
	 * Stops the request. Unless the callback has already had its final call, the state becomes
	 * CANCELLED at once and the callback gets onCancelled.
	 */
	public void cancel() {
		if (cancelled) {
			return;
		}
		cancelled = true;
		if (!finished) {
			state = State.CANCELLED;
		}
		request.abort();
		post(new Runnable() {
			@Override
			public void run() {
				if (finished) {
					return;
				}
				finished = true;
				if (callback != null) {
					callback.onCancelled();
				}
			}
		});
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		deliver(State.STARTED, new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		try {
			final T result = execute();
			deliverFinal(State.SUCCESS, new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(new ResponseInfo<T>(result));
				}
			});
		} catch (final HttpException e) {
			fail(e);
		} catch (final Exception e) {
			fail(new HttpException(e));
		}
	}

	private void fail(final HttpException e) {
		if (cancelled) {
			return; // cancel() reports onCancelled
		}
		deliverFinal(State.FAILURE, new Runnable() {
			@Override
			public void run() {
				callback.onFailure(e, e.getMessage());
			}
		});
	}

	@SuppressWarnings("unchecked")
	private T execute() throws IOException, HttpException {
		long existing = 0;
		if (target != null) {
			if (autoResume && target.isFile() && target.length() > 0) {
				existing = target.length();
				request.setHeader("Range", "bytes=" + existing + "-");
			}
		}
		// The request is sent only once: this stub has no retry, while xUtils' HttpHandler retries
		// a failed request through its retry handler.
		HttpResponse response = client.execute(request);
		HttpEntity entity = response.getEntity();
		try {
			int status = response.getStatusLine().getStatusCode();
			if (target != null && existing > 0 && status == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
				// The range starts at or after the end: the file is complete if the sizes agree.
				long total = rangeTotal(response);
				if (total < 0 || total == existing) {
					return (T) renamed(response, target);
				}
			}
			if (status >= 300) {
				String reason = response.getStatusLine().getReasonPhrase();
				throw new HttpException(status + (reason == null ? "" : " " + reason));
			}
			if (target == null) {
				return (T) readString(entity);
			}
			boolean append = existing > 0 && status == HttpStatus.SC_PARTIAL_CONTENT;
			saveTo(entity, append ? existing : 0);
			return (T) renamed(response, target);
		} finally {
			EntityUtils.consumeQuietly(entity);
		}
	}

	private String readString(HttpEntity entity) throws IOException {
		if (entity == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(entity.getContent(), out, entity.getContentLength(), 0);
		Charset charset = null;
		try {
			ContentType type = ContentType.get(entity);
			if (type != null) {
				charset = type.getCharset();
			}
		} catch (RuntimeException e) {
			// an unreadable or unknown charset: read as UTF-8
		}
		return new String(out.toByteArray(), charset != null ? charset : StandardCharsets.UTF_8);
	}

	private void saveTo(HttpEntity entity, long offset) throws IOException {
		File dir = target.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create folder " + dir);
		}
		OutputStream out = new FileOutputStream(target, offset > 0);
		try {
			if (entity != null) {
				long length = entity.getContentLength();
				copy(entity.getContent(), out, length < 0 ? -1 : offset + length, offset);
			}
		} finally {
			out.close();
		}
	}

	/** Copies in to out, reporting onLoading(total, done) now and then and once at the end. */
	private void copy(InputStream in, OutputStream out, final long total, long done) throws IOException {
		byte[] buffer = new byte[8192];
		long lastReport = 0;
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (cancelled) {
					throw new IOException("cancelled");
				}
				out.write(buffer, 0, n);
				done += n;
				long now = System.currentTimeMillis();
				// The spacing is a fixed 200 ms here, while xUtils takes it from the callback's
				// rate, which is 1000 ms unless it is set.
				if (now - lastReport >= LOADING_INTERVAL_MS) {
					lastReport = now;
					reportLoading(total, done);
				}
			}
			reportLoading(total, done);
		} finally {
			in.close();
		}
	}

	private void reportLoading(final long total, final long current) {
		deliver(State.LOADING, new Runnable() {
			@Override
			public void run() {
				// isUploading is always false because this stub reports only the reading of the
				// reply, while xUtils also reports the upload of a request body, with true.
				callback.onLoading(total, current, false);
			}
		});
	}

	private static long rangeTotal(HttpResponse response) {
		Header header = response.getFirstHeader("Content-Range");
		if (header != null) {
			Matcher m = CONTENT_RANGE_TOTAL.matcher(header.getValue());
			if (m.find()) {
				return Long.parseLong(m.group(1));
			}
		}
		return -1;
	}

	/** With autoRename, moves the saved file to the reply's Content-Disposition name in the same folder. */
	private File renamed(HttpResponse response, File file) {
		if (!autoRename) {
			return file;
		}
		Header header = response.getFirstHeader("Content-Disposition");
		if (header == null) {
			return file;
		}
		Matcher m = DISPOSITION_NAME.matcher(header.getValue());
		if (!m.find()) {
			return file;
		}
		String name = m.group(1) != null ? m.group(1) : m.group(2);
		name = new File(name.replace('\\', '/')).getName();
		if (name.length() == 0 || name.equals(".") || name.equals("..") || name.equals(file.getName())) {
			return file;
		}
		File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
		if (renamed.exists() || !file.renameTo(renamed)) {
			return file;
		}
		return renamed;
	}

	/** Runs a progress callback on the main thread with the given state, unless the request has ended. */
	private void deliver(final State newState, final Runnable call) {
		post(new Runnable() {
			@Override
			public void run() {
				if (finished || cancelled) {
					return;
				}
				state = newState;
				if (callback != null) {
					call.run();
				}
			}
		});
	}

	/** Runs the final callback on the main thread with the given state, unless the request has ended. */
	private void deliverFinal(final State newState, final Runnable call) {
		post(new Runnable() {
			@Override
			public void run() {
				if (finished || cancelled) {
					return;
				}
				finished = true;
				state = newState;
				if (callback != null) {
					call.run();
				}
			}
		});
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}
}
