/*
 * Puts userid and usercode into the inherited requestParams JSONObject and returns it from setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页数据获取
 */

public class PersonalInfoFactory extends BaseFactory {
    /**
     * 设置用户id
     *
     * @param userid 用户ID
     */
    public void setUSERID(String userid) {
        try {
            // userid and usercode are separate keys, so either can be set alone.
            requestParams.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置用户码
     *
     * @param usercode 用户码
     */
    public void setUSERCODE(String usercode) {
        try {
            // Null removes the key; any other string is stored unchanged.
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same requestParams object.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
