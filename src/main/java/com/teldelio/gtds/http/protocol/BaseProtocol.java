/*
 * Base for protocol classes that fetch JSON from the server, cache it in files under the cache
 * directory, and turn it into a Data object through the subclass's paresFromJson. load and
 * loadEver first try loadFromLocal, which honours an expiry timestamp on the first line of the
 * cache file. On a miss they call loadFromNet and rewrite the file with a 60-second or one-day
 * expiry. loadNet always goes to the network and falls back to loadForLocal on failure. All
 * instance methods share one cache file named from mKey plus the query string built by getParams,
 * so the same key and parameters always reach the same file.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.teldelio.gtds.http.HttpHelps;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.FileUtils;
import com.teldelio.gtds.utils.IOUtils;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.http.ServerUrl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProtocol<Data> {
	/**
	 * mKey is the route appended after the server base URL, and also the start of the cache file
	 * name.
	 */
	private String mKey;
	Context mcontext;
	private Map<String, String> mParams;// 存放http参数的map
	
	public BaseProtocol(String key) {
		this.mKey = key;
	}

	public BaseProtocol(String key, Map<String, String> params, Context c) {
		this.mKey = key;
		this.mParams = params;
		this.mcontext = c;
		// Adds the cached token to the caller's own map, so it takes part in every URL and cache
		// file name built from this instance; params must be non-null or this line throws.
		mParams.put("token", CacheUtils.getString(UIUtils.getContext(), "token", null));
	}

	/**
	 * 获取数据（先读本地缓存，缓存无效时访问服务器） 子线程
	 */
	public Data load() {
		// Blocks the calling thread for one second before any work, so load must run off the main
		// thread.
		SystemClock.sleep(1000);
		// 先从本地获取缓存数据
		String json = loadFromLocal();
		// An expired, missing or unreadable cache entry comes back as null, and an empty string
		// also counts as a miss.
		if (StringUtils.isEmpty(json)) {
			json = loadFromNet();
			if (json == null) { // 访问网络失败 直接返回null
				return null;
			}
			// 刷新本地数据
			saveToLacal(json);
		}

		// 解析json数据 返回对应bean对象
		return paresFromJson(json);
	}
	/**
	 * Same flow as load, but a fresh network result is cached for one day instead of 60 seconds.
	 */
	public Data loadEver() {
		SystemClock.sleep(1000);
		// 先从本地获取缓存数据
		String json = loadFromLocal();
		if (StringUtils.isEmpty(json)) {
			json = loadFromNet();
			if (json == null) { // 访问网络失败 直接返回null
				return null;
			}
			// 刷新本地数据
			saveToLacalever(json);
		}

		// 解析json数据 返回对应bean对象
		return paresFromJson(json);
	}
	/**
	 * Reads the cache file with no expiry check and parses whatever it holds, including null when
	 * the read fails.
	 */
	public Data loadForLocal() {
		String json = loadLocal();
		return paresFromJson(json);
	}

	public Data loadForLocal(String p) {
		String json = loadLocal(p);
		return paresFromJson(json);
	}
	/**
	 * 从服务器获取json数据
	 */
	private String loadFromNet() {
		String string = null;
		Log.d("URL", ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=") + mKey);
		// Parameters are appended without URL encoding, in the map's iteration order.
		String url = ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=")+mKey+ getParams();
		HttpHelps.HttpResult httpResult = HttpHelps.get(url);

		if (httpResult != null) {
			try {
				String result = httpResult.getString();
				System.out.println("------------------" + result);
				JSONObject jsonObject = new JSONObject(result);
				// A reply whose msg is "empty" yields an empty string rather than null, so load
				// caches it and parses "" instead of treating it as a failure; if msg or data is
				// missing, getString throws and string stays null.
				if (jsonObject.getString("msg").equals("empty")) {
					string = "";
				} else {
					string = jsonObject.getString("data");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpResult.close();

		} else {
			// With no HTTP result the error dialog is shown on the main thread and null is
			// returned.
			UIUtils.runInMainThread(new Runnable() {

				@Override
				public void run() {
					BaseUI.messageDialog.show();
				}

			});

		}

		return string;
	}

	/**
	 * 从服务器获取 StatusCode数据
	 */
	public Data loadNetNotice() {
		String string = "";
		Log.d("URL", ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=") + mKey);
		String strurl = ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=") + mKey
				+ getParams();
		HttpHelps.HttpResult httpResult = HttpHelps.get(strurl);

		if (httpResult != null) {
			try {
				String result = httpResult.getString();
				JSONObject jsonObject = new JSONObject(result);
				// Only the status field reaches the parser; if the request or the JSON fails, the
				// parser gets an empty string.
				string = jsonObject.getString("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpResult.close();
		}

		return paresFromJson(string);
	}

	/**
	 * 从服务器获取数据 子线程
	 */
	public Data loadNet() {
		// Any exception from the network, the fallback read or the parser is swallowed and
		// reported as null.
		try {
			String json = loadFromNet();// 调服务器请求数据

			if (json == null) {// 访问网络失败 改为读取本地缓存
				return loadForLocal();
			} else {
				// 先存到本地一份，作缓存使用
				save(json);
				// 解析json数据 返回对应bean对象
				return paresFromJson(json);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据服务器的解析结果，解析成相应的
	 */
	public abstract Data paresFromJson(String json);

	/**
	 * 把"mKey"和"Params"进行拼装让它成为一个地址的样子
	 */

	public String getParams() {
		String s = "";
		if (mParams == null) {
			return s;
		}
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			// Example: a map holding token=t and id=5 yields "&token=t&id=5", in the map's order;
			// a null map yields "".
			s += "&" + entry.getKey() + "=" + entry.getValue();
		}

		return s;
	}

	/**
	 * 直接获取拼装地址
	 */
	public static String getURL(String param, Map<String, String> params) {
		// Adds the token to the passed map itself, and throws if params is null.
		params.put("token",
				CacheUtils.getString(UIUtils.getContext(), "token", null));

		String s = "";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			s += "&" + entry.getKey() + "=" + entry.getValue();
		}
		Log.d("URL", ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=") + param);
		return ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=") + param + s;
	}

	public static String getURL1(String param) {
		return ServerUrl.of("http://www.cloud-office.example/mobile/index.php?r=") + param;
	}

	private void saveToLacal(String json) {

		String p = FileUtils.getCacheDir();
		// The cache name strips "/", "=" and "&": key "a/b" with params "&id=5" becomes "abid5".
		p += (mKey + getParams()).replaceAll("/", "").replaceAll("=", "")
				.replaceAll("&", "");
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(p));
			// Expiry is stored as an absolute millisecond time on its own line; loadFromLocal
			// reads that line back and compares it with the current time.
			long time = System.currentTimeMillis() + 60 * 1000;// 缓存60秒
			bw.write(time + "\r\n");// 加换行，不然的话，下面的json取不到手
			bw.write(json.toCharArray());
			bw.flush();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			IOUtils.close(bw);
		}
	}

	private void saveToLacalever(String json) {// 保存一天

		String p = FileUtils.getCacheDir();
		p += (mKey + getParams()).replaceAll("/", "").replaceAll("=", "")
				.replaceAll("&", "");
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(p));
			// 24 * 60 * 60 * 1000 = 86,400,000 ms, one day ahead.
			long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
			bw.write(time + "\r\n");
			bw.write(json.toCharArray());
			bw.flush();
		} catch (Exception e) {

			LogUtils.e(e);
		} finally {
			IOUtils.close(bw);
		}
	}

	/**
	 * Writes the JSON with no expiry line, the layout that loadLocal and loadForLocal read back.
	 */
	private void save(String json) {

		String p = FileUtils.getCacheDir();
		p += (mKey + getParams()).replaceAll("/", "").replaceAll("=", "")
				.replaceAll("&", "");
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(p));
			bw.write(json.toCharArray());
			bw.flush();
		} catch (Exception e) {

			LogUtils.e(e);
		} finally {
			IOUtils.close(bw);
		}
	}

	/**
	 * path is appended directly to the cache directory, with no characters stripped.
	 */
	public static void save(String json, String path) {

		String p = FileUtils.getCacheDir();
		p += path;
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(p));
			bw.write(json.toCharArray());
			bw.flush();
		} catch (Exception e) {

			LogUtils.e(e);
		} finally {
			IOUtils.close(bw);
		}
	}

	public static String loadLoacl(String path) {

		String p = FileUtils.getCacheDir();
		p += path;

		// 去读缓存
		File file = new File(p);
		BufferedReader br = null;
		try {
			String result;
			if (!file.exists()) {

				// A missing file is created empty, so the read below yields an empty string
				// instead of an exception.
				file.createNewFile();
			}
			br = new BufferedReader(new FileReader(p));

			StringBuilder sb = new StringBuilder();

			while ((result = br.readLine()) != null) {

				sb.append(result);
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			IOUtils.close(br);
		}
		return null;
	}

	public String loadLocal() {

		String p = FileUtils.getCacheDir();
		p += (mKey + getParams()).replaceAll("/", "").replaceAll("=", "")
				.replaceAll("&", "");

		// 去读缓存
		File file = new File(p);
		BufferedReader br = null;
		try {
			String result;
			if (!file.exists()) {

				file.createNewFile();
			}
			br = new BufferedReader(new FileReader(p));

			StringBuilder sb = new StringBuilder();

			// Lines are joined without separators, so line breaks inside the cached text are lost.
			while ((result = br.readLine()) != null) {

				sb.append(result);
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			IOUtils.close(br);
		}
		return null;
	}

	public String loadLocal(String p) {

		FileUtils.getCacheDir();

		// 去读缓存
		File file = new File(p);
		BufferedReader br = null;
		try {
			String result;
			if (!file.exists()) {

				file.createNewFile();
			}
			br = new BufferedReader(new FileReader(p));

			StringBuilder sb = new StringBuilder();

			while ((result = br.readLine()) != null) {

				sb.append(result);
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			IOUtils.close(br);
		}
		return null;
	}

	// 从本地读取数据，第一行是过期时间，未过期才返回缓存内容
	private String loadFromLocal() {
		String p = FileUtils.getCacheDir();
		p += (mKey + getParams()).replaceAll("/", "").replaceAll("=", "")
				.replaceAll("&", "");

		File file = new File(p);
		BufferedReader br = null;
		try {
			String result;
			if (!file.exists()) {

				file.createNewFile();
			}
			br = new BufferedReader(new FileReader(p));
			result = br.readLine();
			// A new empty file gives a null first line, so Long.valueOf throws; the catch logs it
			// and null is returned, which load treats as a miss.
			Long d = Long.valueOf(result);
			// Only a timestamp still in the future returns the body; an expired entry falls
			// through to null.
			if (d > System.currentTimeMillis()) {

				StringBuilder sb = new StringBuilder();

				while ((result = br.readLine()) != null) {

					sb.append(result);
				}
				return sb.toString();
			}

		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			IOUtils.close(br);
		}
		return null;
	}
}
