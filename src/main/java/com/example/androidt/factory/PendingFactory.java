/*
 * Its single setter writes memberid into the inherited requestParams JSONObject, but setup returns
 * null.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取待处理功能
 */

public class PendingFactory extends BaseFactory {

    /**
     * 设置申请人用户id
     *
     * @param memberid 用户ID
     */
    public void setUserId(String memberid) {
        try {
            // A null memberid removes the key.
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than requestParams.
     */
    @Override
    public JSONObject setup() {
        return null;
    }
}
