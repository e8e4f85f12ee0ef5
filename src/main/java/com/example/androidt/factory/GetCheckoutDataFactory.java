/*
 * Collects each field of a checkout submission into the inherited requestParams: identifiers,
 * user, quantity, delivery contact, remark, invoice title and a points flag. Each setter writes
 * one key and setup() returns the same object, so values set after setup() still show up in what
 * it returned. No setter checks its input or depends on another having run first.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 结算页面获取信息
 **/

public class GetCheckoutDataFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }
    public void setCID(String ID) {
        try {
            requestParams.put("cid",ID);  //省份的ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setSID(String sID) {
        try {
            requestParams.put("sid",sID);  //商品的ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAID(String aID) {
        try {
            requestParams.put("aid",aID);  // 地址ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setYid(String yd) {
        try {
            requestParams.put("yid",yd);  // 优惠券
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setIMEI(String IMEI) {
        try {
            // The device identifier goes under "equipment" here, not under the "devicetoken" key
            // that setTOKEN writes in other classes of this package.
            requestParams.put("equipment",IMEI);  // 设备号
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

    public void setRemark(String remark){
        try {
            requestParams.put("remark",remark);  //订单备注
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setIsusepoints(boolean isusepoints){
        try {
            // Written as a JSON boolean (true or false), not as 0/1 or as a string.
            requestParams.put("isusepoints",isusepoints);  //是否选择积分
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setRinvoice(String rinvoice){
        try {
            requestParams.put("rinvoice",rinvoice);  //发票抬头
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setQuantitys(int quantitys){
        try {
            // Taken as an int, so a quantity of 3 is sent as the number 3;
            // GetCartNumberGoodsFactory, by contrast, sends its count as a string.
            requestParams.put("quantitys",quantitys);  //数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAddress(String address){
        try {
            // The address text is sent alongside the "aid" key; both can be set on one request,
            // and neither setter clears the other.
            requestParams.put("address",address);  //地址
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setConsignee(String consignee){
        try {
            requestParams.put("consignee",consignee);  //联系人
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setContactphone(String contactphone){
        try {
            requestParams.put("contactphone",contactphone);  //电话
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
