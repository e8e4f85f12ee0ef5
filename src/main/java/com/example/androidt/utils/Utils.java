package com.example.androidt.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Utils {

	/**
	 * @return the bitmap as PNG bytes (for share thumbnails); needRecycle frees the bitmap after
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
