/*
 * Accepts 11-digit numbers that start with 1 followed by 3, 4, 5, 7, 8 or 9; null or empty input
 * returns false.
 */
package com.example.androidt.utils;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][345897]\\d{9}";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
}
