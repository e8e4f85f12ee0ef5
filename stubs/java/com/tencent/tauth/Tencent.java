// Stand-in for the QQ SDK (com.tencent.tauth), which is not served. There is no QQ here: a share
// to QQ or Qzone is checked (an app id, an Activity, a title and a target URL) and answered on the
// main thread through the caller's IUiListener: onError when the request is incomplete or the QQ
// app (package com.tencent.mobileqq) is not installed, else onComplete with {"ret":0}, the
// answer QQ gives once it has taken the share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final int ERROR_PARAM = -5;
	private static final int ERROR_NO_QQ = -6;

	private final String appId;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		if (appId == null || appId.length() == 0 || context == null) {
			return null;
		}
		return new Tencent(appId, context);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener);
	}

	/** No QQ activity is started here, so no result comes back through it. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void share(Activity activity, Bundle params, final IUiListener listener) {
		final UiError error;
		if (activity == null || params == null || isEmpty(params.getString("title"))
				|| isEmpty(params.getString("targetUrl"))) {
			error = new UiError(ERROR_PARAM, "参数错误", "title and targetUrl are required");
		} else if (!isQQInstalled()) {
			error = new UiError(ERROR_NO_QQ, "未安装QQ", "QQ app " + QQ_PACKAGE + " is not installed");
		} else {
			error = null;
		}
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (error != null) {
					listener.onError(error);
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
				} catch (JSONException e) {
					// put with a literal key and an int does not throw
				}
				listener.onComplete(response);
			}
		});
	}

	private boolean isQQInstalled() {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
