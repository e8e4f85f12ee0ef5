/*
 * Builds an object in the inherited requestParams JSONObject from userid, selleruserid, a double
 * total, a boolean isusepoints, equipment and yid, and setup returns it. The setters are
 * independent, and each writes one key.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信扫描付款
 */

public class GetWXinPayForScanDataFactory extends BaseFactory {

    /**
     * 设置用户ID
     *
     * @param userid 用户ID
     */
    public void setUserid(String userid) {
        try {
            requestParams.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置selleruserid
     * @param selleruserid
     */
    public void setSelleruserid(String selleruserid) {
        try {
            // Only the key selleruserid is written, separate from userid.
            requestParams.put("selleruserid", selleruserid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 总金额
     * @param total
     */
    public void setTotal(double total) {
        try {
            // setTotal(12.5) yields "total":12.5. JSONObject rejects NaN and infinite doubles with
            // a JSONException, which is only printed here, so setTotal(Double.NaN) leaves any
            // earlier total in place.
            requestParams.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否使用积分
     * @param isusepoints
     */
    public void setIsusepoints(boolean isusepoints) {
        try {
            // Stored as a JSON boolean, true or false, not as a string.
            requestParams.put("isusepoints", isusepoints);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setEquipment(String equipment) {
        try {
            requestParams.put("equipment", equipment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setYid(String yid) {
        // The yid string is stored as passed.
        try {
            requestParams.put("yid", yid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live requestParams.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
