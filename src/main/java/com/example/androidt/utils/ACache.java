/*
 * get makes sure the ACache folder exists, put replaces a key's file with the value's UTF-8 bytes,
 * and remove deletes that file. Errors in put are logged, not thrown.
 */
package com.example.androidt.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small disk cache: one file per key under the app's cache directory.
 */
public class ACache {

	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		// The result of mkdirs is not checked; if the folder can't be made, put later fails and
		// only logs.
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	private File fileOf(String key) {
		// The file is named after the key's hashCode, so keys with equal hash codes share one
		// file, and a null key throws NullPointerException.
		return new File(mDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		FileOutputStream out = null;
		try {
			// Opening a FileOutputStream truncates any earlier value for the same key.
			out = new FileOutputStream(fileOf(key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			TXDebug.o("ACache", "put failed: " + e);
		} finally {
			// Closing happens in finally so the stream is released even when the write throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					TXDebug.o("ACache", "close failed: " + e);
				}
			}
		}
	}

	public boolean remove(String key) {
		// Returns false when no file exists for the key.
		return fileOf(key).delete();
	}
}
