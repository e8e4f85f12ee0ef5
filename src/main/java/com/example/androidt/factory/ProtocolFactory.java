/*
 * Builds the JSON parameters for a request keyed by "abouttype". setAbouttype fills the inherited
 * requestParams object, and setup returns it.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolFactory extends BaseFactory {
    @Override
    public JSONObject setup() {
        return requestParams;
    }

    public void setAbouttype(String abouttype) {
        try {
            requestParams.put("abouttype", abouttype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
