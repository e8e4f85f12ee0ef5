/*
 * Maps a JSON reply onto an ObligaBean with Gson and forwards outcomes to the default EventBus as
 * HttpResponseEvent objects tagged with the requestType fixed at construction. Success sends 200
 * and the data, while network and business failures send their own code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.ObligaBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ObligationsHandler extends BaseHandler {
    private int requestType;
    
    public ObligationsHandler(int requestType) {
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

    /**
     * Built exactly like the network-failure event, so only the code distinguishes the two kinds
     * of failure.
     */
    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        String responseStr = response.toString();
        Gson gson = new Gson();
        ObligaBean obligaBean = gson.fromJson(responseStr, ObligaBean.class);
        return obligaBean;
    }
}
