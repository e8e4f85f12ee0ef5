// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served. There is no WeChat here:
// the handle answers from what the device has (the WeChat app, package com.tencent.mm) and the
// requests it is given. A share is refused unless WeChat is installed; with it installed the
// message is checked and taken. A pay request is billing: it never pays. WeChat reports a pay
// result to the app's pay result screen (activity.WxPaySuccessActivity, which reads the extra
// "requstcode", 0 meaning paid); this stand-in sends it -2 (not paid, the user left WeChat pay).
// Only a test's own call of payNextAsPaidForTest() makes the next pay request answer 0.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	static final String WECHAT_PACKAGE = "com.tencent.mm";
	static final String PAY_RESULT_ACTIVITY = ".activity.WxPaySuccessActivity";
	static final int ERR_OK = 0;
	static final int ERR_USER_CANCEL = -2;

	private static boolean payNextAsPaid = false;

	/** Test hook: the next pay request answers paid (0) instead of not paid. */
	public static synchronized void payNextAsPaidForTest() {
		payNextAsPaid = true;
	}

	private static synchronized int takePayResult() {
		int result = payNextAsPaid ? ERR_OK : ERR_USER_CANCEL;
		payNextAsPaid = false;
		return result;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// The context may not be attached yet (a field initializer of an Activity); it is only
		// used when a request is sent.
		return new StandInWXAPI(context, appId);
	}

	private static class StandInWXAPI implements IWXAPI {
		private final Context context;
		private String appId;

		StandInWXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId == null || appId.length() == 0) {
				return false;
			}
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null || !req.checkArgs() || !isWXAppInstalled()) {
				return false;
			}
			if (req instanceof PayReq) {
				PayReq payReq = (PayReq) req;
				if (appId == null || !appId.equals(payReq.appId)) {
					return false;
				}
				final int errCode = takePayResult();
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setClassName(context.getPackageName(),
								context.getPackageName() + PAY_RESULT_ACTIVITY);
						intent.putExtra("requstcode", errCode);
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				});
			}
			return true;
		}
	}
}
