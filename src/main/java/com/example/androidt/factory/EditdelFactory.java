/*
 * Builds a profile-edit request body from member id, nickname, email, address, avatar and sex,
 * plus appsecret and device token. Each goes under a lowercase key in the inherited requestParams.
 * setup returns that same object, so it reflects every setter called before or after it.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class EditdelFactory extends  BaseFactory {
    public void setmemberid(String memberid) {
        try{

            this.requestParams.put("memberid",memberid);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void setnickname(String nickname) {
        try{

            this.requestParams.put("nickname",nickname);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void setemail(String email) {
        try{

            this.requestParams.put("email",email);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void setaddress(String address) {
        try{

            this.requestParams.put("address",address);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void setavatar(String avatar) {
        try{

            this.requestParams.put("avatar",avatar);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * sex is the only numeric field here; for example, setsex(1) puts sex=1 rather than "1".
     */
    public void setsex(int sex) {
        try{

            this.requestParams.put("sex",sex);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void setAPPSECRET(String APPSECRET) {
        try{

            this.requestParams.put("appsecret",APPSECRET);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The token is stored under "devicetoken", and a repeated call replaces the earlier value.
     */
    public void setTOKEN(String TOKEN) {
        try{

            this.requestParams.put("devicetoken",TOKEN);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
