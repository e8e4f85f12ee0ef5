/*
 * Builds the parameters for a paged comment query: two numeric ids, page index and page size, plus
 * app secret and device token. Each is written as its own key into the inherited requestParams
 * returned by setup().
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取评论
 **/

public class GetCommentFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setPRIDId(int ID) {
        try {
            requestParams.put("productid",ID);  //商品ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setKysID(int ID) {
        try {
            // Writes "keyousiid", which sits beside "productid"; both may be set on one request.
            requestParams.put("keyousiid",ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPageindex(int pageindex){
        try {
            // Paging here is by page number and page size, unlike the offset and limit pair
            // (argstart/arglimit) used by GetCommentDetailsDataFactory.
            requestParams.put("pageindex",pageindex);  //页码
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPagesize(int pagesize){
        try {
            requestParams.put("pagesize",pagesize);  //每页数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);//APPSECRET
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            requestParams.put("devicetoken", TOKEN);//设备号
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
