/*
 * Builds the add-to-cart request body from member, item, product and keyousiid ids, quantity, a
 * checked flag, appsecret and devicetoken. Each goes under one fixed key in the inherited
 * requestParams, which setup returns as the same object. Setters may run in any order, and
 * repeating one overwrites its key.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车
 */
public class AddCartFactory extends BaseFactory {

    /**
     * Stored under the key "memberid".
     */
    public void setUserId(String memberid) {
        try {
            this.requestParams.put("memberid", memberid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setItemID(String itemid) {

        try {
            this.requestParams.put("itemid", itemid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * productid, keyousiid and checked are put as JSON numbers, while num is put as a string. So
     * setNum("2") sends "2", not 2.
     */
    public void setProdId(int productid) {

        try {
            this.requestParams.put("productid", productid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setKysId(int keyousiid) {

        try {
            this.requestParams.put("keyousiid", keyousiid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNum(String num) {

        try {
            this.requestParams.put("num", num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setChecked(int checked) {

        try {
            this.requestParams.put("checked", checked);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAPPSECRET(String APPSECRET) {
        try {
            this.requestParams.put("appsecret", APPSECRET);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token is stored under "devicetoken".
     */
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
