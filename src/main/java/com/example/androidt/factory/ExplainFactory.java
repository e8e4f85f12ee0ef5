/*
 * Builds a request body with a single "abouttype" string entry. setup returns the same
 * requestParams object that the setter writes into.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明接口
 */
public class ExplainFactory extends BaseFactory {

    public void setAbouttype(String abouttype) {
        try {
            this.requestParams.put("abouttype", abouttype);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
