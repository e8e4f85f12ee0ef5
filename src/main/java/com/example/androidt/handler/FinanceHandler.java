/*
 * Decodes a server JSON response into a FinaceBean and turns each request outcome into an
 * HttpResponseEvent posted on the default EventBus, keyed by the requestType passed to the
 * constructor.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.FinaceBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class FinanceHandler  extends BaseHandler{
    private int  requestType;

    public FinanceHandler(int requestType){
        this.requestType=requestType;
    }

    /**
     * Success events use a literal 200 as code and put the parsed bean where failures put their
     * message text.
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
        // Serialized once and reused both for the TXDebug call and for Gson, which parses from a
        // string; bean fields with no JSON counterpart stay unset.
        String responseStr=response.toString();
        Gson gson = new Gson();
        TXDebug.o("Order------------>", responseStr);
        FinaceBean finaceBean= gson.fromJson(responseStr, FinaceBean.class);
        return finaceBean;
    }
}
