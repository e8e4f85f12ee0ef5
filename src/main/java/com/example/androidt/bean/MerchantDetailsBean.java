/*
 * Holds one merchant's header data (logo, integer pingfen, name, favs, businessid) and its list of
 * items in all.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 商户详情
 */
public class MerchantDetailsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String logo;

    public int pingfen;

    public String bname;

    public int favs;

    public int businessid;

    public ArrayList<MerchantAll> all;

    public class MerchantAll {

        public String img;

        public String name;

        /**
         * The merchant-level pingfen is an int, while each item's pingfen is a String, so the two
         * need different handling.
         */
        public String pingfen;

        public int comments;

        public double price;

        public int keyousiid;

        public int productid;
    }
}
