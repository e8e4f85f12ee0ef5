/*
 * Two static helpers: converting density-independent pixels to pixels for the current screen, and
 * reading the installed versionCode.
 */
package com.example.androidt.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * @return the installed app's versionCode, 0 if it can't be read
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
