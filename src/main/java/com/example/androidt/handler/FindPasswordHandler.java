/*
 * Handles the response of a request whose reply is read only as a BaseBean, and posts its success
 * or failure to the default EventBus as an HttpResponseEvent tagged with the requestType given at
 * construction.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.BaseBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class FindPasswordHandler extends BaseHandler {

    private int requestType;

    public FindPasswordHandler(int requestType){
        this.requestType=requestType;
    }

    /**
     * Subscribers get the parsed object with a fixed 200; network and business failures both
     * arrive as code plus message.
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
        // Parsed into the plain BaseBean, so any response fields that class lacks are dropped by
        // Gson.
        String responseStr=response.toString();
        Gson gson = new Gson();
        TXDebug.o("------------>", responseStr);
        BaseBean baseBean=gson.fromJson(responseStr,BaseBean.class);
        return baseBean;
    }
}
