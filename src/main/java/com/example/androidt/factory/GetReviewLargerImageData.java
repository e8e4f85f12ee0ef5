/*
 * Holds three string identifiers, cid, id and dealersid, in the inherited requestParams JSONObject
 * and returns that object from setup. The setters share no state beyond it and can be called in
 * any order.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览大图信息
 */

public class GetReviewLargerImageData extends BaseFactory {

    /**
     * 设置cid
     *
     * @param cid cid
     */
    public void setCid(String
                               cid) {
        try {
            // Calling setCid twice keeps only the second value, because put replaces an existing
            // key.
            requestParams.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置id
     *
     * @param id
     */
    public void setId(String
                              id) {
        try {
            requestParams.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes under dealersid, following the same pattern as the other setters.
     */
    public void setDealersid(String
                                     dealersid) {
        try {
            requestParams.put("dealersid", dealersid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the same object the setters wrote into.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
