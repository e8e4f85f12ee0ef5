package com.example.androidt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.androidt.JJYPApplication;

/**
 * The app's settings and session (userid, devicetoken, appsecret, …) in one SharedPreferences
 * file of the running application.
 */
public class TXShareFileUtil {

	private static final String FILE_NAME = "jjyp_share";

	private static TXShareFileUtil instance;

	private TXShareFileUtil() {
	}

	public static synchronized TXShareFileUtil getInstance() {
		if (instance == null) {
			instance = new TXShareFileUtil();
		}
		return instance;
	}

	/**
	 * Looked up on each call, so the file always belongs to the application now running.
	 */
	private SharedPreferences prefs() {
		return JJYPApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public void clear() {
		prefs().edit().clear().commit();
	}
}
