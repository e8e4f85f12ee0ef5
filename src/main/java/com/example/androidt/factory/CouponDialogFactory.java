/*
 * Gathers coupon lookup inputs into the inherited requestParams: two money amounts, phone, sid,
 * cid and seller user id. setup returns the object as it is.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDialogFactory extends BaseFactory {
    /**
     * JSONObject.put rejects NaN and infinite doubles with a JSONException, which is only printed.
     * So setCommoditymoney(Double.NaN) leaves any earlier commoditymoney untouched, while a value
     * such as 99.5 is stored as a number.
     */
    public void setCommoditymoney(double commoditymoney) {
        try {
            this.requestParams.put("commoditymoney", commoditymoney);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPhone(String phone) {
        try {
            this.requestParams.put("phone", phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setSID(String sid) {
        try {
            this.requestParams.put("sid", sid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setCID(String cid) {
        try {
            this.requestParams.put("cid", cid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same double rule as for commoditymoney applies to money.
     */
    public void setMoney(double money) {
        try {
            this.requestParams.put("money", money);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSelleruserid(String selleruserid) {
        try {
            this.requestParams.put("selleruserid", selleruserid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
