/*
 * Assembles the parameters for a cart request keyed by a list of cart ids, a member id and a group
 * id, plus app secret and device token. The ids go in as a JSON array, while the other setters
 * store scalars. setup() returns the shared requestParams object itself.
 */
package com.example.androidt.factory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 购物车基础工厂
 **/

public class GetCartMoneyGoodsFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    /**
     * 购物车ID，数组或者用逗号分隔都可以
     *
     * @param ID
     */
    public void setCarID(List<String> ID) {
        // The List is put under "cartid" as a JSON array.
        try {
            // new JSONArray copies the list's elements at this point, so ids added to the list
            // afterwards are not sent; for ["3","8"] the result is "cartid":["3","8"].
            requestParams.put("cartid", new JSONArray(ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 会员ID
     *
     * @param memberid
     */
    public void setMEMBERID(String memberid) {
        try {
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGroupid(int groupid) {
        try {
            requestParams.put("groupid", groupid);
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
