/*
 * Builds a two-field request holding a user id and a prepay id, both strings written into the
 * inherited requestParams and returned unchanged by setup().
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 注销工厂
 **/

public class GetDeleteFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setUSERID(String USERID) {
        try {
            requestParams.put("userid", USERID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPREPAYID(String Prepayid) {
        try {
            // Either key may be left unset; nothing here requires both before setup() is called.
            requestParams.put("prepayid", Prepayid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
