/*
 * Decodes a server JSON response into a KysCookiesBean and broadcasts the request result on the
 * default EventBus, with the requestType given at construction attached to every event.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.KysCookiesBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KysCookiesHandler extends BaseHandler {
    private int requestType;

    public KysCookiesHandler(int requestType){
        this.requestType=requestType;
    }

    /**
     * Success posts 200 and the bean; network and business failures both post their code and
     * message in the same event form.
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
        // The JSONObject becomes text for Gson; a new Gson is built each time.
        String responseStr=response.toString();
        Gson gson = new Gson();
        KysCookiesBean kysCookiesBean =gson.fromJson(responseStr, KysCookiesBean.class);
        return kysCookiesBean;
    }
}
