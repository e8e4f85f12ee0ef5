/*
 * Parses an activation response into a JiHuoBean with Gson and posts each outcome on the default
 * EventBus as an HttpResponseEvent tagged with the request type from the constructor. Success
 * posts status 200 with the bean, and failures post the error code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.JiHuoBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.ToastUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class jiHuoHandler extends BaseHandler {
    private int requestType;

    public jiHuoHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        // Only the network failure path shows a toast asking the user to check their connection,
        // and it still posts the event afterwards.
        ToastUtil.showMessage("请检查您的网络是否通畅");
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
        JiHuoBean jiHuoBean = gson.fromJson(responseStr, JiHuoBean.class);
        return jiHuoBean;
    }
}
