/*
 * Builds a request keyed by one numeric category id, plus app secret and device token. All three
 * are kept in the inherited requestParams that setup() returns.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 分类右边商品列表
 **/

public class GetClassificationRightFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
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
    public void setCLASSID(int CLASSID){
        try {
            // Although the setter is named setCLASSID, the key written is "fid", and the value
            // stays a JSON number.
            requestParams.put("fid",CLASSID);  //分类ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
