/*
 * Holds a member's addresses, each with a contact name, mobile, province, city and county names
 * with their ids, a street address and an integer selected flag.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 提交地址
 */
public class ShoppingAddressBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * list starts as an empty ArrayList, so callers can iterate it without a null check unless
     * something replaces it with null.
     */
    public ArrayList<Address> list = new ArrayList<>();

    public class Address {
        public String name;
        public String addressid;
        public String mobile;
        public int memberid;
        public String city;
        public String cityid;
        public String provinceid;
        public String province;
        public String countyid;
        public String county;
        public String address;
        public int selected;
    }
}
