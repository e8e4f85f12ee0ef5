/*
 * Reads the default display's height in pixels once, when built; the value is final, so later
 * changes such as a rotation are not seen.
 */
package com.example.androidt.date;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display, in pixels.
 */
public class ScreenInfo {
	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
