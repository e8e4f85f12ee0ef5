/*
 * Its setters put memberid, appsecret and devicetoken into the inherited requestParams JSONObject,
 * while setup returns null instead of that object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class MyceterFactory extends BaseFactory {


    /**
     * 设置申请人用户id
     *
     * @param memberid 用户ID
     */


    public void setUSERID(String memberid) {
        try {
            // Named setUSERID, but it writes the key memberid; null removes it.
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String appsecret) {
        try {
            requestParams.put("appsecret", appsecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String devicetoken) {
        // Written under devicetoken and replaced on a repeated call.
        try {
            requestParams.put("devicetoken", devicetoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, so callers of setup get no parameters back from this factory.
     */
    @Override
    public JSONObject setup() {
        return null;
    }
}
