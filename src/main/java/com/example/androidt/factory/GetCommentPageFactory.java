/*
 * Builds a request from an order code and an item id, both strings put into the inherited
 * requestParams that setup() returns. It carries no app secret or device token.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取可以评论的产品
 **/

public class GetCommentPageFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setORDERCODE(String odercode) {
        try {
            requestParams.put("ordercode",odercode);  //订单编号
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setCID(String cidid) {
        try {
            requestParams.put("cid",cidid);  //商品id
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
