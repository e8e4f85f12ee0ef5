/*
 * Fills memberid, appsecret and devicetoken into the inherited requestParams JSONObject and
 * returns that object from setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址接口
 */

public class GetShoppingAddressFacyory extends BaseFactory {


    /**
     * 设置用户id
     *
     * @param memberid 用户id
     */
    public void setUserid(String memberid) {
        // Named setUserid, but it writes the key memberid.
        try {
            requestParams.put("memberid", memberid);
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
        // The token is stored under devicetoken, not under a key named token.
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns requestParams directly, not a copy.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
