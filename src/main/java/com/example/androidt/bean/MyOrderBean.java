/*
 * Holds a list of orders, each with five String lists (name, productid, img, actiontype,
 * keyousiid), an item count num, an orderno, an orderid and the doubles amount, keyoubi and
 * service.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<MyOrder> list;

    public class MyOrder {

        public ArrayList<String> name;

        public ArrayList<String> productid;

        public ArrayList<String> img;

        public ArrayList<String> actiontype;

        public ArrayList<String> keyousiid;

        public int num;

        public double amount;

        public String orderno;

        public int orderid;

        public double keyoubi;

        public double service;
    }

}
