/*
 * Deserializes a MyOrderBean from a JSON reply and reports each outcome on the default EventBus as
 * an HttpResponseEvent with the stored requestType. Successful data travels with 200, failures
 * with the code and message supplied to the failure callbacks.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MyOrderBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MyOrderHandler extends BaseHandler {
    private int requestType;
    
    public MyOrderHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Posting goes through the global default bus, so every subscriber to HttpResponseEvent
        // receives this, whichever object started the request.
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
        MyOrderBean myOrderBean = gson.fromJson(responseStr, MyOrderBean.class);
        return myOrderBean;
    }
}
