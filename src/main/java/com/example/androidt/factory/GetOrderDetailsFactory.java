/*
 * Builds an order query from userid, ordercode, prepayid and type, all strings, in requestParams.
 * setup returns that object with the keys the caller has set.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单
 */
public class GetOrderDetailsFactory extends BaseFactory {
    //用户Id
    public void setUserId(String userId){
        try {
            requestParams.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //订单号
    public void setORDERCODE(String ORDERCODE){
        try {
            // ordercode and prepayid are separate keys, so setting one neither sets nor clears the
            // other.
            requestParams.put("ordercode", ORDERCODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //支付订单号
    public void setPREPAYID(String PREPAYID){
        try {
            requestParams.put("prepayid", PREPAYID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //类型
    public void setTYPE(String TYPE){
        try {
            requestParams.put("type", TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
