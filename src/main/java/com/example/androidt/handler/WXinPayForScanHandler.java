/*
 * Decodes the encrypted info field of a scan payment response into a WeiXiPayBean through two
 * rounds of DES decryption. Each outcome is then posted on the default EventBus as an
 * HttpResponseEvent keyed by the constructor's request type: status 200 with the bean on success,
 * or the error code and message on failure.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.WeiXiPayBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.DES;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class WXinPayForScanHandler extends BaseHandler {

    private int requestType;
    public WXinPayForScanHandler(int requestType) {
        this.requestType=requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        // The first 8 characters are the DES key for the rest; the decrypted text
        // carries a second key near its end for the inner payload.
        String responseStr = response.optString("info");
        // This runs outside the try, so an info value shorter than 8 characters throws
        // StringIndexOutOfBoundsException instead of producing null.
        String responseKey = responseStr.substring(0,8);
        String responseCip = responseStr.substring(8,responseStr.length());
        Gson gson = new Gson();
        WeiXiPayBean weiXiPayBean = null;

        try {
            String  userInfoTem = DES.decryptDES(responseCip, responseKey);
            // Takes the 8 characters just before the final one; for a 30-character plaintext that
            // is indexes 21 to 28, and the last character is dropped.
            String userInfo =  userInfoTem.substring(userInfoTem.length()-9, userInfoTem.length()-1);
            // Drops the first character and everything from the key onward; with 30 characters
            // this keeps indexes 1 to 20.
            String passwordTem =  userInfoTem.substring(1, userInfoTem.length()-9);
            String passwordStr =  DES.decryptDES(passwordTem, userInfo);
            weiXiPayBean = gson.fromJson(passwordStr, WeiXiPayBean.class);
        } catch (Exception e) {
            // A decryption or parsing failure leaves the bean null, and that null is returned.
            e.printStackTrace();
        }
        return weiXiPayBean;
    }
}
