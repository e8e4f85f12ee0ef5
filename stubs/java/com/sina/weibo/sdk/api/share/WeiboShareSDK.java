// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served. There is no Weibo here: the
// handle answers from what the device has, the Weibo app (package com.sina.weibo), whose version
// code stands for its API level. A request is refused (false) when it is incomplete or Weibo is
// not installed; the web way (with AuthInfo) reports to the WeiboAuthListener that Weibo cannot
// be reached. A request Weibo takes is answered as Weibo answers: the calling Activity is started
// again (single top) with the answer in its Intent, which handleWeiboResponse turns into a
// BaseResponse for the caller's IWeiboHandler.Response. As nothing here can share, the answer is
// errCode 2 (failed).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {
	static final String WEIBO_PACKAGE = "com.sina.weibo";
	static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
	static final String EXTRA_ERRSTR = "_weibo_resp_errstr";
	static final String EXTRA_TRANSACTION = "_weibo_transaction";
	static final int ERR_FAIL = 2;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StandInWeiboShareAPI(context, appKey);
	}

	private static class StandInWeiboShareAPI implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;
		private boolean registered;

		StandInWeiboShareAPI(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		private PackageInfo weibo() {
			try {
				return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}

		@Override
		public boolean registerApp() {
			registered = appKey != null && appKey.length() > 0;
			return registered;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return weibo() != null;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			PackageInfo info = weibo();
			return info == null ? -1 : info.versionCode;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERRCODE, ERR_FAIL);
			response.errMsg = intent.getStringExtra(EXTRA_ERRSTR);
			response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResponse(response);
			return true;
		}

		@Override
		public boolean sendRequest(final Activity activity, final BaseRequest request) {
			if (!registered || activity == null || request == null || !request.checkArgs()
					|| weibo() == null) {
				return false;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Intent answer = new Intent(activity, activity.getClass());
					answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					answer.putExtra(EXTRA_ERRCODE, ERR_FAIL);
					answer.putExtra(EXTRA_ERRSTR, "no Weibo service in this build");
					answer.putExtra(EXTRA_TRANSACTION, request.transaction);
					activity.startActivity(answer);
				}
			});
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
				String token, final WeiboAuthListener authListener) {
			if (weibo() != null) {
				return sendRequest(activity, request);
			}
			if (authListener != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						authListener.onWeiboException(new WeiboException("Weibo cannot be reached"));
					}
				});
			}
			return false;
		}
	}
}
