/*
 * Common base for these screens, which receive EventBus events on the main thread. An
 * HttpResponseEvent with status 200 and a non-empty payload goes to requestDataOk with its first
 * element. Any other status goes to requestDataError, but only when there is a message. Events of
 * other types go to processOtherEvent.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;

import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXAbsActivity;
import com.example.androidt.utils.TXActivityStackManager;
import com.example.androidt.utils.ToastUtil;

import de.greenrobot.event.EventBusException;

public abstract class BaseActivity extends TXAbsActivity {
	public static final String TAG = BaseActivity.class.getSimpleName();

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 在主线程处理事件，网络请求结果分发到 requestDataOk / requestDataError
	 * 
	 * @param event 事件对象
	 */
	@Override
	@SuppressLint("NewApi")
	public void onEventMainThread(Object event) {
		// 网络请求结果
		if (event instanceof HttpResponseEvent) {
			// Every HTTP event hides the loading indicator, whether it succeeded or failed, before
			// any subclass code runs.
			hideLoading();
			HttpResponseEvent httpResponseEvent = (HttpResponseEvent) event;
			int statuscode = httpResponseEvent.statusCode;
			if (statuscode == 200) {
				if (httpResponseEvent.object != null
						&& httpResponseEvent.object.length > 0) {
					Object object = httpResponseEvent.object[0];
					requestDataOk(httpResponseEvent, object);
				} else {
					// A 200 response with a null or empty payload array throws on the main thread
					// instead of reaching requestDataOk.
					throw new EventBusException("事件对象不能为空");
				}
			} else {
				// Failures with a null or empty message are dropped silently; neither
				// requestDataError nor the toast is reached.
				if (!(httpResponseEvent.message == null || httpResponseEvent.message
						.isEmpty())) {
					requestDataError(httpResponseEvent, httpResponseEvent.message);
				}
			}
		} else {
			processOtherEvent(event);
		}
	}


	@Override
	public void exitApp() {
		// Clears the activity stack held by TXActivityStackManager.
		TXActivityStackManager.getInstance().clearActivity();
	}

	public abstract void requestDataOk(HttpResponseEvent event, Object object);

	/**
	 * The default error handling shows the message as a toast; subclasses may override it.
	 */
	public void requestDataError(HttpResponseEvent event, String errmsg) {
		ToastUtil.showMessage("errmsg:" + errmsg);
	}
	
	/**
	 * 处理其他类型的Event事件
	 */
	public void processOtherEvent(Object event) {

	}
}
