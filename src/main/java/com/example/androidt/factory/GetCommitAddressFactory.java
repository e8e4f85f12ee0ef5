/*
 * Gathers the fields of an address to save: member id, province, city and county ids, street text,
 * recipient name and mobile, plus app secret and device token. Each setter writes one string key
 * into the inherited requestParams, and setup() returns that object. The keys match those of
 * GetAddressFactory, except that this class has no "addressid" setter.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 保存地址工厂类
 **/

public class GetCommitAddressFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setMEMBERID(String MEMBERID){
        try {
            requestParams.put("memberid",MEMBERID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPROVINCEID(String PROVINCEID){
        try {
            // The three region ids are separate keys and are not checked against each other; a
            // city id from another province is stored just the same.
            requestParams.put("provinceid",PROVINCEID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setCITYID(String CITYID){
        try {
            requestParams.put("cityid",CITYID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setCOUNTYID(String COUNTYID){
        try {
            requestParams.put("countyid",COUNTYID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setADDRESS(String ADDRESS){
        try {
            requestParams.put("address",ADDRESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setNAME(String NAME){
        try {
            requestParams.put("name",NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setMOBILE(String MOBILE){
        try {
            // Stored as text, so a number with a leading zero or a plus sign keeps its exact form.
            requestParams.put("mobile",MOBILE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setAPPSECRET(String APPSECRET) {
        try {
            requestParams.put("appsecret", APPSECRET);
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
