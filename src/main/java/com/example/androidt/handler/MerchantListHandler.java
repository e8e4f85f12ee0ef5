/*
 * Turns a JSON reply into a MerchantListBean with Gson and publishes each callback's result to the
 * default EventBus as an HttpResponseEvent tagged with the requestType given at construction,
 * using status 200 for success and the passed-in error code for failures.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MerchantListBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MerchantListHandler extends BaseHandler {
    private int requestType;
    
    public MerchantListHandler(int requestType) {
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
        // Missing JSON keys leave MerchantListBean fields at Java defaults, while unknown keys are
        // skipped without error.
        MerchantListBean merchantListBean = gson.fromJson(responseStr, MerchantListBean.class);
        return merchantListBean;
    }

}
