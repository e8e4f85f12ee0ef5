/*
 * Holds a shopping cart as a list of named groups, each with its own item list, plus cart-wide
 * money and expressfee totals as doubles. The inner classes are non-static, so each instance needs
 * an enclosing KysShoppingCartBean.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 购物车
 */
public class KysShoppingCartBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public ArrayList<KysShoppingCartGoods> list;

    public double money;

    public double expressfee;

    public class KysShoppingCartGoods {
        public String bname;

        public ArrayList<KysInfo> info;
    }

    /**
     * Every KysInfo field is a String, including price, num and checked, so callers must parse
     * them before doing arithmetic or tests.
     */
    public class KysInfo {
        public String cartid;
        public String img;
        public String name;
        public String spec;
        public String price;
        public String num;
        public String checked;
        public String keyousiid;
        public String expressfee;
    }

}
