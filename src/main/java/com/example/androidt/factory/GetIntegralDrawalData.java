/*
 * Holds the usercode and userid for a points withdrawal request in requestParams. setup returns
 * that object with whichever keys have been set.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分提现
 */
public class GetIntegralDrawalData extends BaseFactory {
    //用户编号
    public void setUsercode(String usercode){
        try {
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //用户id
    public void setUserid(String userid){
        try {
            requestParams.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
