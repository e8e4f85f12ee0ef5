/*
 * Builds the my-orders query. memberid names the user, orderno can single out one order, and
 * pageindex with pagesize pick the page, alongside appsecret and devicetoken. Everything goes into
 * requestParams, and setup returns that same object, not a copy.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单界面
 */
public class GetMyOrderFactory extends BaseFactory {
    //用户ID
    public void setUSERID(String ID){
        try {
            // The user ID goes under memberid.
            requestParams.put("memberid", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //订单ID
    public void setorderno(String orderno){
        try {
            requestParams.put("orderno", orderno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //数据页数
    public void setPageindex(int pageindex){
        try {
            requestParams.put("pageindex", pageindex);
        } catch (JSONException e) {
            // A failed put is only printed. The request then simply lacks pageindex.
            e.printStackTrace();
        }
    }
    //单页数据个数
    public void setPagesize(int pagesize){
        try {
            requestParams.put("pagesize", pagesize);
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
