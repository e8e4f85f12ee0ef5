/*
 * Holds one process-wide set of cart, image-upload and list-position values that any caller
 * reaches through getInstance. Every field is public and mutable, so each reader sees whatever the
 * last writer stored.
 */
package com.example.androidt.customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cart {
    /**
     * 单例/懒汉模式
     */
    private static volatile Cart mCart;

    private Cart() {
        bitmapUriList = new ArrayList<String>();
        inMap = new HashMap<String, Boolean>();
    }

    /**
     * Uses double-checked locking. The volatile read skips the lock once the cart exists. The
     * second null check inside the lock stops two threads that both saw null from each creating a
     * cart.
     */
    public static Cart getInstance() {
        if (mCart == null) {
            synchronized (Cart.class) {
                if (mCart == null) {
                    mCart = new Cart();
                }
            }
        }
        return mCart;
    }

    /**
     * 上传头像的地址集合
     */
    public ArrayList<String> bitmapUriList;
    /**
     * 图片可删除控制的位置
     */
    public int currentPosition;
    /**
     * 产品的Map
     */
    public HashMap<String, Boolean> inMap;
    /*
    * 购物车属性
    * */
    public String self;
    public float total;
    public String sid;
    public String cid;
    public int quantity;
    public String catname;
    public String valid;
    public double memberprice;
    public String standardprice;

    public List<HashMap<String, String>> images;
    public int classid;
    public int payWhere;
    public int positionOrder;
    public int positionReceiving;
    public int positionSendOut;
    public int positionAddress;



}
