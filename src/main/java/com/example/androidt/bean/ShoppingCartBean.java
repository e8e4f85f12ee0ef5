/*
 * Holds a cart as named groups with item lists, plus a money total. Compared with
 * KysShoppingCartBean, it has no expressfee, and Info has productid and a double price where
 * KysInfo has keyousiid, expressfee and a String price.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

public class ShoppingCartBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public ArrayList<ShoppingCartGoods> list;

    public double money;

    public class ShoppingCartGoods {
        public String bname;

        public ArrayList<Info> info;
    }

    public class Info {
        public String cartid;
        public String img;
        public String name;
        public String spec;
        public double price;
        public String num;
        public String productid;
        public String checked;
    }

}
