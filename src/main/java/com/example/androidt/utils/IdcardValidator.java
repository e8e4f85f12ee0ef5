/*
 * Checks an ID number by its length. A 15-digit number needs only digits, a listed province prefix
 * and a valid birth date read as 19yyMMdd. An 18-character number also needs its last character to
 * match a weighted checksum of its first 17 digits.
 */
package com.example.androidt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks Chinese resident ID numbers: 18 characters (17 digits and a check digit, 0–9 or X) or
 * the old 15 digits, with a known province code and a real birth date not in the future.
 */
public class IdcardValidator {

	private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91");

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	private static final String CHECK_CODES = "10X98765432";

	public static boolean isValidatedAllIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		// Trimming and upper-casing first lets a lowercase x check character and surrounding
		// spaces pass.
		idcard = idcard.trim().toUpperCase();
		if (idcard.length() == 15) {
			return idcard.matches("\\d{15}") && PROVINCES.contains(idcard.substring(0, 2))
					&& isDate("19" + idcard.substring(6, 12));
		}
		if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dX]")
				|| !PROVINCES.contains(idcard.substring(0, 2)) || !isDate(idcard.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
		}
		// The sum modulo 11 indexes CHECK_CODES: a remainder of 2 needs 'X', and a remainder of 0
		// needs '1'.
		return CHECK_CODES.charAt(sum % 11) == idcard.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing makes an impossible date such as 20010230 fail instead of rolling over
		// into March.
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
