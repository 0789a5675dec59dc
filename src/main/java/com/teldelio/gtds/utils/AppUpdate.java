/*
 * Reads the installed version name, and downloads an installer file into the root of external
 * storage while updating a progress dialog and posting the content length to a handler.
 */
package com.teldelio.gtds.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.teldelio.gtds.http.ServerUrl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本号和安装包下载
 */
public class AppUpdate {

	/** 当前版本名，取不到返回 "" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// versionName can be null, so callers always get a string back.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(e);
			return "";
		}
	}

	/**
	 * 下载安装包到外部存储并返回文件。开始时把文件长度（msg.arg1）发给 handler，下载中更新 pd 的进度
	 */
	public static File getFileFromServer(String path, ProgressDialog pd, Handler handler)
			throws Exception {
		// ServerUrl.of builds the full address from path; only connecting has a 5 s timeout.
		URL url = new URL(ServerUrl.of(path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// This is -1 when the server sends no length, and that value then goes to both pd and
			// msg.arg1.
			int length = conn.getContentLength();
			pd.setMax(length);
			Message msg = handler.obtainMessage();
			msg.arg1 = length;
			// The message is sent before the transfer starts, so the handler learns the size
			// first.
			handler.sendMessage(msg);
			is = new BufferedInputStream(conn.getInputStream());
			String name = path.substring(path.lastIndexOf('/') + 1);
			// The name is the last segment of path; for example, "files/app.apk" gives "app.apk".
			// An empty segment or one containing a query falls back to update.apk.
			if (name.length() == 0 || name.contains("?")) {
				name = "update.apk";
			}
			File file = new File(Environment.getExternalStorageDirectory(), name);
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			int total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// total counts bytes in an int, and the dialog's progress follows it after each
				// read.
				pd.setProgress(total);
			}
			fos.flush();
			return file;
		} finally {
			// Runs on success and failure alike, closing both streams and then the connection.
			IOUtils.close(fos);
			IOUtils.close(is);
			conn.disconnect();
		}
	}
}
