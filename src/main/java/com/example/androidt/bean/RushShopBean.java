/*
 * Holds an errmsg and a list of rush-sale products, each with prices, an id, a discount, an
 * inventory count and two time strings. Unlike most beans, it does not extend BaseBean. Both
 * classes override toString to print every field, nesting each CampBean's output inside the list
 * text.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

public class RushShopBean {

    public String errmsg;
    public ArrayList<CampBean> list;

    @Override
    public String toString() {
        return "RushShopBean [errmsg=" + errmsg + ", list=" + list + "]";
    }

    public class CampBean {
        public String img;
        public double mkprice;
        public String name;
        public double price;
        public int productid;
        public String discount;
        public int inventory;
        /**
         * Bydate and CurrentTime keep their capitalised names and are plain Strings; nothing here
         * parses them as times.
         */
        public String Bydate;
        public String CurrentTime;

        @Override
        public String toString() {
            return "CampBean [img=" + img + ", mkprice=" + mkprice + ", name=" + name + ", price=" + price + ", productid=" + productid + ", discount=" + discount + ", inventory=" + inventory + ", Bydate="
                    + Bydate + ", CurrentTime=" + CurrentTime + "]";
        }

    }

}
