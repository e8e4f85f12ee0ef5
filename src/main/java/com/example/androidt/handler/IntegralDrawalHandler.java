/*
 * Maps a server JSON response onto an IntegralDrawalBean and posts the result of the request to
 * the default EventBus. The success callback and both failure callbacks build an HttpResponseEvent
 * from the same requestType, fixed when the handler is created.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.IntegralDrawalBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class IntegralDrawalHandler  extends BaseHandler{
    private int requestType;

    public IntegralDrawalHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Success carries 200 and the parsed object; a network and a business failure are posted
     * identically, differing only in code and message.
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
        // Gson is created per call and works from the string form.
        String responseStr=response.toString();
        Gson gson = new Gson();
        IntegralDrawalBean integralDrawalBean =gson.fromJson(responseStr, IntegralDrawalBean.class);
        return integralDrawalBean;
    }
}
