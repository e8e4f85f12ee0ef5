/*
 * Converts a server JSON reply into a KysShoppingCartBean and signals the request's success or
 * failure on the default EventBus, tagging each HttpResponseEvent with the requestType stored at
 * construction.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.KysShoppingCartBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KysShoppingCartDataHandler extends BaseHandler {
    /**
     * Never reassigned after the constructor, so one instance always reports under one request
     * type.
     */
    private int requestType;

    public KysShoppingCartDataHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Success uses a hard-coded 200 rather than a status from the response.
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
        // Gson parses the serialized string and skips keys the bean doesn't declare.
        String responseStr=response.toString();
        Gson gson = new Gson();
        KysShoppingCartBean kysShoppingCartBean =gson.fromJson(responseStr, KysShoppingCartBean.class);
        return kysShoppingCartBean;
    }
}
