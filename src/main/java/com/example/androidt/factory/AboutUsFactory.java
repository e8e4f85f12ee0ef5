/*
 * Builds a request body holding one "name" entry. setup returns the same params object the setter
 * writes into, not a copy.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFactory extends BaseFactory {

    public void setname(String name) {

        try {
            this.requestParams.put("name", name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
