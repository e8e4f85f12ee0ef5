/*
 * Builds a search request in the inherited requestParams JSONObject from a keyword, action type,
 * category, sort field, order, paging values, appsecret and devicetoken. Several setter names
 * differ from the keys they write: setAreaid writes catid, setArgstart writes pageindex and
 * setArglimit writes pagesize. The JSON keys, not the method names, decide what the resulting
 * object contains. setup returns the filled object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */

public class GetSearchDataFactory extends BaseFactory {

    /**
     * 设置搜索关键字
     *
     * @param keyval 要搜索的关键字
     */
    public void setKeyval(String keyval) {
        try {
            // An empty keyword is stored as an empty string; only null removes the key.
            requestParams.put("keyval", keyval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置操作类型
     *
     * @param actiontype 操作类型
     */
    public void setactiontype(String actiontype) {
        try {
            requestParams.put("actiontype", actiontype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示信息子分类
     *
     * @param catid
     */
    public void setAreaid(int catid) {
        // The int goes under catid, not under any area key.
        try {
            requestParams.put("catid", catid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置字段
     *
     * @param sortfiled
     */
    public void setSortfiled(String sortfiled) {
        try {
            // The key is spelled sortfiled exactly as written here, so renaming the literal
            // changes the JSON field name.
            requestParams.put("sortfiled", sortfiled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置排序方式
     *
     * @param order 排序方式
     */
    public void setOrder(String order) {
        try {
            requestParams.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置开始页码
     *
     * @param pageindex 开始页码
     */
    public void setArgstart(int pageindex) {
        // Writes pageindex; for example, setArgstart(2) yields "pageindex":2.
        try {
            requestParams.put("pageindex", pageindex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置每页显示条数
     *
     * @param pagesize 设置每页显示条数
     */
    public void setArglimit(int pagesize) {
        // Writes pagesize, so setArglimit(20) yields "pagesize":20.
        try {
            requestParams.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the live object, so setters called after setup still alter it.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
