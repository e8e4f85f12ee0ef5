/*
 * Builds the pending payment request from memberid, an optional orderno, a paycode for the payment
 * method, pageindex and pagesize paging, and appsecret with devicetoken. The values collect in
 * requestParams, and setup returns them as one object without checking any of them.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款
 */
public class GetObligFactory extends BaseFactory {
    //用户ID
    public void setUSERID(String ID){
        try {
            requestParams.put("memberid", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //支付方式
    public void setPaycode(String Paycode){
        try {
            // paycode is a string passed through without being checked against any list of
            // methods.
            requestParams.put("paycode", Paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //订单编号
    public void setOrderno(String Orderno){
        try {
            // orderno is kept as a string, so long order numbers keep every digit instead of
            // overflowing an int.
            requestParams.put("orderno", Orderno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //数据页数
    public void setPageindex(int pageindex){
        try {
            // A second call replaces the earlier page index.
            requestParams.put("pageindex", pageindex);
        } catch (JSONException e) {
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
