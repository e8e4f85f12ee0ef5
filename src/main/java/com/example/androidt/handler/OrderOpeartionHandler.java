/*
 * Parses a JSON reply into a plain BaseBean and relays each outcome through the default EventBus
 * as an HttpResponseEvent carrying the stored requestType, with 200 for success and the received
 * code for failures.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.BaseBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class OrderOpeartionHandler extends BaseHandler {
    private int requestType;
    
    public OrderOpeartionHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        String responseStr = response.toString();
        Gson gson = new Gson();
        // Deserializing into BaseBean keeps only the fields that class declares; any other keys in
        // the reply are dropped by Gson.
        BaseBean baseBean = gson.fromJson(responseStr, BaseBean.class);
        return baseBean;
    }
}
