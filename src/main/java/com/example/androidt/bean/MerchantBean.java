/*
 * Models a merchant's paged order data: msg carries datacount and pagesize with a list of orders,
 * and each order carries its totals and its goods lines. The classes nest as Merchant,
 * MerchantOrder and MerchantGood, and since they are non-static, each needs an enclosing
 * MerchantBean instance.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 	商户
 */
public class MerchantBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public Merchant msg;

    public class Merchant {
        public int datacount;
        public int pagesize;
        public ArrayList<MerchantOrder> orderinfo;
        public String bin;
        public String bwn;
        public String btbsn;
    }

    public class MerchantOrder {
        public String createdate;
        public String ordercode;
        public String prepayid;
        public double wxmoney;
        public double freight;
        public ArrayList<MerchantGood> goods;
        public double discount;
        public int quantity;
    }

    public class MerchantGood {
        public String cid;
        public String spec;
        public String comname;
        public int cnumber;
        /**
         * amount and price are separate doubles; nothing here ties amount to price times cnumber.
         */
        public double amount;
        public String imgurl;
        public double price;
    }
}
