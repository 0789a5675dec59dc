// Stand-in for the app's server: one request, with its parameters (query string, form or multipart
// body), uploaded files, session and user.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

	public final String method;
	public final String path;
	/** The Range header ("bytes=N-" when a download resumes), or null. */
	public final String range;
	/** Every parameter, the last value of a name winning; body values after query values. */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Every value of each name, in order. */
	public final Map<String, List<String>> multi = new LinkedHashMap<String, List<String>>();
	/** Files of a multipart body by field name (already kept in the store's uploads). */
	public final Map<String, Store.Upload> files = new LinkedHashMap<String, Store.Upload>();
	public final Map<String, String> cookies = new LinkedHashMap<String, String>();
	public final StandInServer server;
	public final Store store;

	/** The PHPSESSID this request runs in. */
	String sessionId;
	/** Set when the reply must carry a (new) PHPSESSID cookie. */
	String newSessionId;
	JSONObject user;

	Request(StandInServer server, HttpExchange ex) throws IOException {
		this.server = server;
		this.store = server.store();
		this.method = ex.getRequestMethod().toUpperCase();
		this.path = ex.getRequestURI().getRawPath();
		this.range = ex.getRequestHeaders().getFirst("Range");
		parse(ex.getRequestURI().getRawQuery(), false);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(ex.getRequestBody());
		if (body.length > 0) {
			String t = type == null ? "" : type.toLowerCase();
			if (t.startsWith("multipart/")) {
				multipart(body, type);
			} else if (t.startsWith("application/json")) {
				// not sent by the app; read as one text value
				add("body", new String(body, StandardCharsets.UTF_8));
			} else {
				parse(new String(body, charset(type)), true);
			}
		}
		for (String h : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
			for (String part : h.split(";")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
				}
			}
		}
	}

	// ---- parameters ----

	/** The value of a parameter, "" when absent. */
	public String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The value, trimmed, or def when absent, empty or the text "null". */
	public String p(String name, String def) {
		String v = params.get(name);
		return Util.isEmpty(v) ? def : v.trim();
	}

	public boolean has(String name) {
		return !Util.isEmpty(params.get(name));
	}

	public List<String> all(String name) {
		List<String> v = multi.get(name);
		return v == null ? new ArrayList<String>() : v;
	}

	/** The route: the r parameter. */
	public String route() {
		return p("r").trim();
	}

	// ---- user and session ----

	/** The user the request is made for, or null. */
	public JSONObject user() {
		return user;
	}

	public String uid() {
		return user == null ? "" : Util.s(user, "id");
	}

	/** The user, or a reply of "unauthorized". */
	public JSONObject needUser() {
		if (user == null) {
			throw new Unauthorized();
		}
		return user;
	}

	/** Starts a new session for a user (at login) and sends its PHPSESSID cookie. */
	public String startSession(String uid) {
		synchronized (store) {
			if (sessionId != null) {
				store.sessions.remove(sessionId);
			}
			sessionId = Util.hex(13);
			newSessionId = sessionId;
			store.sessions.put(sessionId, uid);
		}
		return sessionId;
	}

	/** Identifies the user: the token parameter, else the session cookie. */
	void resolveUser() {
		synchronized (store) {
			String sid = cookies.get("PHPSESSID");
			if (sid != null && store.sessions.containsKey(sid)) {
				sessionId = sid;
			} else {
				sessionId = Util.hex(13);
				newSessionId = sessionId;
				store.sessions.put(sessionId, "");
			}
			String token = p("token", null);
			String uid = token == null ? null : store.tokens.get(token);
			if (uid == null) {
				uid = store.sessions.get(sessionId);
			}
			user = Util.isEmpty(uid) ? null : store.user(uid);
		}
	}

	public static class Unauthorized extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public Unauthorized() {
			super("unauthorized");
		}
	}

	// ---- parsing ----

	private void add(String name, String value) {
		params.put(name, value);
		List<String> l = multi.get(name);
		if (l == null) {
			l = new ArrayList<String>();
			multi.put(name, l);
		}
		l.add(value);
	}

	/**
	 * Reads "a=1&b=2". Values may come unencoded (the app builds some URLs by hand): a % is decoded
	 * only before two hex digits, and + stands for a space only in form bodies.
	 */
	private void parse(String text, boolean form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			add(decode(k, form), decode(v, form));
		}
	}

	static String decode(String s, boolean plusIsSpace) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		boolean raw8bit = false;
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == '%' && k + 2 < s.length() && hex(s.charAt(k + 1)) >= 0 && hex(s.charAt(k + 2)) >= 0) {
				out.write(hex(s.charAt(k + 1)) * 16 + hex(s.charAt(k + 2)));
				k += 2;
			} else if (c == '+' && plusIsSpace) {
				out.write(' ');
			} else {
				if (c >= 0x80 && c <= 0xff) {
					raw8bit = true;
				}
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		String decoded = new String(out.toByteArray(), StandardCharsets.UTF_8);
		if (raw8bit && s.chars().allMatch(ch -> ch <= 0xff)) {
			// raw UTF-8 bytes read as ISO-8859-1 characters: read them again as UTF-8
			byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
			String again = new String(b, StandardCharsets.UTF_8);
			if (!again.contains("\uFFFD")) {
				return decode(again, plusIsSpace);
			}
		}
		return decoded;
	}

	private static int hex(char c) {
		return Character.digit(c, 16);
	}

	private static java.nio.charset.Charset charset(String type) {
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return java.nio.charset.Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	private void multipart(byte[] body, String type) {
		String boundary = null;
		for (String part : type.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				boundary = part.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLine(body, start);
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			part(body, start, end);
			pos = next;
		}
	}

	private void part(byte[] body, int start, int end) {
		int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int dataStart;
		if (headerEnd < 0 || headerEnd > end) {
			headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > end) {
				return;
			}
			dataStart = headerEnd + 2;
		} else {
			dataStart = headerEnd + 4;
		}
		String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
		String name = null;
		String filename = null;
		String ctype = "application/octet-stream";
		java.nio.charset.Charset cs = StandardCharsets.UTF_8;
		for (String line : headers.split("\r?\n")) {
			String lower = line.toLowerCase();
			if (lower.startsWith("content-disposition:")) {
				name = attr(line, "name");
				filename = attr(line, "filename");
			} else if (lower.startsWith("content-type:")) {
				ctype = line.substring(13).trim();
				cs = charset(ctype);
			}
		}
		if (name == null) {
			return;
		}
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		if (filename == null) {
			add(name, new String(data, cs));
		} else if (!filename.isEmpty() || data.length > 0) {
			Store.Upload u = new Store.Upload();
			u.field = name;
			u.filename = filename;
			u.contentType = ctype;
			u.bytes = data;
			files.put(name, store.addUpload(u));
		}
	}

	private static String attr(String header, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("[;\\s]" + key + "=(\"([^\"]*)\"|([^;\\s]*))", java.util.regex.Pattern.CASE_INSENSITIVE)
				.matcher(header);
		if (!m.find()) {
			return null;
		}
		return m.group(2) != null ? m.group(2) : m.group(3);
	}

	private static int skipLine(byte[] b, int from) {
		for (int k = from; k < b.length; k++) {
			if (b[k] == '\n') {
				return k + 1;
			}
		}
		return b.length;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int k = Math.max(0, from); k <= hay.length - needle.length; k++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[k + j] != needle[j]) {
					continue outer;
				}
			}
			return k;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
