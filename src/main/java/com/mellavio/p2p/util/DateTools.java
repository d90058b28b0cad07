/*
 * Formats and compares dates, with "yyyy-MM-dd HH:mm:ss" as the fixed date-time pattern.
 */
package com.mellavio.p2p.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateTools {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public static String dateToString(Date date, String pattern) {
		// A new formatter on each call means no formatter is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String dateTime2String(Date date) {
		return dateToString(date, DATE_TIME);
	}

	// 两个时间相隔的秒数; 缺少时间时视为相隔无限久
	public static long getBetweenSecondNumber(Date from, Date to) {
		if (from == null || to == null) {
			return Long.MAX_VALUE;
		}
		// Integer division truncates toward zero: 1999 ms gives 1 second, and a from later than to
		// gives a negative count.
		return (to.getTime() - from.getTime()) / 1000;
	}

	// time ("yyyy-MM-dd HH:mm:ss") 距现在是否已超过 hours 小时; 无法解析时为 false
	public static boolean isPastdue(String time, int hours) {
		try {
			Date date = new SimpleDateFormat(DATE_TIME).parse(time);
			// The long literals keep hours × 3600000 from overflowing int; a null or unparsable
			// time lands in the catch and returns false.
			return System.currentTimeMillis() - date.getTime() > hours * 3600L * 1000L;
		} catch (Exception e) {
			return false;
		}
	}
}
