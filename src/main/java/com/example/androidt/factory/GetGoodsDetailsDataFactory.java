/*
 * Collects a goods details request with cid and userid, both strings, in the inherited
 * requestParams. setup returns the object holding whichever of the two keys were set.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodsDetailsDataFactory extends BaseFactory {
    //cid
    public void setCID(String CID){
        try {
            requestParams.put("cid", CID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //用户id
    public void setUserId(String userId){
        try {
            requestParams.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
