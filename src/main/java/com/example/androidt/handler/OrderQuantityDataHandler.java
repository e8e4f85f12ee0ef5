/*
 * Deserializes an OrderQuantityBean from a JSON reply and publishes each callback's outcome to the
 * default EventBus as an HttpResponseEvent tagged with the requestType passed to the constructor.
 * Success posts status 200 and the data; failures post the code and message they receive.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.OrderQuantityBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class OrderQuantityDataHandler extends BaseHandler {

    private int requestType;
    
    public OrderQuantityDataHandler(int requestType) {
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
        // Absent keys leave OrderQuantityBean fields at Java defaults; unknown keys are ignored.
        OrderQuantityBean orderQuantityBean = gson.fromJson(responseStr, OrderQuantityBean.class);
        return orderQuantityBean;
    }
}
