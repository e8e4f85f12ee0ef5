/*
 * Builds a paged request keyed by a user code: usercode as a string, plus the argstart offset and
 * the arglimit count as numbers. All three are stored in the inherited requestParams that setup()
 * returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCorporateFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setUSERCODE(String USERCODE) {
        try {
            requestParams.put("usercode", USERCODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setARGSTART(int ARGSTART) {
        try {
            // No bounds are checked, so a negative start is sent as given.
            requestParams.put("argstart", ARGSTART);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setARGLIMIT(int ARGLIMIT) {
        try {
            requestParams.put("arglimit", ARGLIMIT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
