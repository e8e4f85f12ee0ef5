package com.example.androidt.date;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks a string against a date pattern.
 */
public class JudgeDate {

	/**
	 * True when the whole of date is a real date in the given pattern, e.g. "2016-02-30" is not a
	 * "yyyy-MM-dd" date.
	 */
	public static boolean isDate(String date, String pattern) {
		if (date == null || pattern == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		return format.parse(date, pos) != null && pos.getIndex() == date.length();
	}
}
