/*
 * Formats and parses dates with fixed patterns under Locale.CHINA, creating a new SimpleDateFormat
 * on every call so callers never share a formatter instance. getDateFormString tries several
 * patterns in order and returns the first that parses. getTimeStr builds relative labels by
 * comparing calendar days through sameDay.
 */
package com.zalrenex.ecenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 明天的日期 yyyy-MM-dd
	 */
	public static String getTomorrowTime() {
		Calendar c = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month
		// becomes the first day of the next.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/**
	 * 日志用的时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String detaledFormat(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	/**
	 * 流水号用的时间 yyyyMMddHHmmssSSS（可用作文件名）
	 */
	public static String detaledLshFormat(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(date);
	}

	/**
	 * yyyy年MM月dd日
	 */
	public static String NianYueRiFormat(Date date) {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
	}

	/**
	 * yyyyMMdd 转成 yyyy-MM-dd
	 */
	public static String formateDateDesplay(String date) {
		// Only slices characters and checks nothing: "12345678" becomes "1234-56-78". Input
		// shorter than 8 characters makes substring throw.
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	/**
	 * yyyyMMdd 是否是一个真实的日期
	 */
	public static boolean checkDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// into a later date.
		sdf.setLenient(false);
		try {
			// The length test is needed because parse(String) stops after the pattern and ignores
			// trailing characters, so a 9-character string would otherwise pass.
			return date.length() == 8 && sdf.parse(date) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd，不能解析时返回null
	 */
	public static Date getDateFormString(String str) {
		if (str == null) {
			return null;
		}
		// Longest pattern first: parse ignores trailing text, so trying "yyyy-MM-dd" first would
		// accept a full timestamp and drop its time. A date-only string fails the first two
		// patterns and matches the last.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/**
	 * 今天 HH:mm、昨天 HH:mm，更早的为 yyyy-MM-dd
	 */
	public static String getTimeStr(Date date) {
		if (date == null) {
			return "";
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		if (sameDay(day, today)) {
			return "今天 " + time;
		}
		// Moving today back one day lets the same sameDay test detect yesterday; Calendar also
		// adjusts YEAR, so this works across the new year.
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(day, today)) {
			return "昨天 " + time;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * Compares YEAR and DAY_OF_YEAR in each Calendar's own zone; getTimeStr builds both with
	 * Calendar.getInstance, so they share the default zone.
	 */
	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
