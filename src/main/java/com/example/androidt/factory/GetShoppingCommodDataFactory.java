/*
 * Gathers memberid, numeric productid and keyousiid, actiontype, appsecret and devicetoken into
 * the inherited requestParams JSONObject, which setup returns. Each setter writes exactly one key,
 * so the caller sets only the fields a given request needs, and unset keys stay absent.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页商品接口
 */

public class GetShoppingCommodDataFactory extends BaseFactory {
    /**
     * 设置申请人用户id
     *
     * @param memberid 用户ID
     */
    public void setUserId(String memberid) {
        try {
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置商品id字段
     *
     * @param productid 商品id
     */
    public void setPRIDId(int productid) {
        // setPRIDId writes productid as a JSON number, so an id of 0 is stored as 0, not omitted.
        try {
            requestParams.put("productid", productid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品Kysid的字段
     *
     * @param keyousiid kysid
     */
    public void setKysId(int keyousiid) {
        // The key keyousiid is kept exactly as spelled, so renaming the literal changes the JSON
        // field.
        try {
            requestParams.put("keyousiid", keyousiid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setactiontype(String actiontype) {
        // actiontype is stored as a string, with no check against any fixed set of values.
        try {
            requestParams.put("actiontype", actiontype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns requestParams itself.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
