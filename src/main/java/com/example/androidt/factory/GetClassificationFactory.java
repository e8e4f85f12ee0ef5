/*
 * Builds the parameters for a category request: a category id, a category name, the app secret and
 * the device token. Each is stored as a string in the inherited requestParams that setup()
 * returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 分类
 **/

public class GetClassificationFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setCLASSID(String CLASSID) {
        try {
            // The id is a String here and goes under "classid", while
            // GetClassificationRightFactory sends its category id as an int under "fid".
            requestParams.put("classid", CLASSID);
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
    public void setCNAME(String CNAME) {
        try {
            requestParams.put("cname", CNAME);//分类名称
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
