/*
 * Builds a feedback request body from content, title, member id, appsecret and device token, all
 * strings. They go into the inherited requestParams, which setup returns unchanged.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈接口
 */
public class ComplainFactory extends BaseFactory {

    /**
     * The text is stored under "content", not under a key named after the method.
     */
    public void setFeedbackcontent(String content) {
        try {
            this.requestParams.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTITLE(String title) {
        try {
            this.requestParams.put("title", title);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under "memberid". Calling any setter twice keeps only the last value.
     */
    public void setUserId(String memberid) {
        try {
            this.requestParams.put("memberid", memberid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String APPSECRET) {
        try {
            this.requestParams.put("appsecret", APPSECRET);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            this.requestParams.put("devicetoken", TOKEN);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
