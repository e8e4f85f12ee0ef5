/*
 * Holds the parameters for removing cart entries: the cart id string plus app secret and device
 * token. They are placed in the inherited requestParams, which setup() returns as is.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 删除商品
 **/

public class GetCartDeleteGoodsFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    /**
     * 购物车ID，数组或者用逗号分隔都可以
     *
     * @param cartid
     */
    public void setCarID(String cartid) {
        try {
            // The string is stored verbatim, so a list like "12,15" reaches the JSON as that one
            // string, not as an array.
            requestParams.put("cartid", cartid);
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
