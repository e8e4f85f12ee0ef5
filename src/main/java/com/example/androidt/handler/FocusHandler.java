/*
 * Reads a server JSON reply into a FocusOnShopBean and broadcasts the outcome on the default
 * EventBus. The three callbacks share one requestType, fixed when the handler is built, and each
 * wraps its result in an HttpResponseEvent with either a 200 and the bean or the error code and
 * message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.FocusOnShopBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class FocusHandler extends BaseHandler {
    private int requestType;

    public FocusHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
                                //返回数据正常
        EventBus.getDefault().post(new HttpResponseEvent(requestType,200,dataBean));
    }

    /**
     * @param errorCode 网络错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
                                //http请求失败
        EventBus.getDefault().post(new HttpResponseEvent(requestType,errorCode,errorMsg));
    }

    /**
     * @param errorCode 服务错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
                                //业务失败
        EventBus.getDefault().post(new HttpResponseEvent(requestType,errorCode,errorMsg));
    }

    /**
     * @param response 服务器返回json
     */
    @Override
    public Object parseBusinessData(JSONObject response) {
        // The JSONObject is turned back into text since Gson parses strings, and a fresh Gson is
        // built on every call.
        String responseStr=response.toString();
        Gson gson = new Gson();
        FocusOnShopBean focusOnShopBean =gson.fromJson(responseStr, FocusOnShopBean.class);
        return focusOnShopBean;
    }
}
