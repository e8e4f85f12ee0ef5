/*
 * Collects the fields of one request into the requestParams object inherited from BaseFactory.
 * Each setter puts a single key, and setup() hands back that same object. Setters may be called in
 * any order, and a repeated call overwrites the earlier value for its key. Because setup() returns
 * the live object rather than a copy, setters called after it still change what the caller holds.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 关注商品
 **/

public class FocusDataFactory extends BaseFactory{

    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setUserId(String userid){
        try {
            // Writes the key "memberid", not "userid" as the method name might suggest. A
            // JSONException is only printed, so the object is simply left without that key.
            requestParams.put("memberid",userid);  //会员ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setProdId(int prodid){
        try {
            requestParams.put("prodid", prodid);//商品ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAction(String action){
        try {
            requestParams.put("action",action);//获取记录
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setArgstart(int argstart){
        try {
            requestParams.put("argstart",argstart);//开始
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setArglimit(int arglimit){
        try {
            requestParams.put("arglimit",arglimit);//数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);//APPSECRET
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);//设备号
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
