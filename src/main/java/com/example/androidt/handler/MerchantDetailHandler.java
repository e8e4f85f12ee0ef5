/*
 * Builds a MerchantDetailsBean from a JSON reply and sends results to EventBus subscribers as
 * HttpResponseEvent objects labelled with the requestType from the constructor. Success carries
 * 200 and the data; both failure paths pass through the given code and message unchanged.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MerchantDetailsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MerchantDetailHandler extends BaseHandler {
    private int requestType;
    
    public MerchantDetailHandler(int requestType) {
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
        // The org.json object is turned back into text because Gson parses strings; a null
        // response throws NullPointerException here before any parsing.
        String responseStr = response.toString();
        Gson gson = new Gson();
        MerchantDetailsBean merchantDetailsBean = gson.fromJson(responseStr, MerchantDetailsBean.class);
        return merchantDetailsBean;
    }
}
