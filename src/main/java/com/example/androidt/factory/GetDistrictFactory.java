/*
 * Fills requestParams with the keys for a district lookup: province and city codes as JSON
 * numbers, plus the appsecret and devicetoken pair. The setters may run in any order, and setup
 * returns the accumulated object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区县查询
 */
public class GetDistrictFactory extends BaseFactory {
    //省份代码
    public void setProid(int proid){
        try {
            // Calling setProid again replaces the earlier proid, because JSONObject.put overwrites
            // an existing key.
            requestParams.put("proid", proid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //城市代码
    public void setCityid(int CITYID){
        try {
            requestParams.put("cityid", CITYID);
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
