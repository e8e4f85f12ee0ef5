/*
 * Puts selleruserid and userid into the inherited requestParams JSONObject, one key per setter,
 * and returns that object from setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描支付
 */

public class GetScanPayDetailDataFactory extends BaseFactory {

    /**
     * 设置卖家用户id
     *
     * @param selleruserid 卖家用户ID
     */
    public void setSelleruserid(String selleruserid) {
        try {
            // A JSONException is only printed, so a failed put leaves the key absent without
            // telling the caller.
            requestParams.put("selleruserid", selleruserid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUserid(String userid) {
        try {
            requestParams.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns requestParams unchanged.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
