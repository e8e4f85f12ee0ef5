/*
 * Deserializes a JSON reply into a MerchantCommentDetailsDataBean and publishes each result on the
 * default EventBus as an HttpResponseEvent bearing the constructor's requestType. Successful data
 * goes out with status 200, errors with the code and message handed to the failure callbacks.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MerchantCommentDetailsDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MerchantCommentDetailsDataHandler extends BaseHandler {
    private int requestType;
    
    public MerchantCommentDetailsDataHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    /**
     * Network and business failures build identical events, so a subscriber can tell them apart
     * only by the code value.
     */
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
        MerchantCommentDetailsDataBean merchantCommentDetailsDataBean = gson.fromJson(responseStr, MerchantCommentDetailsDataBean.class);
        return merchantCommentDetailsDataBean;
    }
}
