/*
 * Holds the application context and a main-thread Handler that all the static helpers share. init
 * must run first: before it, getContext returns null and posting from a background thread has no
 * handler. The toast and activity helpers go through runInMainThread, so they can be called from
 * any thread.
 */
package com.teldelio.gtds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.teldelio.gtds.manager.BaseUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UI 相关的工具（全局 context、主线程 handler 等），由 BaseApplication 初始化
 */
public class UIUtils {
	private static Context sContext;
	private static Handler sHandler;

	/** 在 Application.onCreate 中调用 */
	public static void init(Context context) {
		// The application context is kept instead of the one passed in, so this static field does
		// not hold an activity.
		sContext = context.getApplicationContext();
		sHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return sContext;
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

	private static boolean isRunInMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** 在主线程执行 */
	public static void runInMainThread(Runnable runnable) {
		// On the main thread the runnable runs at once, before this call returns; from any other
		// thread it is queued and runs later.
		if (isRunInMainThread()) {
			runnable.run();
		} else {
			sHandler.post(runnable);
		}
	}

	/** 在任意线程弹出提示 */
	public static void showToastSafe(final String str) {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 从前台界面打开界面；没有前台界面时以新任务打开。可在任意线程调用 */
	public static void startActivity(final Intent intent) {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// With no foreground activity, the start comes from the application context, which
				// needs FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent
				// object.
				Activity activity = BaseUI.getForegroundActivity();
				if (activity != null) {
					activity.startActivity(intent);
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			}
		});
	}

	/** 当前年月，如 2016年03月 */
	public static String getCurrentTime2() {
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
	}
}
