/*
 * Parses a JSON reply into a MyCenterBean and broadcasts the outcome on the default EventBus. Each
 * callback posts an HttpResponseEvent with the constructor's requestType, status 200 for success
 * or the caller's code for either failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MyCenterBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MyCenterHandler extends BaseHandler {
    /**
     * Copied into every event this handler posts, so it is the value subscribers see as the
     * request type.
     */
    private int requestType;
    public MyCenterHandler(int requestType) {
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
        MyCenterBean myCenterBean = gson.fromJson(responseStr, MyCenterBean.class);
        return myCenterBean;
    }
}
