/*
 * Gathers the JSON parameters for a shopping-money request: member id, product, group, the valida
 * and validb values, address, token and app secret. Each setter puts one key into the inherited
 * requestParams, and setup returns that same object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class getShopingMoneyFactory extends BaseFactory {
    @Override
    public JSONObject setup() {
        return requestParams;
    }

    public void setUserId(String username) {
        try {
            // The argument named username is sent under the "memberid" key.
            requestParams.put("memberid", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setPRIDId(int productid) {
        try {
            // The int setters store JSON numbers, not strings, so setPRIDId(5) sends 5 rather than
            // "5".
            requestParams.put("productid", productid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setGroupID(int groupid) {
        try {
            requestParams.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setValIDa(int valida) {
        try {
            requestParams.put("valida", valida);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setValIDb(int validb) {
        try {
            requestParams.put("validb", validb);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setAddId(int addid) {
        try {
            // Here "addressid" is written as a number, while RedactAddressFactory sends the same
            // key as a string.
            requestParams.put("addressid", addid);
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

}
