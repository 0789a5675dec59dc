/*
 * Reads and writes string and boolean values in the private "config" preferences file. When the
 * caller passes null, it falls back to the context from UIUtils.getContext.
 */
package com.teldelio.gtds.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用 SharedPreferences 保存的简单键值缓存（token、imToken、PHPSESSID 等）
 */
public class CacheUtils {
	private static final String NAME = "config";

	private static SharedPreferences getSp(Context context) {
		// context 可能为空（如没有前台界面时），此时用应用的 context
		if (context == null) {
			context = UIUtils.getContext();
		}
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously before returning, and its boolean result is ignored.
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// Uses the same synchronous commit as putString.
		getSp(context).edit().putBoolean(key, value).commit();
	}
}
