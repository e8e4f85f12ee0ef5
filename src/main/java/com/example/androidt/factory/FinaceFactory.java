/*
 * Collects list-query parameters into the inherited requestParams: user code, paging start and
 * limit, and a start and end time. setup returns that object without copying it.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财列表接口
 */
public class FinaceFactory extends BaseFactory {

    public void setUSERCODE(String usercode) {
        try {
            this.requestParams.put("usercode", usercode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * argstart and arglimit go in as numbers; for example, setARGSTART(10) puts argstart=10.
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

    /**
     * Times are stored as the given strings with no parsing or format check, so the caller decides
     * their format.
     */
    public void setSTARTINGTIME(String startingtime) {
        try {
            this.requestParams.put("startingtime", startingtime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setENDTIME(String endtime) {
        try {
            this.requestParams.put("endtime", endtime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
