/*
 * Null-safe string checks, plus formatting of server second timestamps and file sizes, and
 * comparison of date text. isDateBefore relies on the private parse, which tries several strict
 * patterns in turn.
 */
package com.teldelio.gtds.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null 或只有空白 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** 两个字符串是否相等（都为 null 也算相等） */
	public static boolean isEquals(String a, String b) {
		if (a == null) {
			return b == null;
		}
		return a.equals(b);
	}

	/**
	 * 把服务器的时间戳（秒）转成文字。mode "1"：MM-dd HH:mm；"2"：yyyy-MM-dd；"3"：yyyy-MM-dd HH:mm。
	 * 空或 "0" 返回 ""；不是时间戳的文字原样返回。
	 */
	public static String getDateToString(String time, String mode) {
		// "0" counts as no time, so unset fields show as blank.
		if (isEmpty(time) || time.trim().equals("0")) {
			return "";
		}
		long seconds;
		try {
			seconds = Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			// Text that is not a number, such as an already formatted date, is returned untouched.
			return time;
		}
		String pattern;
		if ("1".equals(mode)) {
			pattern = "MM-dd HH:mm";
		} else if ("2".equals(mode)) {
			pattern = "yyyy-MM-dd";
		} else {
			pattern = "yyyy-MM-dd HH:mm";
		}
		// Seconds are multiplied by 1000 for Date, and the text uses the device's default time
		// zone.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** 文件大小转成文字，如 1.50MB */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Thresholds are powers of 1024: for example, 1572864 bytes is 1.5 × 1024 × 1024 and gives
		// "1.50MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	/**
	 * 比较两个时间（如 2016-03-05 10:00）：无法解析返回 0；结束时间不晚于开始时间两小时返回 1；
	 * 结束时间在开始时间两小时以后（含）返回 2
	 */
	public static int isDateBefore(String start, String end) {
		Date s = parse(start);
		Date e = parse(end);
		if (s == null || e == null) {
			return 0;
		}
		// Two hours is 7,200,000 ms. A start of 10:00 with an end of 12:00 gives 2, an end of
		// 11:59 gives 1, and an end before the start also gives 1.
		if (e.getTime() - s.getTime() >= 2 * 60 * 60 * 1000L) {
			return 2;
		}
		return 1;
	}

	private static Date parse(String text) {
		if (isEmpty(text)) {
			return null;
		}
		// The longest pattern comes first. "2016-03-05 10:00" fails the seconds pattern under
		// strict parsing and matches the second one. parse(String) needs only a leading match, so
		// text after a matched pattern is ignored.
		String[] patterns = { "yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				format.setLenient(false);
				return format.parse(text.trim());
			} catch (ParseException ex) {
				// 试下一种格式
			}
		}
		return null;
	}
}
