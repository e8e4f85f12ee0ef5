/*
 * Converts a server JSON response into a GoodsDetailsDataBean and reports the request result
 * through the default EventBus as an HttpResponseEvent labelled with this handler's requestType.
 */
package com.example.androidt.handler;

import com.example.androidt.bean.GoodsDetailsDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class GoodsDetailsDataHandler extends BaseHandler {

    /**
     * Only assigned by the constructor, so one handler instance reports under a single request
     * type.
     */
    private int requestType;

    public GoodsDetailsDataHandler(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Success is flagged with a literal 200, independent of the real HTTP status.
     */
    @Override
    public void onNetSuccess(Object dataBean) {
         //返回数据正常
        EventBus.getDefault().post(new HttpResponseEvent(requestType,200,dataBean));
    }

    /**
     * @param errorCode 网络错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        //http请求失败
        EventBus.getDefault().post(new HttpResponseEvent(requestType,errorCode,errorMsg));
    }

    /**
     * @param errorCode 服务错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        //业务失败
        EventBus.getDefault().post(new HttpResponseEvent(requestType,errorCode,errorMsg));
    }

    /**
     * @param response 服务器返回json
     */
    @Override
    public Object parseBusinessData(JSONObject response) {
        // Gson matches JSON keys to bean fields; unknown keys are skipped rather than raising an
        // error.
        String responseStr=response.toString();
        Gson gson = new Gson();
        GoodsDetailsDataBean detailsDataBean = gson.fromJson(responseStr,GoodsDetailsDataBean.class);
        return detailsDataBean;
    }
}
