/*
 * Maps a server JSON reply onto an ExplainBean and publishes each result of the request as an
 * HttpResponseEvent on the default EventBus. Every event carries the requestType stored at
 * construction, so events from different request kinds can be told apart.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.ExplainBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ExplainHandler extends BaseHandler {
    private int requestType;

    public ExplainHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Success uses a fixed 200; the two failure callbacks below build the same event shape from
     * errorCode and errorMsg, so only the code value separates a network failure from a business
     * one.
     */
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
        // A new Gson per call keeps no state between responses.
        String responseStr=response.toString();
        Gson gson = new Gson();
        ExplainBean explainBean =gson.fromJson(responseStr, ExplainBean.class);
        return explainBean;
    }
}
