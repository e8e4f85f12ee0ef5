/*
 * Reads a server JSON response into a KysSearchDataBean and posts every request outcome on the
 * default EventBus. Each HttpResponseEvent carries the requestType given to the constructor, plus
 * either 200 and the bean or the failure's code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.KysSearchDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KysSearchPromptHandler extends BaseHandler{

    private int requestType;

    public KysSearchPromptHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * A network failure and a business failure look the same to subscribers apart from their
     * errorCode and errorMsg.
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
        // The string form is built once and used by both the TXDebug call and Gson; bean fields
        // missing from the JSON stay unset.
        String responseStr=response.toString();
        Gson gson = new Gson();
        TXDebug.o("------------>", responseStr);
        KysSearchDataBean kyssearchDataBean=gson.fromJson(responseStr, KysSearchDataBean.class);
        return kyssearchDataBean;
    }
}
