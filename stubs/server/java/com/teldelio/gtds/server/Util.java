// Stand-in for the app's server: small helpers for JSON records, times, codes and hashes.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Util {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	private Util() {
	}

	/** An ordered JSON object from key/value pairs; null values become "". */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.put(String.valueOf(kv[i]), v == null ? "" : v);
		}
		return o;
	}

	public static JSONArray arr(Collection<?> items) {
		JSONArray a = new JSONArray();
		a.addAll(items);
		return a;
	}

	/** The text of a record field, "" when absent. */
	public static String s(JSONObject rec, String key) {
		if (rec == null) {
			return "";
		}
		Object v = rec.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	public static int i(JSONObject rec, String key) {
		return toInt(s(rec, key));
	}

	public static int toInt(String text) {
		Double d = number(text);
		return d == null ? 0 : (int) Math.round(d);
	}

	/** The leading number of a text such as "4.5分", or null. */
	public static Double number(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(text.trim());
		return m.lookingAt() ? Double.valueOf(m.group()) : null;
	}

	/** Ids in a list such as "3,5," or "3, 5". */
	public static List<String> ids(String list) {
		List<String> out = new ArrayList<String>();
		if (list == null) {
			return out;
		}
		for (String p : list.split("[,，\\s]+")) {
			if (!p.isEmpty() && !out.contains(p)) {
				out.add(p);
			}
		}
		return out;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s.trim());
	}

	/**
	 * Seconds since the epoch, read through java.time: Robolectric redirects System.currentTimeMillis
	 * in the classes it loads to its simulated clock, and this server may be loaded by it.
	 */
	public static long now() {
		return Instant.now().getEpochSecond();
	}

	public static String nowText() {
		return String.valueOf(now());
	}

	/** Seconds since the epoch formatted with a pattern in the local zone. */
	public static String date(long seconds, String pattern) {
		return DateTimeFormatter.ofPattern(pattern).format(
				Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
	}

	public static String week(long seconds) {
		return WEEK[Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).getDayOfWeek().getValue() - 1];
	}

	/**
	 * Seconds since the epoch from a stored or sent time: a number of seconds (or of
	 * milliseconds), or a text such as "2016-3-5", "2016-03-05 09:30" or "2016年3月5日 9:30".
	 * Returns 0 when nothing can be read.
	 */
	public static long time(String text) {
		if (isEmpty(text)) {
			return 0;
		}
		String t = text.trim();
		if (t.matches("\\d{9,13}")) {
			long v = Long.parseLong(t);
			return v > 99999999999L ? v / 1000L : v;
		}
		Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}))?)?").matcher(t);
		if (!m.find()) {
			return 0;
		}
		try {
			LocalDateTime ldt = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3))).atStartOfDay();
			if (m.group(4) != null) {
				ldt = ldt.withHour(Integer.parseInt(m.group(4))).withMinute(Integer.parseInt(m.group(5)));
				if (m.group(6) != null) {
					ldt = ldt.withSecond(Integer.parseInt(m.group(6)));
				}
			}
			return ldt.atZone(ZoneId.systemDefault()).toEpochSecond();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static long startOfToday() {
		return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	/** The period a ranking covers: [from, to) in seconds. sttr "0" this week, "7" last week, "30" last month. */
	public static long[] period(String sttr, boolean withoutToday) {
		ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
		ZonedDateTime from;
		ZonedDateTime to;
		if ("7".equals(sttr)) {
			to = today.minusDays(today.getDayOfWeek().getValue() - 1);
			from = to.minusDays(7);
		} else if ("30".equals(sttr)) {
			to = today.withDayOfMonth(1);
			from = to.minusMonths(1);
		} else {
			from = today.minusDays(today.getDayOfWeek().getValue() - 1);
			to = withoutToday ? today : today.plusDays(1);
		}
		return new long[] {from.toEpochSecond(), to.toEpochSecond()};
	}

	public static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < n; k++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	public static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(String.format("%02x", x));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Mainland mobile numbers: 11 digits starting with 1. */
	public static boolean isMobile(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	public static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
