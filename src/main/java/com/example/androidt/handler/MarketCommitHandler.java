/*
 * Converts a server JSON reply into a MarketCommitBean with Gson and reports each outcome as an
 * HttpResponseEvent on the process-wide default EventBus, tagged with the requestType fixed at
 * construction. Success posts status 200 with the data object; network and business failures post
 * the supplied code and message instead.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MarketCommitBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MarketCommitHandler extends BaseHandler {
    private int requestType;
    
    public MarketCommitHandler(int requestType) {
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
        // Gson cannot read an org.json object directly, so the reply is rendered back to JSON text
        // first.
        String responseStr = response.toString();
        Gson gson = new Gson();
        MarketCommitBean maCommitBean = gson.fromJson(responseStr, MarketCommitBean.class);
        return maCommitBean;
    }
}
