// Stand-in for the app's server: everything it holds, in memory, seeded from gtds-server-seed.json.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Records are fastjson JSONObjects kept in named tables (table("user"), table("letter") ...),
 * with string ids given by insert(). Times are seconds since the epoch, as text.
 * Route classes read and change the store while the server holds its lock (the store object).
 */
public class Store {

	public static final String SEED = "gtds-server-seed.json";

	/** Every table by name. */
	public final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
	/** Values that are not rows: app version, about text, copyright lines, page texts, new-company defaults. */
	public final JSONObject settings;
	/** Login token -> user id (one token per login). */
	public final Map<String, String> tokens = new LinkedHashMap<String, String>();
	/** PHPSESSID -> user id ("" before login). */
	public final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** Uploaded files by id. */
	public final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	/** Routes asked for that no route class serves, in order ("METHOD r"). */
	public final List<String> unknownRoutes = new ArrayList<String>();
	/**
	 * The home counters of Index/index (countTask ... countFriends), each computed for a user.
	 * Route classes put their own; a key with no function counts "0".
	 */
	public final Map<String, Function<JSONObject, Integer>> counters = new LinkedHashMap<String, Function<JSONObject, Integer>>();

	private final Map<String, Integer> lastIds = new LinkedHashMap<String, Integer>();

	public Store() {
		this(readSeed());
	}

	public Store(String seedJson) {
		settings = new JSONObject(true);
		load(seedJson);
	}

	/** Forgets everything and starts again from the seed file (the counters stay). */
	public synchronized void reset() {
		load(readSeed());
	}

	private synchronized void load(String seedJson) {
		tables.clear();
		tokens.clear();
		sessions.clear();
		uploads.clear();
		unknownRoutes.clear();
		lastIds.clear();
		settings.clear();
		JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
		JSONObject st = seed.getJSONObject("settings");
		if (st != null) {
			settings.putAll(st);
		}
		for (String name : seed.keySet()) {
			if (name.equals("settings") || name.startsWith("_")) {
				continue;
			}
			for (Object o : seed.getJSONArray(name)) {
				JSONObject rec = (JSONObject) o;
				// times are written as dates in the seed and kept as seconds
				for (String key : new String[] {"addtime", "regtime", "birthdate"}) {
					if (Util.s(rec, key).contains("-")) {
						rec.put(key, String.valueOf(Util.time(Util.s(rec, key))));
					}
				}
				if (name.equals("user")) {
					prepareUser(rec);
				}
				insert(name, rec);
			}
		}
	}

	private static String readSeed() {
		InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
		if (in == null) {
			throw new IllegalStateException(SEED + " is not on the class path");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Seed users carry a plain password; the store keeps a salted hash. */
	private void prepareUser(JSONObject u) {
		String plain = Util.s(u, "password");
		setPassword(u, plain);
		fillUserDefaults(u);
	}

	/** Gives a user record every field a stored user has. */
	public static void fillUserDefaults(JSONObject u) {
		String[] defaults = {"status", "1", "qq", "", "email", "", "address", "", "like_key", "", "is_set", "1",
				"signature", "", "latest_logintime", "0", "is_client", "0", "client_addtime", "0", "gold", "0",
				"super", "0", "friends_seen", "0", "invitetime", Util.nowText(), "birthdate", "0", "dept", "0",
				"position", "0", "sex", "1", "avatar", "", "comid", "0", "invite_code", ""};
		for (int k = 0; k < defaults.length; k += 2) {
			if (Util.isEmpty(Util.s(u, defaults[k]))) {
				u.put(defaults[k], defaults[k + 1]);
			}
		}
	}

	// ---- tables ----

	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** Adds a record, giving it the next id of its table unless it has one. */
	public synchronized JSONObject insert(String name, JSONObject rec) {
		int last = lastIds.containsKey(name) ? lastIds.get(name) : 0;
		String id = Util.s(rec, "id");
		if (id.isEmpty()) {
			last++;
			rec.put("id", String.valueOf(last));
		} else {
			rec.put("id", id);
			last = Math.max(last, Util.toInt(id));
		}
		lastIds.put(name, last);
		table(name).add(rec);
		return rec;
	}

	public synchronized JSONObject find(String name, String id) {
		if (id == null) {
			return null;
		}
		for (JSONObject r : table(name)) {
			if (id.equals(Util.s(r, "id"))) {
				return r;
			}
		}
		return null;
	}

	public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : table(name)) {
			if (test.test(r)) {
				out.add(r);
			}
		}
		return out;
	}

