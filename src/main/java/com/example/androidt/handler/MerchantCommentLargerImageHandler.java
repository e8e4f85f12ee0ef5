/*
 * Reads a JSON reply into a MerchantCommentLargerIamgeBean with Gson and announces the outcome on
 * the default EventBus. Each callback posts an HttpResponseEvent stamped with the requestType
 * given at construction: 200 plus data on success, the received code and message on failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MerchantCommentLargerIamgeBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MerchantCommentLargerImageHandler extends BaseHandler {
    /**
     * Assigned once and never changed, so one instance tags all its events alike; another request
     * type needs another instance.
     */
    private int requestType;
    
    public MerchantCommentLargerImageHandler(int requestType) {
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
        MerchantCommentLargerIamgeBean largerImageBean = gson.fromJson(responseStr, MerchantCommentLargerIamgeBean.class);
        return largerImageBean;
    }
}
