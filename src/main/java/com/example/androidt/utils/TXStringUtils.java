package com.example.androidt.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Text helpers for display.
 */
public class TXStringUtils {

	/**
	 * @return the price with two decimals, e.g. 12.5 → "12.50"
	 */
	public static String formatPrice(double price) {
		return String.format(Locale.US, "%.2f", price);
	}

	/**
	 * @return the price with two decimals; text that is no number is returned as it is
	 */
	public static String formatPrice(String price) {
		try {
			return formatPrice(new BigDecimal(price.trim()).doubleValue());
		} catch (Exception e) {
			return price;
		}
	}

	/**
	 * Turns half-width characters into their full-width forms (a space into the ideographic
	 * space), so that mixed text wraps evenly beside Chinese characters.
	 */
	public static String ToFullCharacters(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
