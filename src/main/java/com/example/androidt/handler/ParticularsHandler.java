/*
 * Reads a JSON reply into a ParticularsBean via Gson and broadcasts results on the default
 * EventBus as HttpResponseEvent objects labelled with the requestType given at construction, using
 * 200 for success and the supplied error code for network or business failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.ParticularsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ParticularsHandler extends BaseHandler {
    private int requestType;
    
    public ParticularsHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Whatever object arrives is posted unchanged; nothing here checks that it is a
        // ParticularsBean.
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
        ParticularsBean particularsBean = gson.fromJson(responseStr, ParticularsBean.class);
        return particularsBean;
    }
}
