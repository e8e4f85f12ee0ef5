/*
 * Turns a server JSON reply into an IndirectCustomerReturnsBean and signals the request's result
 * on the default EventBus through HttpResponseEvents that carry the requestType given at
 * construction.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.IndirectCustomerReturnsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class IndirectCustomerReturnsHandler extends BaseHandler {
    private int requestType;

    public IndirectCustomerReturnsHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Fixed code 200 for success, so subscribers read success the same way whatever the server
     * sent; failures forward the code they were given.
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
        // Serialized back to text for Gson, which skips JSON keys with no matching bean field.
        String responseStr=response.toString();
        Gson gson = new Gson();
        IndirectCustomerReturnsBean indirectCustomerReturnsBean =gson.fromJson(responseStr, IndirectCustomerReturnsBean.class);
        return indirectCustomerReturnsBean;    }
}
