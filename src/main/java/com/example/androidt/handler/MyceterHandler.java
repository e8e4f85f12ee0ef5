/*
 * Parses a JSON reply into the same MyCenterBean type MyCenterHandler produces and publishes
 * results on the default EventBus as HttpResponseEvent objects bearing the constructor's
 * requestType, with 200 for success and the passed code for failures.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MyCenterBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MyceterHandler extends BaseHandler {
    private int requestType;
    
    public MyceterHandler(int requestType) {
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
        // Fields missing from the JSON stay at Java defaults, and values that do not fit their
        // field type make Gson throw JsonSyntaxException.
        MyCenterBean centerBean = gson.fromJson(responseStr, MyCenterBean.class);
        return centerBean;
    }
}
