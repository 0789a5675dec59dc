/*
 * Holds the single DownloadManagers for the process in a static field. The first request creates
 * it and starts this service alongside it. When the service is destroyed, every download entry is
 * written back to the database.
 */
package com.teldelio.gtds.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.teldelio.gtds.utils.LogUtils;

/**
 * 下载服务：持有唯一的下载管理器，下载期间让应用在后台继续运行，结束时保存下载列表
 */
public class DownloadService extends Service {
	private static DownloadManagers downloadManager;

	public static DownloadManagers getDownloadManager(Context appContext) {
		if (downloadManager == null) {
			downloadManager = new DownloadManagers(appContext);
			// startService runs only with that first creation.
			appContext.startService(new Intent(appContext, DownloadService.class));
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means binding is not offered; the service only runs as a started service.
		return null;
	}

	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			// A save error is logged, not thrown, so shutdown continues.
			try {
				downloadManager.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e);
			}
		}
		super.onDestroy();
	}
}
