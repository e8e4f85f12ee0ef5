/*
 * Builds the remove-favourite request body from a numeric product id plus appsecret and device
 * token. setup returns the same requestParams object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “我的”-删除收藏所需参数
 */
public class DelFavoriteDataFactory extends BaseFactory {

    /**
     * The id is put as a JSON number under "prodid"; for example, setProdId(7) gives prodid=7.
     */
    public void setProdId(int prodid) {
        try {
            this.requestParams.put("prodid", prodid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setAPPSECRET(String  APPSECRET) {
        try {
            this.requestParams.put("appsecret", APPSECRET);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setTOKEN(String TOKEN) {
        try {
            this.requestParams.put("devicetoken", TOKEN);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
