/*
 * Fills the inherited requestParams JSONObject with memberid, the paging fields pageindex and
 * pagesize, and the appsecret and devicetoken values, then exposes it through setup. Each setter
 * overwrites only its own key, so changing the page needs just another setPageindex call before
 * setup is read again.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取待处理功能
 */

public class GetPendingFactory extends BaseFactory {

    /**
     * 设置申请人用户id
     *
     * @param memberid 用户ID
     */
    public void setUSERID(String memberid) {
        try {
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取页码
     *
     * @param pageindex 每页显示页码
     */
    public void setPageindex(int pageindex) {
        try {
            // The int is stored as given with no range check, so zero or negative page numbers
            // pass through unchanged.
            requestParams.put("pageindex",pageindex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取每页显示条数
     *
     * @param pagesize 每页显示条数
     */
    public void setPagesize(int pagesize) {
        try {
            // This is also unchecked: setPagesize(0) stores pagesize 0.
            requestParams.put("pagesize",pagesize);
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
     * Returns the live requestParams object rather than a copy.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
