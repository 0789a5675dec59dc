/*
 * Downloads a new APK on a worker thread into the app's external files directory. Back on the main
 * thread it either opens the package installer on the file or shows a failure toast, and stops
 * itself for that start id either way.
 */
package com.teldelio.gtds.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.teldelio.gtds.utils.LogUtils;

import java.io.File;

/**
 * 版本更新：下载新版apk（extras titleId、url、version），下载完成后打开安装界面
 */
public class UpdateService extends Service {
	/**
	 * Bound to the main looper so the worker thread can hand its result to the UI thread for
	 * startActivity and Toast.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			// No intent means no extras to download from, so this start ends at once.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String title = getString(intent.getIntExtra("titleId", 0));
		String url = intent.getStringExtra("url");
		// 下载地址可能不带协议头，此时用 https；安装包存在本应用的专属目录
		final String apkUrl = url != null && !url.startsWith("http") ? "https://" + url : url;
		final File apk = new File(getExternalFilesDir(null), title
				+ "_" + intent.getStringExtra("version") + ".apk");
		Toast.makeText(this, "正在下载" + title, Toast.LENGTH_SHORT).show();
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					apk.getParentFile().mkdirs();
					// A result above zero counts as success; any exception is logged and leaves ok
					// false.
					ok = DownloadUtils.download(apkUrl, apk, false, null) > 0;
				} catch (Exception e) {
					LogUtils.e(e);
				}
				final boolean done = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setDataAndType(Uri.fromFile(apk),
									"application/vnd.android.package-archive");
							startActivity(install);
						} else {
							Toast.makeText(UpdateService.this, title + "下载失败", Toast.LENGTH_SHORT).show();
						}
						// stopSelf(startId) ends the service only if no later start has arrived,
						// so an overlapping download keeps it running.
						stopSelf(startId);
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}
}
