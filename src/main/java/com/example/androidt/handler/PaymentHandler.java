/*
 * Decrypts a payment payload carried in the response's "info" string and relays every outcome as
 * HttpResponseEvents on the default EventBus, tagged with the constructor's requestType. Before
 * Gson parsing, parseBusinessData splits info into a key and ciphertext and runs DES.decryptDES on
 * them.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.PaymentBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.DES;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PaymentHandler extends BaseHandler {

    private int requestType;

    public PaymentHandler(int requestType) {

        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {

        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    @Override
    public void onNetFailure(int bCode, String msg) {

        EventBus.getDefault().post(new HttpResponseEvent(requestType, bCode, msg));
    }

    @Override
    public void onBusinessFailure(int bCode, String msg) {

        EventBus.getDefault().post(new HttpResponseEvent(requestType, bCode, msg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {

        String jsondata = response.optString("info");
        //字符串的 前8位是 key  剩余的是传递过来的 密文

        String mKey = jsondata.substring(0, 8);

        String mData = jsondata.substring(8, jsondata.length());

        Gson gson = new Gson();

        TXDebug.o("------------>", mData);


        PaymentBean paymenBean = null;
        // Any exception from decryption or Gson parsing is printed and swallowed, so the method
        // then returns null instead of a bean.
        try {

            jsondata = DES.decryptDES(mData, mKey);

            paymenBean = gson.fromJson(jsondata, PaymentBean.class);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return paymenBean;

    }
}
