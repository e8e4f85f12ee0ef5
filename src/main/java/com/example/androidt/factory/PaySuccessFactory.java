/*
 * Puts usercode and prepayid into the inherited requestParams JSONObject and returns it from
 * setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */

public class PaySuccessFactory extends BaseFactory {


    /**
     * 设置
     *
     * @param usercode 用户码
     */
    public void setUsercode(String usercode) {
        try {
            // The key is usercode, not userid.
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置
     *
     * @param prepayid 预支付id
     */
    public void setPREPAYID(String prepayid) {
        try {
            // A repeated call keeps only the last prepayid.
            requestParams.put("prepayid", prepayid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns requestParams itself.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
