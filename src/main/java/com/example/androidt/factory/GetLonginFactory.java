/*
 * Builds the login request from the mobile number and password plus appsecret and devicetoken, all
 * written into requestParams and returned by setup. The password argument is named data but is
 * stored under password.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录命令
 */
public class GetLonginFactory extends BaseFactory {
    //设置发送的手机号码
    public void setMOBILE(String Mobile){
        try {
            requestParams.put("mobile", Mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置密码
    public void setPASS(String data){
        try {
            // Stored exactly as passed, with no trimming or hashing in this class.
            requestParams.put("password", data);
        } catch (JSONException e) {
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
