/*
 * Builds an order operation request from userid, the operation type, ordercode and prepayid, all
 * strings. They are stored in requestParams and returned by setup.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderOperationFactory extends BaseFactory {
    //用户Id
    public void setUserid(String Userid){
        try {
            requestParams.put("userid", Userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //操作类型
    public void setType(String Type){
        try {
            requestParams.put("type", Type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //订单号码
    public void setOdercode(String Ordercode){
        try {
            // setOdercode writes the key ordercode, spelled in full, whatever the method name.
            requestParams.put("ordercode", Ordercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //支付ID
    public void setPrepayid(String Prepayid){
        try {
            requestParams.put("prepayid", Prepayid);
        } catch (JSONException e) {
            // A failed put only prints its trace, and the caller still gets the object without
            // prepayid.
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
