/*
 * Collects request fields into the inherited requestParams JSONObject, with one setter per key
 * (memberid, paycode, type, arglimit, appsecret, devicetoken), and setup hands back that same
 * object. Setters can run in any order, and a repeated call replaces the earlier value.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */

public class GetPayByPointsFactory extends BaseFactory {
    /**
     * 设置申请人用户id
     *
     * @param memberid 用户ID
     */
    public void setUserId(String memberid) {
        try {
            // A null memberid removes the key instead of storing JSON null, as JSONObject.put does
            // for null values.
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this stores the value under the key paycode.
     */
    public void setAction(String paycode) {
        try {
            requestParams.put("paycode", paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The int is written under the key type, not under any start offset.
     */
    public void setArgstart(int type) {
        try {
            requestParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setArglimit(int arglimit) {
        try {
            requestParams.put("arglimit", arglimit);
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
     * Returns requestParams itself, not a snapshot, so setters called afterwards still change the
     * object the caller holds.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
