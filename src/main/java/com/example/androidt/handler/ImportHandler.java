/*
 * Deserializes a server JSON response into an ImportBean and relays the request's success or
 * failure to the default EventBus as HttpResponseEvents carrying this handler's requestType.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.ImportBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ImportHandler extends BaseHandler {
    private int requestType;

    public ImportHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * A network failure and a business failure reach subscribers in identical form, told apart
     * only by their errorCode; success carries a fixed 200.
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
        // Unknown JSON keys are ignored by Gson, so extra server fields don't break parsing.
        String responseStr=response.toString();
        Gson gson = new Gson();
        ImportBean importbean =gson.fromJson(responseStr, ImportBean.class);
        return importbean;
    }
}
