/*
 * Carries the prepay id for a WeChat Pay request. setPREPAYID writes the "prepayid" key, and setup
 * returns that same parameter object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述:微信支付
 */
public class WxinPayFactory extends BaseFactory {
    @Override
    public JSONObject setup() {
        return requestParams;
    }

    public void setPREPAYID(String prepayid) {
        try {
            requestParams.put("prepayid", prepayid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
