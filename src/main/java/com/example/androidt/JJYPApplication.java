/*
 * The application class keeps a static reference to itself and sets up logging, image loading and
 * NoHttp in onCreate. It also receives event-bus events on the main thread. Successful HTTP events
 * with a payload go to requestDataOk, failed ones that carry a message go to requestDataError, and
 * push-config events are only logged.
 */
package com.example.androidt;

import android.annotation.SuppressLint;

import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.event.PushConfigEvent;
import com.example.androidt.utils.TXAbsApplication;
import com.example.androidt.utils.TXConstants;
import com.example.androidt.utils.TXDebug;
import com.example.androidt.utils.TXImageUtil;
import com.yolanda.nohttp.NoHttp;

import de.greenrobot.event.EventBusException;

public class JJYPApplication extends TXAbsApplication {
    /**
     * The 26 lowercase ASCII letters followed by the 26 uppercase ones.
     */
    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final String TAG = JJYPApplication.class.getSimpleName();// 标记

    private static JJYPApplication mGloabalContext;// 上下文

    public static JJYPApplication getInstance() {
        return mGloabalContext;
    }

    /**
     * Sets the static instance at construction time, so getInstance returns null only before the
     * application object exists.
     */
    public JJYPApplication() {
        super();
        mGloabalContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 设置日志开关
        TXConstants.DEBUG = BuildConfig.DEBUG;
         /* 初始化图片加载*/
        TXImageUtil.getInstance().init(this, Constants.CACHE_DIR);

        // Uses the static instance, which the constructor has already set by the time onCreate
        // runs.
        NoHttp.initialize(mGloabalContext);
    }

    @Override
    public void run() {

    }

    @Override
    @SuppressLint("NewApi")
    public void onEventMainThread(Object evt) {
        if (evt instanceof HttpResponseEvent) {//网络请求返回
            HttpResponseEvent httpResponseEvent = (HttpResponseEvent) evt;
            switch (httpResponseEvent.statusCode) {
                // A 200 event must carry at least one object; only the first element is passed on,
                // and an empty or null array throws EventBusException.
                case 200:
                    // 请求成功
                    if (httpResponseEvent.object != null && httpResponseEvent.object.length > 0) {
                        requestDataOk(httpResponseEvent, httpResponseEvent.object[0]);
                    } else {
                        throw new EventBusException("事件对象不能为空");
                    }
                    break;
                // Failure codes with a null or empty message are ignored silently.
                default:
                    if (httpResponseEvent.message != null
                            && !httpResponseEvent.message.isEmpty()) {
                        requestDataError(httpResponseEvent, httpResponseEvent.message);
                    }
                    break;
            }
        } else if (evt instanceof PushConfigEvent) {
            TXDebug.o(TAG, "配送推送信息");
        }
    }

    private void requestDataError(HttpResponseEvent httpResponseEvent, String message) {

    }

    private void requestDataOk(HttpResponseEvent httpResponseEvent, Object object) {

    }

}
