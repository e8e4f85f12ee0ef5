/*
 * Collects the fields for confirming an order: item and cart ids, address id, device id, user id
 * and a numeric quantity. Each is put into the inherited requestParams that setup() returns. It
 * writes a subset of the keys used by GetCheckoutDataFactory, with the same key names.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 确认订单工厂
 **/

public class GetConfirmOrderDataFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setSID(String SID){
        try {
            requestParams.put("sid",SID);   // 商品id
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setCid(String Cid){
        try {
            // The cart ids arrive as one string, so several ids are only sent if the caller has
            // already joined them, for example "4,9". GetCartMoneyGoodsFactory instead sends its
            // ids as a JSON array.
            requestParams.put("cid",Cid);   // 购物车的ID组
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAid(String aid){
        try {
            requestParams.put("aid",aid);  // 地址ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setIMEI(String imei){
        try {
            requestParams.put("equipment",imei);  // 设备号
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUserId(String userid){
        try {
            requestParams.put("userid",userid);  //会员ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setQuantitys(int quantitys){
        try {
            requestParams.put("quantitys",quantitys);  //数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
