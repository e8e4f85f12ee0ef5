/*
 * Holds featured goods in msg, each with a cid, image URL, name, spec, integer productquantity and
 * double memberprice.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 精选商品
 */
public class SelectedGoodsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<SelectedGoods> msg;

    public class SelectedGoods {
        public String cid;
        public String imgurl;
        public String comname;
        public int productquantity;
        public String spec;
        public double memberprice;
    }
}
