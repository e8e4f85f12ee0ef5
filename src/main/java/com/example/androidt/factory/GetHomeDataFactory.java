/*
 * Builds the home page request from an image type plus the appsecret and devicetoken pair. The
 * values are collected in requestParams and setup returns them as is.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据
 */
public class GetHomeDataFactory extends BaseFactory {
    //图片类型
    public void setTYPE(String imgtype){
        try {
            // setTYPE writes under imgtype, not under type.
            requestParams.put("imgtype", imgtype);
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
