/*
 * Holds the single usercode parameter for a QR code request in requestParams and returns that
 * object from setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成二维码
 */
public class GetGenerateQRFactory extends BaseFactory {
    //用户Code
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
