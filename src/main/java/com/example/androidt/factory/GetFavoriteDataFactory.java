/*
 * Builds a favorites request in requestParams: memberid names the user, type and action choose the
 * operation, and productid, businessid, keyousiid or itemid name the target. Nothing here checks
 * which combination is set. setup returns whatever keys the caller has written, together with
 * appsecret and devicetoken.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏接口
 */
public class GetFavoriteDataFactory extends BaseFactory {
    //用户ID
    public void setUserId(String UserId){
        try {
            // Stored as memberid even though the setter is named setUserId.
            requestParams.put("memberid", UserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //类型
    public void setTYPE(String TYPE){
        try {
            requestParams.put("type", TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //商品ID
    public void setProduID(int PRIDId){
        try {
            // The product, business and keyousiid IDs are ints and become JSON numbers, while
            // itemid stays a string.
            requestParams.put("productid", PRIDId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //商家ID
    public void setBusinessID(int BusinessID){
        try {
            requestParams.put("businessid", BusinessID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //客有思ID
    public void setKysID(int KysID){
        try {
            requestParams.put("keyousiid", KysID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //条目ID
    public void setIteamID(String IteamID){
        try {
            // The key is spelled itemid, although the setter is spelled setIteamID.
            requestParams.put("itemid", IteamID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //操作
    public void setAction(String action){
        try {
            // Calling setAction twice keeps only the last action, because put replaces the
            // existing value.
            requestParams.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置认证码
    public void setAPPSECRET(String SECRET){
        try {
            requestParams.put("appsecret", SECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设备ID
    public void setTOKEN(String TOKEN){
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
