/*
 * Holds a list of collected items, each with two integer ids, productid and prodid, a name, an
 * image, a double price and an integer actiontype.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
* 我的收藏
*/
public class MyCollectionBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<MyCollection> list;

    public class MyCollection {
        public int productid;
        public int prodid;
        public String name;
        public String img;
        public double price;
        public int actiontype;
    }
}
