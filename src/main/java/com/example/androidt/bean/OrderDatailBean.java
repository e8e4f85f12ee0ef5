/*
 * Holds order details as a list in msg; each OrderDatail carries the order code, dates, contact
 * and address strings, money amounts as doubles, and its goods. Good is nested inside OrderDatail,
 * so a Good instance needs an enclosing OrderDatail, which in turn needs an enclosing
 * OrderDatailBean.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 *  订单详情
 */
public class OrderDatailBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public ArrayList<OrderDatail> msg;

    public class OrderDatail {
        public String ordercode;
        public double freight;
        public String datalable;
        public String createdate;
        public String contact;
        public ArrayList<Good> goods;
        public double wxmoney;
        public String contactphone;
        public String address;
        public double integral;
        public String lastupdatedate;
        public String prepayid;
        public String sellername;

        public String websitelink;

        public class Good {
            public String spec;
            public String cid;
            /**
             * Unlike MerchantGood, every Good field, including cnumber, price and amount, is a
             * String, so parse them before doing sums.
             */
            public String cnumber;
            public String comname;
            public String price;
            public String amount;
            public String discount;
            public String imgurl;
        }
    }
}
