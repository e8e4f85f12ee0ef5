/*
 * Maps a JSON reply onto a MembershipIntroducedBean through Gson and forwards success or failure
 * to the default EventBus as an HttpResponseEvent. The requestType stored at construction rides
 * along in every event so listeners can match it to their request.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MembershipIntroducedBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MembershipIntroducedHandler extends BaseHandler {
    private int requestType;
    
    public MembershipIntroducedHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * The status is fixed at 200 here, so a subscriber sees 200 for any success no matter which
     * object arrives.
     */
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
        MembershipIntroducedBean membershipIntroducedBean = gson.fromJson(responseStr, MembershipIntroducedBean.class);
        return membershipIntroducedBean;
    }
}
