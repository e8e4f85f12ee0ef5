/*
 * Parses a JSON reply into a MerchantBean and reports outcomes on the default EventBus as
 * HttpResponseEvent objects carrying the constructor's requestType. Success sends 200 with the
 * data; failures send the received code and message. Parsing also hands the raw JSON text to
 * TXDebug.o first.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MerchantBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MerchantHandler extends BaseHandler {
    private int requestType;

    public MerchantHandler(int requestType) {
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
        // The text is built once and serves both the TXDebug.o call and the Gson parse below.
        String responseStr = response.toString();
        Gson gson = new Gson();
        TXDebug.o("------------>", responseStr);
        MerchantBean merchant = gson.fromJson(responseStr, MerchantBean.class);
        return merchant;
    }
}
