/*
 * Collects paging and filter values for a direct-yield list into the inherited requestParams: user
 * code, start, limit and type. setup returns the object unchanged.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接收益
 */
public class DirectYieldFactory extends BaseFactory {
    public void setUSERCODE(String usercode) {
        try {
            this.requestParams.put("usercode", usercode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * argstart and arglimit are numbers and type is a string. For example, setARGSTART(0),
     * setARGLIMIT(20) and setTYPE("1") give argstart=0, arglimit=20 and type="1".
     */
    public void setARGSTART(int argstart) {
        try {
            this.requestParams.put("argstart", argstart);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setARGLIMIT(int arglimit) {
        try {
            this.requestParams.put("arglimit", arglimit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTYPE(String type) {
        try {
            this.requestParams.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
