/*
 * Builds an income detail query for a usercode. It can name one record by id, or ask for a page of
 * records bounded by argstart and arglimit within a startingtime to endtime window. The parameters
 * collect in requestParams, and setup returns them without checking which combination was set.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIncomeDetailFactory extends BaseFactory {
    //用户编号
    public void setUSERCODE(String usercode){
        try {
            requestParams.put("usercode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的第一条数据位置
    public void setARGSTART(int from){
        try {
            // Per the offset and count meaning above, argstart 20 with arglimit 10 covers ten
            // records starting at position 20.
            requestParams.put("argstart", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置查询返回的数据条数
    public void setARGLIMIT(int num){
        try {
            requestParams.put("arglimit", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //记录ID
    public void setID(String ID){
        try {
            requestParams.put("id", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传开始创建时间
    public void setSTARTINGTIME(String startingtime){
        try {
            // Times pass through as plain strings, and no parsing or formatting happens here.
            requestParams.put("startingtime", startingtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传结束时间
    public void setENDTIME(String endtime){
        try {
            requestParams.put("endtime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
