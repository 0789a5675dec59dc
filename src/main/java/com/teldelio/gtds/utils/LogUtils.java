/*
 * Logs a throwable as an error under one fixed tag, with its string form as the message.
 */
package com.teldelio.gtds.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
	private static final String TAG = "gtds";

	public static void e(Throwable tr) {
		Log.e(TAG, String.valueOf(tr), tr);
	}
}
