// Stand-in for the app's server: the HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1. It routes
// /mobile/index.php on the r parameter (any case) to the route classes, and serves pictures, the update
// package and uploads.
package com.teldelio.gtds.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tests: {@code StandInServer s = StandInServer.start(0); System.setProperty("gtds.server", s.url());}
 * then read {@code s.store()}; {@code s.reset()} between tests, {@code s.stop()} at the end.
 */
public class StandInServer {

	/** The route classes, one per area: add a class here to serve its routes. */
	static List<Routes> areas() {
		return Arrays.<Routes>asList(
				new CoreRoutes(),
				new ReportRoutes(), new NoticeRoutes(), new MeetingRoutes(),
				new LoginRoutes(),
				new ClientRoutes(), new FileRoutes(), new AttendanceRoutes(),
				new MyRoutes(),
				new MessageRoutes(),
				new ShopRoutes(),
				new FriendsRoutes(),
				new ApprovalRoutes(),
				new MissionRoutes());
	}

	/** One route: a request in, a reply out. */
	public interface Route {
		Reply handle(Request q) throws Exception;
	}

	/** A class of routes for one area of the app. */
	public interface Routes {
		void register(StandInServer server);
	}

	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Map<String, Boolean> pages = new LinkedHashMap<String, Boolean>();
	private final Map<String, Route> paths = new LinkedHashMap<String, Route>();
	private final Store store;
	private HttpServer http;
	private ExecutorService pool;
	/** Print one line per request (main: on; tests: system property gtds.server.log=true). */
	public boolean log;

