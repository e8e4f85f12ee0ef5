/*
 * Builds a request from a user id, an order code and a type filter string, each stored in the
 * inherited requestParams that setup() returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCommentDetailPageData extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setUserId(String userid){
        try {
            requestParams.put("userid",userid);  //会员ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setORDERCODE(String ORDERCODE){
        try {
            requestParams.put("ordercode",ORDERCODE);  //订单号
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setTYPE(String TYPE){
        try {
            // The type is passed as a String, so filter values are sent as text such as "1", not
            // as the number 1.
            requestParams.put("type",TYPE);  // "":所有，1，已评论，2，未评论
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
