/*
 * Holds a list of Pending orders, each with an orderno, a businessid, an orderid and a list of
 * Info items. Unlike ObligaBean.Info, this Info holds one name, img and productid per item, with
 * service, amount and keyoubi as doubles.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 会员准备中
 */
public class PendingBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<Pending> list;

    public class Pending {
        public ArrayList<Info> info;

        public String orderno;

        public int businessid;

        public int orderid;

    }

    public class Info {
        public double service;

        public double amount;

        public String img;

        public String name;

        public String productid;

        public String detid;

        public String keyousiid;

        public double keyoubi;
    }
}
