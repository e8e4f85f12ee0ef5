/*
 * Holds the parsed reply of shops and cashiers. Under data sit two independent lists: shops, each
 * with a numeric shopid and a name, and cashiers, each with a numeric userid and a name. Nothing
 * in these fields ties a cashier to a shop.
 */
package com.example.androidt.bean;

import java.util.List;

/**
 * Reply of the shops and their cashiers.
 */
public class ShopBeans {
    private int status;
    /**
     * Null when never filled in, and either list inside it may be null too.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShopBean> shop;
        private List<ShopuserBean> shopuser;

        public List<ShopBean> getShop() {
            return shop;
        }

        public List<ShopuserBean> getShopuser() {
            return shopuser;
        }

        public static class ShopBean {
            private int shopid;
            private String aname;

            public int getShopid() {
                return shopid;
            }

            public String getAname() {
                return aname;
            }
        }

        public static class ShopuserBean {
            private int userid;
            private String aname;

            public int getUserid() {
                return userid;
            }

            public String getAname() {
                return aname;
            }
        }
    }
}
