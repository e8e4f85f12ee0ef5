/*
 * Builds a request carrying only a city name under "cityname", stored in the inherited
 * requestParams and returned as is by setup().
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 选择城市工厂
 **/

public class GetChooseCityFactory extends BaseFactory {
    public
    @Override
    JSONObject setup() {
        return requestParams;
    }

    public void  setCityname(String cityname){
        try {
            requestParams.put("cityname",cityname);  //城市名称
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
