/*
 * Builds a merchant detail request in which the merchant ID, member ID, paging values and the
 * appsecret and devicetoken pair go into requestParams, which setup returns. Several setter names
 * differ from the keys they write, so only the keys in the put calls show what the object carries.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情
 */
public class GetMerchantDetailFactory extends BaseFactory {
    //商家ID
    public void setDEALERSID(int Dealersid){
        try {
            // setDEALERSID writes businessid, not dealersid.
            requestParams.put("businessid", Dealersid);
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
    //用户ID
    public void setUserId(String userId){
        try {
            // The user ID goes under memberid.
            requestParams.put("memberid", userId);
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
    //数据页数
    public void setArgstart(int from){
        try {
            // Despite the argstart name, this value goes under pageindex. Likewise, setArglimit
            // writes pagesize.
            requestParams.put("pageindex", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //单页数据个数
    public void setArglimit(int num){
        try {
            requestParams.put("pagesize", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
