/*
 * Collects userid and usercode for the personal center request in requestParams. setup returns
 * that object with whichever keys were set.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCenterData extends BaseFactory {
    public void setUserid(String userid){
        try {
            // Calling this again overwrites the earlier userid.
            requestParams.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //用户编号
    public void setUsercode(String usercode){
        try {
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
