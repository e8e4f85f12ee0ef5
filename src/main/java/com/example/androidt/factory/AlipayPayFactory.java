/*
 * Builds a payment request body from member id, pay code, a numeric type, appsecret and device
 * token. setup hands back the same requestParams object that the setters fill.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayFactory extends BaseFactory {

    public void setUserId(String memberid) {
        try {
            this.requestParams.put("memberid", memberid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under the key "paycode".
     */
    public void setAction(String paycode) {

        try {
            this.requestParams.put("paycode", paycode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as a JSON number under "type". For example, setArgstart(1) puts type=1.
     */
    public void setArgstart(int type) {

        try {
            this.requestParams.put("type", type);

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
