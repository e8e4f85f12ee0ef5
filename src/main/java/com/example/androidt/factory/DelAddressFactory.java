/*
 * Builds the delete-address request body from an address id, appsecret and device token. setup
 * returns the same requestParams object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class DelAddressFactory extends BaseFactory {

    /**
     * The value goes under "addressid", and calling again overwrites it.
     */
    public void setCITYID(String addressid) {
        try {
            this.requestParams.put("addressid", addressid);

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
     * Returns the live params object, so later setter calls still change what the caller holds.
     */
    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
