/*
 * Collects userid, usercode, code, mobile and a double amount into the inherited requestParams
 * JSONObject and returns it from setup. Each setter replaces only its own key.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class GetWithdrawalData extends BaseFactory {

    /**
     * 设置申请人用户id
     *
     * @param userid 用户ID
     */
    public void setUserId(String userid) {
        try {
            requestParams.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUsercode(String usercode) {
        // usercode is a separate key from userid, and both can be present at once.
        try {
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        try {
            requestParams.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setMobile(String mobile) {
        try {
            requestParams.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAmount(double amount) {
        // setAmount(100.0) stores "amount":100.0. A NaN or infinite amount makes put throw, and
        // the exception is only printed, so the key keeps its previous value or stays absent.
        try {
            requestParams.put("amount", amount);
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
