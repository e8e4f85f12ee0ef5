/*
 * Builds a request holding only "dealersid" in the inherited requestParams; setup(), declared
 * after the setter, returns that object unchanged.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 查看照片工厂
 **/

public class GetCheckPhotoFactory extends BaseFactory{

    public void setDEALERSID(String dealersid){
        try {
            requestParams.put("dealersid",dealersid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return requestParams;
    }

}
