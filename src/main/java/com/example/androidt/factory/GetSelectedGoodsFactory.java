/*
 * Stores userid, sid and cid strings into the inherited requestParams JSONObject and returns it
 * from setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询拍品
 */

public class GetSelectedGoodsFactory extends BaseFactory {

    /**
     * 设置申请人用户id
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

    public void setSid(String sid) {
        // Each setter touches only its own key, so the three can be called in any order.
        try {
            requestParams.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null cid removes any earlier cid rather than storing JSON null.
     */
    public void setCid(String cid) {
        try {
            requestParams.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the shared requestParams instance.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
