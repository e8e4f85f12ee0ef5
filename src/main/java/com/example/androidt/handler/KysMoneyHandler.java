/*
 * Parses a server JSON reply into a KysMoneyBean and relays the request outcome to the default
 * EventBus as HttpResponseEvents carrying the requestType fixed at construction.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.KysMoneyBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KysMoneyHandler extends BaseHandler{
    private int requestType;

    public KysMoneyHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {

        // Reports success with a literal 200 and the parsed bean, the same event type the two
        // failure callbacks use with their code and message.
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
        // Gson works from the string form and ignores JSON keys without a matching bean field.
        String responseStr=response.toString();
        Gson gson = new Gson();
        KysMoneyBean kysMoneyBean =gson.fromJson(responseStr, KysMoneyBean.class);
        return kysMoneyBean;
    }
}
