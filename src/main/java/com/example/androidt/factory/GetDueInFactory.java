/*
 * Assembles a paged query for orders awaiting receipt, keyed by memberid and optionally orderno,
 * with pageindex and pagesize choosing the page. Values collect in the inherited requestParams.
 * setup returns that object itself, so later setter calls still change what a caller already
 * holds.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待收货
 */
public class GetDueInFactory extends BaseFactory {
    //用户ID
    public void setUSERID(String ID){
        try {
            // The user ID is stored under memberid, not userid.
            requestParams.put("memberid", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //订单ID
    public void setORDER(String ORDER){
        try {
            requestParams.put("orderno", ORDER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //数据页数
    public void setPageindex(int pageindex){
        try {
            // pageindex and pagesize are stored as JSON numbers, not strings.
            requestParams.put("pageindex", pageindex);
        } catch (JSONException e) {
            // A failed put is only printed. The page key then stays unset and the caller is not
            // told.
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
