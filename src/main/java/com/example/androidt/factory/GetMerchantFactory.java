/*
 * Builds a paged merchant page query from userid, a type string, and the argstart and arglimit
 * slice. The values are stored in requestParams and returned by setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家页面
 */
public class GetMerchantFactory extends BaseFactory {
    //用户ID
    public void setUserId(String UserID){
        try {
            requestParams.put("userid", UserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的第一条数据位置
    public void setARGSTART(int from){
        try {
            // The offset and count are JSON numbers. For example, argstart 10 with arglimit 10
            // asks for ten entries starting at position 10.
            requestParams.put("argstart", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的数据条数
    public void setARGLIMIT(int num){
        try {
            requestParams.put("arglimit", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //查询类型
    public void setTYPE(String type){
        try {
            requestParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
