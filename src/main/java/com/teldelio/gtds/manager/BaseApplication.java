/*
 * Sets up the process on start: it records the application instance, initializes UIUtils, RongIM
 * and JPush, and installs a crash handler. For each uncaught exception the handler first writes
 * the time, device, thread and stack trace to a new log file, then passes the exception to the
 * handler that was installed before. getCurProcessName finds the current process name through
 * three fallbacks in turn.
 */
package com.teldelio.gtds.manager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.teldelio.gtds.utils.IOUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * 应用入口：初始化 UIUtils、融云、极光推送，并把未捕获的异常写到崩溃日志目录（首页会上传）
 */
public class BaseApplication extends Application {
	/** 崩溃日志目录，首页 Item1 上传其中的文件 */
	private static final String CRASH_DIR = "/sdcard/crash/";
	private static BaseApplication mApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		UIUtils.init(this);
		RongIM.init(this);
		JPushInterface.init(this);
		// The old default handler is captured here and called last by CrashHandler, so the
		// system's usual crash handling still runs after the log is written.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				Thread.getDefaultUncaughtExceptionHandler()));
	}

	public static BaseApplication getApplication() {
		return mApplication;
	}

	/** 当前进程名 */
	public static String getCurProcessName(Context context) {
		// First looks for this pid among the running app processes. If that list is missing or
		// lacks it, it uses Application.getProcessName on API 28 and up, and otherwise reads the
		// process's cmdline file.
		int pid = Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			if (processes != null) {
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		}
		if (Build.VERSION.SDK_INT >= 28) {
			return Application.getProcessName();
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream("/proc/" + pid + "/cmdline");
			// cmdline holds the name ended by a 0 byte, so the name is the bytes before the first
			// 0. A name over 256 bytes is cut off, and a read that returns -1 gives an empty name
			// because the loop never runs.
			byte[] buffer = new byte[256];
			int len = in.read(buffer);
			int end = 0;
			while (end < len && buffer[end] != 0) {
				end++;
			}
			return new String(buffer, 0, end, "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			IOUtils.close(in);
		}
	}

	/**
	 * 把异常的堆栈写到崩溃日志目录，再交给原来的处理者
	 */
	private static class CrashHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler mDefault;

		CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
			mDefault = defaultHandler;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			PrintWriter pw = null;
			try {
				File dir = new File(CRASH_DIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)
						.format(new Date());
				// The millisecond suffix keeps two crashes in the same second from writing to one
				// file.
				File file = new File(dir, "crash-" + time + "-" + System.currentTimeMillis()
						+ ".log");
				pw = new PrintWriter(new FileWriter(file));
				pw.println("time: " + time);
				pw.println("model: " + Build.MODEL + ", android: " + Build.VERSION.RELEASE);
				pw.println("thread: " + thread.getName());
				ex.printStackTrace(pw);
				pw.flush();
			} catch (Exception e) {
				// 写日志失败时不影响原来的处理
			} finally {
				if (pw != null) {
					pw.close();
				}
			}
			// Runs after the finally block, so the log is closed before the old handler, which may
			// end the process, takes over.
			if (mDefault != null) {
				mDefault.uncaughtException(thread, ex);
			}
		}
	}
}
