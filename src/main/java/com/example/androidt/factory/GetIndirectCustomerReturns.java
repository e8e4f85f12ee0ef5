/*
 * Prepares a commission query in which usercode and type pick the returns and argstart and
 * arglimit page the list. All four keys go into requestParams, and setup returns that same object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 间接及直接返佣
 */
public class GetIndirectCustomerReturns extends BaseFactory {
    /**
     * Stored under usercode. Calling this again overwrites the previous value.
     */
    public void setUsercode(String usercode){
        try {
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setType(String type){
        try {
            // type is stored as a JSON string, unlike the paging keys, which are stored as
            // numbers.
            requestParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的第一条数据位置
    public void setArgstart(int from){
        try {
            requestParams.put("argstart", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的数据条数
    public void setArglimit(int num){
        try {
            requestParams.put("arglimit", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
