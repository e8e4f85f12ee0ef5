/*
 * Holds a list of cities, each an integer id and a name; toString nests each CityBean's toString
 * output, so printing the bean shows every city.
 */
package com.example.androidt.bean;

import java.util.List;

public class LocationCityBean {

    /**
     * list is private with no accessor here, so only toString reads it; a null list prints as
     * "null".
     */
    private List<CityBean> list;

    @Override
    public String toString() {
        return "LocationCityBean [list=" + list + "]";
    }

    public class CityBean {
        public int cityid;
        public String name;

        @Override
        public String toString() {
            return "CityBean [cityid=" + cityid + ", name=" + name + "]";
        }

    }
}
