/*
 * Deserializes a MerchantFragmentBean from a JSON reply and notifies listeners through the default
 * EventBus. All three callbacks post an HttpResponseEvent with the stored requestType, using 200
 * for success and the supplied error code for network or business failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MerchantFragmentBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MerchantFragmentHandler extends BaseHandler {
    private int requestType;
    
    public MerchantFragmentHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // EventBus delivers this to every registered HttpResponseEvent subscriber, not just the
        // requester, so a subscriber has to compare the request type to know whether the event is
        // its own.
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
        MerchantFragmentBean merchantFragmentBean = gson.fromJson(responseStr, MerchantFragmentBean.class);
        return merchantFragmentBean;
    }
}
