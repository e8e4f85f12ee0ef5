/*
 * Converts a JSON reply into a ShopCarMoney object and relays success or failure through the
 * default EventBus as an HttpResponseEvent carrying the stored requestType. Success uses status
 * 200; network and business errors forward their own code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.ShopCarMoney;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MoneyShoppingcartHandler extends BaseHandler {
    private int requestType;
    
    public MoneyShoppingcartHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        // Error events carry the message string in the same argument position that success fills
        // with the data object.
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(requestType, errorCode, errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        String responseStr = response.toString();
        Gson gson = new Gson();
        ShopCarMoney shoCarMoney = gson.fromJson(responseStr, ShopCarMoney.class);
        return shoCarMoney;
    }
}
