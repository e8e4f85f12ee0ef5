/*
 * Orders strings alphabetically while ignoring case, through compareToIgnoreCase; a null argument
 * throws.
 */
package com.example.androidt.utils;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String> {

	public int compare(String ostr1, String ostr2) {
		return ostr1.compareToIgnoreCase(ostr2);
	}

}
