/*
 * Parses a server JSON response into an EnrollBean and reports the request outcome on the default
 * EventBus, tagging every event with the requestType given at construction; success carries the
 * bean with code 200, failures carry their code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.EnrollBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class EnrollHandler extends BaseHandler {
    private int requestType;

    public EnrollHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * The 200 is a literal, not taken from the HTTP response, so every success reaches subscribers
     * with the same code.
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
        // Round-trips through text because Gson reads strings; JSON fields with no matching bean
        // field are ignored.
        String responseStr=response.toString();
        Gson gson = new Gson();
        EnrollBean enrollBean =gson.fromJson(responseStr, EnrollBean.class);
        return enrollBean;
    }
}
