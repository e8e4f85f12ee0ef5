/*
 * Shows long toasts through one reused Toast built on the application instance. A new message
 * therefore replaces the visible text instead of queueing another toast.
 */
package com.example.androidt.utils;

import android.widget.Toast;

import com.example.androidt.JJYPApplication;

public class ToastUtil {
	private static Toast mToast;

	public static void showMessage(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(JJYPApplication.getInstance(), resId,
					Toast.LENGTH_LONG);
		} else {
			// The duration is set again as well, keeping every message at LENGTH_LONG.
			mToast.setText(resId);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	public static void showMessage(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(JJYPApplication.getInstance(), msg,
					Toast.LENGTH_LONG);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}

}
