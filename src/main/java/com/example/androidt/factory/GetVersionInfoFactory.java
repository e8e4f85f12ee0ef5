/*
 * Puts a single systemtype string into the inherited requestParams JSONObject and returns it from
 * setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP更新
 */

public class GetVersionInfoFactory extends BaseFactory {

    /**
     * 手机操作系统类型
     *
     * @param systemtype 系统类型
     */
    public void setSystemtype(String systemtype) {
        try {
            // A null argument removes the key; any other string is stored unchanged.
            requestParams.put("systemtype", systemtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
