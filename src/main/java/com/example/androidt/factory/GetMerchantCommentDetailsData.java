/*
 * Builds a request for a merchant's selected comments. dealersid and cid pick the merchant and the
 * comment, action gives the command, and argstart with arglimit page the results. The values
 * accumulate in requestParams, which setup returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家精选评论详情
 */
public class GetMerchantCommentDetailsData extends BaseFactory {

    //获取商家Id
    public void setDealersid(String DEALERSID){
        try {
            // The merchant and comment IDs are strings here, while the paging values are ints.
            requestParams.put("dealersid", DEALERSID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置评伦id
    public void setCid(String cID){
        try {
            requestParams.put("cid", cID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //命令
    public void setAction(String action){
        try {
            requestParams.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的第一条数据位置
    public void setArgstart(int from){
        try {
            // For example, argstart 0 with arglimit 20 asks for twenty entries starting from the
            // first.
            requestParams.put("argstart", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的数据条数
    public void setArglimit(int num){
        try {
            requestParams.put("arglimit", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
