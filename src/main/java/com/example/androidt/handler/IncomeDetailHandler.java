/*
 * Reads a server JSON response into an IncomeDetailBean and publishes the request outcome on the
 * default EventBus. Every event carries the requestType handed to the constructor, with code 200
 * plus the bean on success or the error code plus message on failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.IncomeDetailBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class IncomeDetailHandler extends BaseHandler{
    private int requestType;

    public IncomeDetailHandler(int requestType) {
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
        // The text form is built once and shared by the TXDebug call and Gson, which parses
        // strings rather than JSONObject.
        String responseStr=response.toString();
        Gson gson = new Gson();
        TXDebug.o("Order------------>", responseStr);
        // Bean fields absent from the JSON stay unset.
        IncomeDetailBean incomeDetailBean= gson.fromJson(responseStr, IncomeDetailBean.class);
        return incomeDetailBean;
    }
}
