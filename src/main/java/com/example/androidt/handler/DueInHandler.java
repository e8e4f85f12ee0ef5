/*
 * Sends one request's result to EventBus subscribers as an HttpResponseEvent carrying the
 * requestType set in the constructor. Parsed data is a DueInBean; failures carry a code and
 * message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.DueInBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class DueInHandler extends BaseHandler {
    private int requestType;

    public DueInHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // The 200 posted on success is a constant, not taken from the server's reply.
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
        // A fresh Gson fills a DueInBean from the whole response JSON, skipping unknown keys.
        String responseStr = response.toString();
        Gson gson = new Gson();
        DueInBean dueInBean = gson.fromJson(responseStr, DueInBean.class);
        return dueInBean;
    }
}
