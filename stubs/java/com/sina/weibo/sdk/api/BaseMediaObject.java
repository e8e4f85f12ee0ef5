// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: what a Weibo message can
// carry.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {
	public String actionUrl;
	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;

	/** Keeps the image as JPEG bytes, as Weibo takes thumbnails; a null image clears them. */
	public void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}

	public boolean checkArgs() {
		return actionUrl != null && actionUrl.length() > 0 && identify != null
				&& identify.length() > 0;
	}
}
