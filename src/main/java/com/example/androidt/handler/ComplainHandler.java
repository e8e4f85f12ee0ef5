/*
 * Delivers one request's result to EventBus subscribers as an HttpResponseEvent marked with the
 * requestType from the constructor, so subscribers can tell which request it answers.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.ComplainBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ComplainHandler extends BaseHandler {
    private int requestType;

    public ComplainHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Success is posted with the constant code 200 and the object; the failure callbacks post
        // their own code and message in the same event type.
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
        // A Gson made per call binds the whole response JSON to ComplainBean; keys the bean lacks
        // are dropped.
        String responseStr = response.toString();
        Gson gson = new Gson();
        ComplainBean complainBean = gson.fromJson(responseStr, ComplainBean.class);
        return complainBean;
    }
}
