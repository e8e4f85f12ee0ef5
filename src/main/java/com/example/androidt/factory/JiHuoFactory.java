/*
 * Records imei, model, clientver, platform, source and clientid strings in the inherited
 * requestParams JSONObject and returns that object from setup. Each setter writes one key and can
 * be called in any order; a repeated call keeps the last value.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活接口
 */

public class JiHuoFactory extends BaseFactory {


    /**
     * 手机唯一标识
     *
     * @param IMEI 手机唯一标识
     */
    public void setIMEI(String IMEI) {
        try {
            // The string is stored under the lower-case key imei exactly as passed; null removes
            // the key.
            requestParams.put("imei", IMEI);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 机型
     *
     * @param MODEL 机型
     */
    public void setMODEL(String MODEL) {
        try {
            // The model string is written under model.
            requestParams.put("model",MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本号
     *
     * @param CLINENTVER
     */
    public void setCLINENTVER(String CLINENTVER) {
        try {
            // setCLINENTVER writes the key clientver.
            requestParams.put("clientver",CLINENTVER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机操作系统类型
     *
     * @param PLATFORM 手机操作系统类型
     */
    public void setPLATFORM(String PLATFORM) {
        try {
            // The platform string is stored without validation.
            requestParams.put("platform",PLATFORM );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次安装软件来源
     *
     * @param SOURCE
     */
    public void setSOURCE(String SOURCE) {
        try {
            // The source string is written under the key source.
            requestParams.put("source",SOURCE );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 推送客户端ID
     *
     * @param clientid 推送客户端id
     */
    public void setClientid(String clientid) {
        try {
            // clientid is a separate key from imei.
            requestParams.put("clientid", clientid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





    /**
     * Returns requestParams itself.
     */
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
