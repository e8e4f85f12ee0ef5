/*
 * Collects a keyword, a category, an action type and an argstart/arglimit window into the
 * inherited requestParams JSONObject, which setup returns as is. Paging here is expressed as a
 * start position and a count, not as pageindex and pagesize.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘求职模块
 */
public class GetSeekFactory extends BaseFactory {

    /**
     * 设置招聘求职关键字
     *
     * @param KEYVAL 招聘求职关键字
     */
    public void setKEYVAL(String KEYVAL) {
        try {
            requestParams.put("keyval", KEYVAL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置招聘命令id
     *
     * @param classid  招聘命令id
     */
    public void setCLASSID(int classid) {
        // The classid argument is written under the key catid.
        try {
            requestParams.put("catid", classid);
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
     * 请求数据的开始位置
     * @param ARGSTART
     */
    public void setARGSTART(int ARGSTART) {
        try {
            // Stored without validation, so negative offsets pass through.
            requestParams.put("argstart", ARGSTART);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据的个数
     * @param ARGLIMIT
     */
    public void setARGLIMIT(int ARGLIMIT){
        try {
            // The count is also unchecked: setARGLIMIT(0) stores arglimit 0.
            requestParams.put("arglimit", ARGLIMIT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
