/*
 * Puts memberid, appsecret and devicetoken into the inherited requestParams JSONObject and returns
 * that object from setup, one key per setter.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */

public class GetShoppingCartDataFactory extends BaseFactory {

    /**
     * 设置申请人用户id
     *
     * @param memberid 用户ID
     */
    public void setUserId(String memberid) {
        try {
            // Named setUserId, but it writes memberid; a null argument removes the key.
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
        // A second call replaces the earlier devicetoken.
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same requestParams the setters filled.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
