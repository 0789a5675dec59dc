/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. The size is summed recursively in bytes and then formatted by
 * getFormatSize. Clearing walks the same trees but keeps the two root folders.
 */
package com.teldelio.gtds.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的统计和清除：内部缓存目录和（已挂载时的）外部缓存目录。
 */
public class DataCleanManager {

	/**
	 * 缓存总大小的显示文字，不足 1K 时为 "0K"。
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// getExternalCacheDir can return null; getFolderSize counts null as 0.
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/**
	 * 清空两处缓存目录里的内容，目录本身保留。
	 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Children are emptied first, because File.delete fails on a non-empty directory.
				deleteContents(child);
			}
			// The result of delete is ignored; a file that cannot be removed stays, and the loop
			// goes on.
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null on an I/O error, so such a directory counts as 0.
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * 字节数换成 KB/MB/GB/TB 文字，保留两位小数；不足 1K 时为 "0K"。
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = kiloByte;
		int unit = 0;
		// For example, 5,242,880 bytes is 5120 KB, which one division turns into 5.0, giving
		// "5.00MB". 1536 bytes gives "1.50KB". Sizes beyond 1024 TB stay in TB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Double.toString supplies the decimal text, so HALF_UP rounds the value as it is written.
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + units[unit];
	}
}
