/*
 * Holds search results as a list of goods, each with a comment count, image, name, double price,
 * string pingfen and integer productid.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 搜索到的数据
 */

public class SearchDataBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<GoodsInfo> list;

    public class GoodsInfo {
        public int comments;
        public String img;
        public String name;
        public double price;
        public String pingfen;
        public int productid;
    }
}
