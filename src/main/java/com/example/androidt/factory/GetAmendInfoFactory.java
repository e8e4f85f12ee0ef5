/*
 * Gathers a set of user profile fields (identity, bank, phone, password) into the inherited
 * requestParams, one key per setter, and setup() returns that same object. Unlike
 * GetAddressFactory, it has no setAPPSECRET or setTOKEN, so this class never writes "appsecret" or
 * "devicetoken".
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 修改信息工厂
 **/

public class GetAmendInfoFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void setUSERID(String USERID) {
        try {
            requestParams.put("userid", USERID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both "userid" and "usercode" can be set on the same request, and neither setter clears the
     * other.
     */
    public void setUSERCODE(String USERCODE) {
        try {
            requestParams.put("usercode", USERCODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNAME(String NAME) {
        try {
            requestParams.put("name", NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSEX(String SEX) {
        try {
            requestParams.put("sex", SEX);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBANKID(String BANKID) {
        try {
            requestParams.put("bankid", BANKID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBANKNAME(String BANKNAME) {
        try {
            requestParams.put("bankname", BANKNAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setBANKUSERNAME(String BNKUSERNAME) {
        try {
            // The parameter is spelled BNKUSERNAME, but the key written is still "bankusername".
            requestParams.put("bankusername", BNKUSERNAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMOBILEPHONE(String MOBILEPHONE) {
        try {
            requestParams.put("mobilephone", MOBILEPHONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPWD(String PWD) {
        try {
            // The value is stored exactly as given; this class applies no hashing or encoding to
            // it.
            requestParams.put("pwd", PWD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
