/*
 * Parses a server JSON reply into a KysCollectionBean and reports each request outcome on the
 * default EventBus as an HttpResponseEvent stamped with this handler's requestType.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.KysCollectionBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KysCollectionHandler extends BaseHandler {
    /**
     * Held for the handler's lifetime so every event this instance posts carries the same request
     * type.
     */
    private int requestType;

    public KysCollectionHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Success is reported with the literal 200; the bean takes the place a failure's message would
     * hold.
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
        // Gson reads the string form and ignores JSON keys that the bean lacks.
        String responseStr=response.toString();
        Gson gson = new Gson();
        KysCollectionBean kysCollectionBean =gson.fromJson(responseStr, KysCollectionBean.class);
        return kysCollectionBean;
    }
}
