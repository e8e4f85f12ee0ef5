/*
 * Gathers userid and prepayid into the inherited requestParams JSONObject and returns that object
 * from setup. The two setters are independent and may run in either order.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class GetPaymentFactory extends BaseFactory {

    /**
     * 设置
     *
     * @param userid 用户ID
     */
    public void setUSERID(String userid) {
        try {
            // On JSONException the stack trace is printed and the call returns normally, so userid
            // stays unset or keeps its previous value.
            requestParams.put("userid", userid);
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
            requestParams.put("prepayid", prepayid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
