/*
 * Assembles a request body in the inherited requestParams JSONObject from mobile, code, password,
 * an int type and the appsecret and devicetoken values. Each value is set by its own setter, and
 * setup returns them together in one object. Calling a setter twice keeps only the last value.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class GetRegisterData extends BaseFactory {

    /**
     * 设置注册手机号
     *
     * @param mobile 手机号码
     */
    public void setMobile(String mobile) {

        try {
            // There is no format check on the number: any string is stored, and null drops the
            // key.
            requestParams.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置验证码
     *
     * @param code 验证码
     */
    public void setAuthCode(String code) {
        try {
            requestParams.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置登录密码
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        try {
            // The password string is stored exactly as passed, with no transformation in this
            // method.
            requestParams.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setType(int type) {
        try {
            // This is stored as a JSON number under the key type.
            requestParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String APPSECRET) {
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
     * Hands back requestParams itself, so the caller and this factory share one object.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
