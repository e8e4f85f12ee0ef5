package com.example.androidt.utils;

import android.util.Log;

/**
 * Debug log, written only while TXConstants.DEBUG is on.
 */
public class TXDebug {

	public static void o(String tag, String msg) {
		if (TXConstants.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
