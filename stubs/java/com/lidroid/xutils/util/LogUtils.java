/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils): writes an error line to the Android
 * log, tagged with the simple name of the calling class.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

	private LogUtils() {
	}

	public static void e(String content, Throwable tr) {
		Log.e(callerTag(), content == null ? "" : content, tr);
	}

	/**
	 * The tag is only the caller's simple class name, while xUtils also adds the method and line.
	 */
	private static String callerTag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		String name = trace.length > 2 ? trace[2].getClassName() : LogUtils.class.getName();
		name = name.substring(name.lastIndexOf('.') + 1);
		int inner = name.indexOf('$');
		return inner > 0 ? name.substring(0, inner) : name;
	}
}