	public StandInServer(Store store) {
		this.store = store;
		for (Routes area : areas()) {
			area.register(this);
		}
	}

	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(new Store());
		s.log = Boolean.getBoolean("gtds.server.log");
		s.listen(port, true);
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
		StandInServer s = new StandInServer(new Store());
		s.log = true;
		s.listen(port, false);
		System.out.println("stand-in server: " + s.url() + "/mobile/index.php?r=...");
	}

	/** Binds and starts; daemon: the server's threads do not keep the JVM alive (tests). */
	private void listen(int port, boolean daemon) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		pool = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::exchange);
		if (!daemon) {
			http.start();
			return;
		}
		// the dispatcher thread takes the daemon state of the thread that starts it
		Thread starter = new Thread(http::start, "stand-in-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	public Store store() {
		return store;
	}

	/** Back to the seed data: every table, token, session and upload is forgotten. */
	public void reset() {
		store.reset();
	}

	/** Registers a JSON route (the r value, any case). */
	public void route(String r, Route handler) {
		routes.put(r.toLowerCase(), handler);
		pages.remove(r.toLowerCase());
	}

	/** Registers a route that answers with an HTML page (WebViews). */
	public void page(String r, Route handler) {
		routes.put(r.toLowerCase(), handler);
		pages.put(r.toLowerCase(), Boolean.TRUE);
	}

	/** Registers a page served at a path of its own (any case), outside /mobile/index.php. */
	public void path(String path, Route handler) {
		paths.put(path.toLowerCase(), handler);
	}

	/** An absolute URL on this server for a stored path ("/static/img/a.png"); other values as they are. */
	public String abs(String path) {
		if (path == null || path.isEmpty() || !path.startsWith("/")) {
			return path == null ? "" : path;
		}
		return url() + path;
	}

	/** The URL of a route on this server, with parameters given as name, value pairs. */
	public String link(String r, String... kv) {
		StringBuilder sb = new StringBuilder(url()).append("/mobile/index.php?r=").append(r);
		for (int k = 0; k + 1 < kv.length; k += 2) {
			try {
				sb.append('&').append(kv[k]).append('=').append(java.net.URLEncoder.encode(kv[k + 1], "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	// ---- dispatch ----

	private void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		Request q = null;
		try {
			q = new Request(this, ex);
			q.resolveUser();
			reply = dispatch(q);
		} catch (Throwable t) {
			t.printStackTrace();
			reply = Reply.json(Util.obj("status", "0", "msg", "服务器错误: " + t, "data", ""));
			reply.code = 500;
		}
		if (log) {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (q != null && q.has("r") ? " [" + q.route() + "]" : "")
					+ " -> " + reply.code + (reply.json != null ? " " + reply.json.toJSONString() : ""));
		}
		if (q != null && q.newSessionId != null) {
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + q.newSessionId + "; path=/");
		}
		for (Map.Entry<String, String> h : reply.headers.entrySet()) {
			ex.getResponseHeaders().add(h.getKey(), h.getValue());
		}
		if (reply.contentType != null) {
			ex.getResponseHeaders().set("Content-Type", reply.contentType);
		}
		byte[] body = reply.body == null ? new byte[0] : reply.body;
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.sendResponseHeaders(reply.code, head ? -1 : (body.length == 0 ? -1 : body.length));
		if (!head && body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	private Reply dispatch(Request q) throws Exception {
		String path = q.path == null ? "/" : q.path;
		if (path.endsWith("/index.php")) {
			return route(q);
		}
		if (path.startsWith("/static/img/") && path.endsWith(".png")) {
			return Reply.bytes(Files.png(path, 96), "image/png", null);
		}
		if (path.startsWith("/download/")) {
			synchronized (store) {
				com.alibaba.fastjson.JSONObject v = store.settings.getJSONObject("app_version");
				if (v != null && path.equals(v.getString("android_download"))) {
					return Reply.bytes(Files.apk(v), "application/vnd.android.package-archive",
							path.substring(path.lastIndexOf('/') + 1));
				}
			}
			return Reply.status(404, "not found");
		}
		if (path.startsWith("/upload/")) {
			String[] parts = path.split("/");
			Store.Upload u;
			synchronized (store) {
				u = parts.length > 2 ? store.uploads.get(parts[2]) : null;
			}
			if (u == null) {
				return Reply.status(404, "not found");
			}
			// a resumed download (Range: bytes=N-) gets the rest of the file
			int from = q.range != null && q.range.matches("bytes=\\d{1,9}-") ? Integer.parseInt(q.range.replaceAll("\\D", "")) : 0;
			if (from <= 0 || from >= u.bytes.length) {
				return Reply.bytes(u.bytes, u.contentType, null);
			}
			Reply rest = Reply.bytes(Arrays.copyOfRange(u.bytes, from, u.bytes.length), u.contentType, null);
			rest.code = 206;
			rest.headers.put("Content-Range", "bytes " + from + "-" + (u.bytes.length - 1) + "/" + u.bytes.length);
			return rest;
		}
		Route byPath = paths.get(path.toLowerCase());
		if (byPath != null) {
			synchronized (store) {
				try {
					return byPath.handle(q);
				} catch (Request.Unauthorized e) {
					Reply p = Reply.html("请先登录", "<p>登录已失效，请重新登录。</p>");
					p.code = 403;
					return p;
				}
			}
		}
		if (URLDecoder.decode(path, "UTF-8").contains("return=YES")) {
			return Reply.html("返回", "<p>已完成</p>");
		}
		return Reply.status(404, "not found");
	}

	private Reply route(Request q) throws Exception {
		String r = q.route();
		String key = r.toLowerCase();
		Route h = routes.get(key);
		if (h == null) {
			synchronized (store) {
				store.unknownRoutes.add(q.method + " " + r);
			}
			System.err.println("stand-in server: no route for " + q.method + " r=" + r);
			return Reply.notFound();
		}
		synchronized (store) {
			try {
				return h.handle(q);
			} catch (Request.Unauthorized e) {
				if (pages.containsKey(key)) {
					Reply p = Reply.html("请先登录", "<p>登录已失效，请重新登录。</p>");
					p.code = 403;
					return p;
				}
				return Reply.unauthorized();
			}
		}
	}
}
