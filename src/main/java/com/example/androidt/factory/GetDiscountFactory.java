/*
 * Builds the parameters for a paged discount query in the inherited requestParams JSON object.
 * argstart and arglimit pick the slice, and startingtime and phone narrow it. Each setter writes
 * one key, and setup returns that same object rather than a copy.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠页面2
 */
public class GetDiscountFactory extends BaseFactory {
    //设置查询返回的第一条数据位置
    public void setARGSTART(int from){
        try {
            // An int is stored as a JSON number, so argstart 20 with arglimit 10 are held as the
            // numbers 20 and 10, not as strings.
            requestParams.put("argstart", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的数据条数
    public void setARGLIMIT(int num){
        try {
            requestParams.put("arglimit", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传开始创建时间
    public void setSTARTINGTIME(String startingtime){
        try {
            requestParams.put("startingtime", startingtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传电话号码
    public void setPHONE(String phone_no){
        try {
            // With org.json, passing a null phone removes any earlier phone key instead of storing
            // a null.
            requestParams.put("phone", phone_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
