/*
 * Holds the JSON parameters for an address request: member id, address id, device token and app
 * secret. setup returns the inherited requestParams object that the setters fill.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class RedactAddressFactory extends BaseFactory {
    @Override
    public JSONObject setup() {
        return requestParams;
    }

    public void setMEMBERID(String userId) {
        try {
            requestParams.put("memberid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setCITYID(String addressId) {
        try {
            // Fills the "addressid" key with the argument exactly as given, with no parsing or
            // check.
            requestParams.put("addressid", addressId);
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
