/*
 * Reads a JSON reply into a MyCollectionBean with Gson and sends results to subscribers on the
 * default EventBus as HttpResponseEvent objects tagged with the requestType passed in. Success
 * posts 200 with the data; failures post the given code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.MyCollectionBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MyCollectionHandler extends BaseHandler {
    private int requestType;
    
    public MyCollectionHandler(int reuestType) {
        this.requestType = reuestType;;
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
        // Gson needs JSON text, so the org.json object is serialized first; a null response would
        // throw NullPointerException at this call.
        String responseStr = response.toString();
        Gson gson = new Gson();
        MyCollectionBean collectionBean = gson.fromJson(responseStr, MyCollectionBean.class);
        return collectionBean;
    }
}
