/*
 * Carries price and stock data for an item: several price tiers as doubles, and sales, inventory
 * and itemid as ints. freight is a String, while expressfee is a double.
 */
package com.example.androidt.bean;

/**
 *  提交商品数量钱数
 */
public class ShopingMoneyBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String freight;
    public double price;
    public double mkprice;
    public double memberprice;
    public double groupprice;
    public double tradeprice;
    public double sellingprice;
    public int sales;
    public int inventory;
    public int itemid;
    public double expressfee;
}
