/*
 * Closes a stream quietly and returns false only when close throws an IOException.
 */
package com.teldelio.gtds.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的工具
 */
public class IOUtils {
	/** 关闭流，可为 null */
	public static boolean close(Closeable io) {
		// A null stream counts as a success.
		if (io != null) {
			try {
				io.close();
			} catch (IOException e) {
				LogUtils.e(e);
				return false;
			}
		}
		return true;
	}
}
