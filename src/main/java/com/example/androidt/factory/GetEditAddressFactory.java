/*
 * Prepares the request body for editing an address: the city code, taken here as a string, plus
 * the appsecret and devicetoken pair. All of them are stored in requestParams, which setup returns
 * unchanged.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑地址
 */
public class GetEditAddressFactory extends BaseFactory {
    //城市代码
    public void setCITYID(String CITYID){
        try {
            requestParams.put("cityid", CITYID);
        } catch (JSONException e) {
            // A failed put is only printed. The key stays unset and the caller is not told.
            e.printStackTrace();
        }
    }
    //设置认证码
    public void setAPPSECRET(String SECRET){
        try {
            requestParams.put("appsecret", SECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设备ID
    public void setTOKEN(String TOKEN){
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
