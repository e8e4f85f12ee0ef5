/*
 * Turns a response into a SelectedGoodsBean and relays every result of the request to the default
 * EventBus as HttpResponseEvents carrying the requestType passed to the constructor. The raw JSON
 * text is handed to TXDebug.o before Gson maps it. Success posts code 200 with the bean, and
 * failures post their code and message.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.SelectedGoodsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXDebug;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SelectedGoodsHandler extends BaseHandler {
    private int requestType;

    public SelectedGoodsHandler(int requestType) {

        this.requestType = requestType;
    }

    @Override
    public void onNetSuccess(Object dataBean) {

        EventBus.getDefault().post(new HttpResponseEvent(requestType, 200, dataBean));
    }

    /**
     * Network and business failures post identical event shapes, so subscribers separate them only
     * by the code value.
     */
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
        String jsondata = response.toString();

        Gson gson = new Gson();

        TXDebug.o("------------>", jsondata);

        // Deserializes the whole response, so SelectedGoodsBean models its top-level keys.
        SelectedGoodsBean selectedGoodsBean = gson.fromJson(jsondata, SelectedGoodsBean.class);

        return selectedGoodsBean;
    }
}