	public synchronized boolean remove(String name, String id) {
		JSONObject r = find(name, id);
		return r != null && table(name).remove(r);
	}

	// ---- people ----

	public List<JSONObject> users() {
		return table("user");
	}

	public JSONObject user(String id) {
		return find("user", id);
	}

	public synchronized JSONObject userByName(String username) {
		for (JSONObject u : users()) {
			if (Util.s(u, "username").equals(username)) {
				return u;
			}
		}
		return null;
	}

	public JSONObject company(String id) {
		return find("company", id);
	}

	/** Active members of a company. */
	public List<JSONObject> members(final String comid) {
		return where("user", u -> Util.s(u, "comid").equals(comid) && "1".equals(Util.s(u, "status")));
	}

	public String deptName(String id) {
		return Util.s(find("department", id), "name");
	}

	public String positionName(String id) {
		return Util.s(find("position", id), "name");
	}

	public boolean isAdmin(JSONObject u) {
		if ("1".equals(Util.s(u, "super"))) {
			return true;
		}
		JSONObject c = company(Util.s(u, "comid"));
		return c != null && Util.s(c, "manager").equals(Util.s(u, "id"));
	}

	/** Salted hash: "password" = md5(md5(plain) + pwdhash). */
	public void setPassword(JSONObject u, String plain) {
		String salt = Util.hex(3);
		u.put("pwdhash", salt);
		u.put("password", Util.md5(Util.md5(plain) + salt));
	}

	public boolean checkPassword(JSONObject u, String plain) {
		return u != null && plain != null
				&& Util.s(u, "password").equals(Util.md5(Util.md5(plain) + Util.s(u, "pwdhash")));
	}

	/** True when the user with this username has this password. */
	public synchronized boolean checkPassword(String username, String plain) {
		return checkPassword(userByName(username), plain);
	}

	// ---- SMS codes ----

	/** Issues a new code for a number and purpose ("reg", "findpass", "editmobile"). */
	public synchronized JSONObject issueCode(String mobile, String purpose, String uid) {
		for (JSONObject c : table("sms")) {
			if (Util.s(c, "mobile").equals(mobile) && Util.s(c, "purpose").equals(purpose)) {
				c.put("used", "1");
			}
		}
		JSONObject c = insert("sms", Util.obj("mobile", mobile, "purpose", purpose, "uid", uid, "code", Util.digits(6),
				"tmp_code", Util.hex(8), "addtime", Util.nowText(), "used", "0"));
		// no SMS is sent: the code is printed where the person trying the app can read it
		System.out.println("stand-in server: SMS code for " + mobile + " (" + purpose + "): " + Util.s(c, "code"));
		return c;
	}

	/** Checks a code (valid 30 minutes); a right code is spent unless keep is set. */
	public synchronized boolean checkCode(String mobile, String purpose, String code, boolean keep) {
		long now = Util.now();
		for (JSONObject c : table("sms")) {
			if (Util.s(c, "mobile").equals(mobile) && Util.s(c, "purpose").equals(purpose)
					&& "0".equals(Util.s(c, "used")) && Util.s(c, "code").equals(code == null ? "" : code.trim())
					&& now - Util.time(Util.s(c, "addtime")) <= 30 * 60) {
				if (!keep) {
					c.put("used", "1");
				}
				return true;
			}
		}
		return false;
	}

	/** The latest code sent to a number, or null. */
	public synchronized String lastCode(String mobile) {
		String code = null;
		for (JSONObject c : table("sms")) {
			if (Util.s(c, "mobile").equals(mobile)) {
				code = Util.s(c, "code");
			}
		}
		return code;
	}

	// ---- uploads ----

	public synchronized Upload addUpload(Upload u) {
		u.id = String.valueOf(uploads.size() + 1);
		uploads.put(u.id, u);
		return u;
	}

	public static class Upload {
		public String id;
		public String field;
		public String filename;
		public String contentType;
		public byte[] bytes;
		public String uid = "";

		/** The path the server serves it under. */
		public String path() {
			String name = filename == null || filename.isEmpty() ? "file" : filename;
			try {
				name = java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			return "/upload/" + id + "/" + name;
		}
	}

	public List<String> unknownRoutes() {
		return Collections.unmodifiableList(unknownRoutes);
	}

	static JSONArray array(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}
}
