/*
 * Gathers a password reset request: the mobile number, the new password and the verification code,
 * plus appsecret and devicetoken. Each value is written into requestParams exactly as given, with
 * no trimming or checks, and setup returns that object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class GetFindPasswordFactory extends BaseFactory {
    //设置发送的手机号码
    public void setMOBILE(String Mobile){
        try {
            requestParams.put("mobile", Mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置密码
    public void setPASS(String PASS){
        try {
            // The password is stored as plain text, so any hashing must happen before this call.
            requestParams.put("password", PASS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置验证码
    public void setCode(String Code){
        try {
            // The code is kept as a string, so a code such as 012345 keeps its leading zero.
            requestParams.put("code", Code);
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
