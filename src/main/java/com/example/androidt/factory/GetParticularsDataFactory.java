/*
 * Builds the product detail request, with productid and keyousiid as JSON numbers plus appsecret
 * and devicetoken. All of them go into requestParams, which setup returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情接口
 */
public class GetParticularsDataFactory extends BaseFactory {
    //商品ID
    public void setPRIDId(int PRIDId){
        try {
            // Both IDs are ints, so a product ID of 0 is still stored as 0 and nothing here treats
            // it as unset.
            requestParams.put("productid", PRIDId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //客有思ID
    public void setKysID(int KysID){
        try {
            requestParams.put("keyousiid", KysID);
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
        // The live object is returned, so a setter called after setup still changes what the
        // caller holds.
        return requestParams;
    }
}
