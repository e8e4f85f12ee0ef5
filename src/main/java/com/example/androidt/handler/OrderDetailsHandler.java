/*
 * Converts a JSON reply into an OrderDatailBean and reports results on the default EventBus as
 * HttpResponseEvent objects with the constructor's requestType: 200 and data for success, the
 * given code and message for failures. Parsing first passes the raw JSON text to TXDebug.o.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.OrderDatailBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class OrderDetailsHandler extends BaseHandler {
    private int requestType;
    
    public OrderDetailsHandler(int requestType) {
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
        // The serialized text is reused for both the TXDebug.o call and the Gson parse, so the
        // JSON is rendered only once.
        String responseStr = response.toString();
        Gson gson = new Gson();
        TXDebug.o("------------>", responseStr);
        OrderDatailBean orderDatailBean = gson.fromJson(responseStr, OrderDatailBean.class);
        return orderDatailBean;
    }
}
