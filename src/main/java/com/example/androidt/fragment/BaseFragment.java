/*
 * Base for fragments that get network results in onEventMainThread. Each event is sorted into
 * success, failure or other, and subclasses react through requestDataOk, requestDataError and
 * processOtherEvent. The host activity is kept as a BaseActivity when the fragment attaches.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXAbsFragment;
import com.example.androidt.utils.ToastUtil;

import de.greenrobot.event.EventBusException;

public abstract class BaseFragment extends TXAbsFragment {

    /**
     * Holds "BaseFragment"; subclasses inherit this same value, not their own name.
     */
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach, so it is null until the fragment is attached.
     */
    public BaseActivity mCurrentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseActivity, so only
        // BaseActivity subclasses can host these fragments.
        mCurrentActivity = (BaseActivity) activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof HttpResponseEvent) {
            // 回调请求数据成功接口
            HttpResponseEvent responseEvent = (HttpResponseEvent) event;
            // Success needs status 200 and a non-empty object array. Only the first element
            // reaches requestDataOk, and an empty or null array throws instead.
            if (responseEvent.statusCode == 200) {
                if (responseEvent.object != null && responseEvent.object.length > 0) {
                    if (responseEvent.object != null && responseEvent.object.length > 0) {
                        requestDataOk(responseEvent, responseEvent.object[0]);
                    }
                } else {
                    throw new EventBusException("事件对象不能为空");
                }
            } else {
                // A failure with a null or empty message only hides the loading indicator, with
                // no toast.
                if (responseEvent.message != null && !responseEvent.message.isEmpty()) {
                    // 请求失败提示
                    requestDataError(responseEvent, responseEvent.message);
                } else {
                    hideLoading();
                }
            }
        } else {
            processOtherEvent(event);
        }
    }

    /*
     * 拓展接口，监听其他事件
     */
    public void processOtherEvent(Object event) {

    }

    /**
     * 网络请求数据成功
     *
     * @param event
     * @param object
     */
    public abstract void requestDataOk(HttpResponseEvent event, Object object);

    /**
     * 网络请求数据失败 可在具体UI的Fragment中重写逻辑 默认处理
     */
    public void requestDataError(HttpResponseEvent event, String message) {
        // Hides the loading indicator before showing the toast. An override that skips super must
        // hide the indicator itself.
        hideLoading();
        ToastUtil.showMessage(message);
    }


}
