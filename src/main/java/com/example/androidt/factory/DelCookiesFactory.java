/*
 * Builds a request body from member id, appsecret and device token in the inherited requestParams.
 * setup returns that object without copying it.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class DelCookiesFactory extends BaseFactory {

    /**
     * Stored under the key "memberid".
     */
    public void setUserId(String memberid) {
        try {
            this.requestParams.put("memberid", memberid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String  APPSECRET) {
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

    /**
     * Because no copy is made, setting a value after setup still changes the returned object.
     */
    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
