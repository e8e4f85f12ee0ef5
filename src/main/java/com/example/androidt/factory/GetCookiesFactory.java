/*
 * Builds the parameters for a paged query about one product: member id, an item id, a numeric
 * product id, page index and page size, plus app secret and device token. Every value goes into
 * the inherited requestParams, and setup() returns that same object.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 买过这个商品的人或去看过这个商品的人
 **/

public class GetCookiesFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setUserId(String userid){
        try {
            // setUserId writes "memberid" here, as it does in FocusDataFactory, while
            // GetCheckoutDataFactory's setUserId writes "userid".
            requestParams.put("memberid",userid);  //会员ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setITEMID(String itemid) {
        try {
            requestParams.put("itemid",itemid);  //三级分类
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPRODUCTID(int ID) {
        try {
            // The product id is an int and is sent as a JSON number, while the item id beside it
            // is a string.
            requestParams.put("productid",ID);  //商品ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPageindex(int pageindex){
        try {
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
