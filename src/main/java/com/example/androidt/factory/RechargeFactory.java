/*
 * Collects the JSON parameters for a card recharge request. Each setter writes one key into the
 * inherited requestParams object, and setup returns that object itself rather than a copy made
 * when it is called.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFactory extends BaseFactory {
    @Override
    public JSONObject setup() {
        return requestParams;
    }

    public void setUserId(String userId) {
        try {
            // A failed put is only printed, so the request goes out without this key. Calling the
            // setter a second time replaces the earlier value.
            requestParams.put("memberid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCardNo(String cardno) {
        try {
            requestParams.put("cardno", cardno);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setPss(String password) {
        try {
            requestParams.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
