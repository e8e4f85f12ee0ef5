package com.example.androidt.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts sent with the activation request, and checks for other installed apps.
 */
public class TXSysInfoUtils {

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * @return the phone's device id (IMEI); where the system withholds it (newer Android, no
	 *         permission, no phone), the device's ANDROID_ID
	 */
	public static String readTelephoneSerialNum(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			TXDebug.o("TXSysInfoUtils", "no device id: " + e);
		}
		if (id == null || id.isEmpty()) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isQQClientAvailable(Context context) {
		return isAppInstalled(context, "com.tencent.mobileqq");
	}
}
