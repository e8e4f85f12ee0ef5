/*
 * Its setters put appsecret, devicetoken and actiontype into the inherited requestParams
 * JSONObject, but setup returns null rather than that object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别
 */

public class ImportFactory extends BaseFactory {


    public void setAPPSECRET(String APPSECRET) {
        // As with the other setters, a JSONException is printed and otherwise ignored.
        try {
            requestParams.put("appsecret", APPSECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置操作类型
     *
     * @param actiontype 操作类型
     */
    public void setactiontype(String actiontype) {
        try {
            requestParams.put("actiontype", actiontype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, so a caller of setup receives no object even after the setters have run.
     */
    @Override
    public JSONObject setup() {
        return null;
    }
}
