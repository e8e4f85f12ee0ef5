/*
 * Builds a merchant list query in requestParams. argstart and arglimit page the list, x and y give
 * a position, and cityid, distance, classid, sort and from narrow or order it. Each setter writes
 * one key on its own, so any subset may be set, and setup returns the object holding them.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家列表
 */
public class GetMerchantListDataFactory extends BaseFactory {

    //设置查询返回的第一条数据位置
    public void setArgstart(int index){
        try {
            requestParams.put("argstart", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置查询返回的数据条数
    public void setArglimit(int limit){
        try {
            requestParams.put("arglimit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传x坐标
    public void setX(String bd09x)
    {
        try {
            // The coordinates are strings passed through unchanged, and no conversion or range
            // check happens here.
            requestParams.put("x", bd09x);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传y坐标
    public void setY(String bd09y)
    {
        try {
            requestParams.put("y", bd09y);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传城市id
    public void setCityid(int cityid)
    {
        try {
            // cityid is an int and becomes a JSON number, while distance, classid and sort are
            // stored as strings.
            requestParams.put("cityid", cityid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传距离
    public void setDistance(String distance)
    {
        try {
            requestParams.put("distance", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传类别id
    public void setClassid(String classid)
    {
        try {
            requestParams.put("classid", classid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传排序
    public void setSort(String sort)
    {
        try {
            requestParams.put("sort", sort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //传来源
    public void setFrom(int from)
    {
        try {
            // from is written as a JSON number. It is a separate key from argstart, which holds
            // the list offset.
            requestParams.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
