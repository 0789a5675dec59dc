/*
 * Returns the path of a "json" folder under the app's internal cache, creating it when needed and
 * ending it with a separator so a file name can be appended.
 */
package com.teldelio.gtds.utils;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileUtils {
	private static final String CACHE_DIR = "json";

	/** 接口数据缓存目录，以分隔符结尾 */
	public static String getCacheDir() {
		File dir = new File(UIUtils.getContext().getCacheDir(), CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
