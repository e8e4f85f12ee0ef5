/*
 * Parses a server JSON reply into a LonginBean and publishes each outcome of the request on the
 * default EventBus. Every HttpResponseEvent carries the requestType passed to the constructor,
 * with 200 and the bean on success, or the error code and message on a network or business
 * failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.LonginBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LonginHandler extends BaseHandler{
    private int requestType;

    public LonginHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * The 200 is fixed, not read from the HTTP status.
     */
    @Override
    public void onNetSuccess(Object dataBean) {
                                //返回数据正常
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));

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
        // Serialized once for both the TXDebug call and Gson, which parses from a string.
        String responseStr=response.toString();
        Gson gson = new Gson();
        TXDebug.o("------------>", responseStr);
       LonginBean longinBean=gson.fromJson(responseStr, LonginBean.class);
        return  longinBean;
    }

}
