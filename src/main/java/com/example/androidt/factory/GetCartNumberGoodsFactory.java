/*
 * Collects the parameters for a request about the quantity of one cart entry: cart id, count, app
 * secret and device token. Each is put into the inherited requestParams that setup() returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 购物车基础判断数量工厂
 **/

public class GetCartNumberGoodsFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setCarID(String cartid) {
        try {
            requestParams.put("cartid", cartid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setNUM(String NUM) {
        try {
            // The count is taken and stored as a string, so "2" is sent as "num":"2" rather than
            // as the number 2.
            requestParams.put("num", NUM);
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
