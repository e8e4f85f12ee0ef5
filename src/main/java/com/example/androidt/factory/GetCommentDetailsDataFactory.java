/*
 * Collects a paged request keyed by an item id and a user id, plus an action string and a window
 * given by a start offset and a count. All of them are stored in the inherited requestParams that
 * setup() returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取评论详情的数据
 **/

public class GetCommentDetailsDataFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setCID(String CID){
        try {
            requestParams.put("cid",CID);  //商品ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUserId(String userid){
        try {
            requestParams.put("userid",userid);  //用户的ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAction(String action){
        try {
            requestParams.put("action",action);  //获取记录
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setArgstart(int argstart){
        try {
            // Start and limit are independent ints; this class does not check that either is
            // non-negative, so they are sent exactly as passed.
            requestParams.put("argstart",argstart);  // 开始
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setArglimit(int arglimit){
        try {
            requestParams.put("arglimit",arglimit);  //数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
