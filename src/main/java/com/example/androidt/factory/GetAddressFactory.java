/*
 * Builds the parameter object for an address request: each setter stores one string under a
 * lowercase key in the inherited requestParams, and setup() returns that object itself. Nothing
 * checks which keys were set, so a request carries only the fields the caller filled. Calling a
 * setter twice keeps the last value.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 收货地址工厂类
 **/

public class GetAddressFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setMEMBERID(String MEMBERID){
        try {
            // Passing null here, as with any String setter of this class, makes org.json remove
            // the key instead of storing a JSON null.
            requestParams.put("memberid",MEMBERID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPROVINCEID(String PROVINCEID){
        try {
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
    public void setADDRESSID(String ADDRESSID){
        try {
            // "addressid" is the one key this class writes beyond the key set of
            // GetCommitAddressFactory, which otherwise writes identical keys.
            requestParams.put("addressid",ADDRESSID);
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
