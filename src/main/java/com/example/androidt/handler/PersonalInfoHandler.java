/*
 * Converts a response into a PersonalInfoBean and publishes the request's success or failure
 * through the default EventBus as HttpResponseEvents tagged with this instance's requestType. The
 * success event carries code 200 and the bean, while both failure callbacks forward the code and
 * message they are handed.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.PersonalInfoBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PersonalInfoHandler extends BaseHandler {

    private int requestType;

    public PersonalInfoHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    /**
     * Network and business failures post identical events, so subscribers tell them apart only by
     * the code value.
     */
    @Override
    public void onNetFailure(int bCode, String msg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, bCode, msg));
    }

    @Override
    public void onBusinessFailure(int bCode, String msg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, bCode, msg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        String jsondata = response.toString();
        Gson gson = new Gson();

        // The full response is mapped, so the bean's fields mirror the top-level JSON keys rather
        // than a nested data object.
        PersonalInfoBean mPersonalInfoBean = gson.fromJson(jsondata, PersonalInfoBean.class);

        return mPersonalInfoBean;

    }
}
