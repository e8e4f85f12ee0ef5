/*
 * Builds the parameters for a verification-code request: a mobile number, an integer type, the app
 * secret and the device token. All of them are stored in the inherited requestParams, which
 * setup() returns unchanged.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获去验证码网络请求
 **/

public class GetAuthCodeFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setMOBILE(String MOBILE) {
        try {
            requestParams.put("mobile", MOBILE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setType(int type) {
        try {
            // Stored as a JSON number rather than a string, since the setter takes an int.
            requestParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);//APPSECRET
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);//设备号
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
