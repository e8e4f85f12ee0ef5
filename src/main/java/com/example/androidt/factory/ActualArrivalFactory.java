/*
 * Collects list-query parameters into the inherited requestParams: keyword, area, sort field,
 * order, paging start and limit, and cid. setup returns that same object. Each setter puts one
 * key, so calling it again overwrites the earlier value. A JSONException is only printed, which
 * leaves any earlier value in place.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实际到店列表
 */
public class ActualArrivalFactory extends BaseFactory {
    public void setKeyval(String keyval) {

        try {
            this.requestParams.put("keyval", keyval);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAreaid(String areaid) {

        try {
            this.requestParams.put("areaid", areaid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSortfiled(String sortfiled) {

        try {
            this.requestParams.put("sortfiled", sortfiled);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOrder(String order) {

        try {
            this.requestParams.put("order", order);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * argstart and arglimit go in as JSON numbers, unlike the string keys here. For example,
     * setArgstart(20) with setArglimit(10) puts 20 and 10.
     */
    public void setArgstart(int argstart) {

        try {
            this.requestParams.put("argstart", argstart);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setArglimit(int arglimit) {

        try {
            this.requestParams.put("arglimit", arglimit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCID(String cid) {

        try {
            this.requestParams.put("cid", cid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
