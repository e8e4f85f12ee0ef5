/*
 * Parses a JSON reply into a MarketMemberBean and relays results to subscribers through the
 * default EventBus. Every callback wraps its outcome in an HttpResponseEvent carrying the
 * constructor's requestType, with 200 marking success and the caller's error code marking either
 * failure kind.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MarketMemberBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MarketMemberHandler extends BaseHandler {
    private int requestType;
    
    public MarketMemberHandler(int requestType) {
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
        // Keys absent from the JSON leave the bean's fields at Java defaults, and a value whose
        // type cannot fit its field makes Gson throw JsonSyntaxException.
        MarketMemberBean marketMemberBean = gson.fromJson(responseStr, MarketMemberBean.class);
        return marketMemberBean;
    }
}
