/*
 * Carries cart money and expressfee as doubles, the same pair that KysShoppingCartBean holds.
 */
package com.example.androidt.bean;

public class ShopCarMoney extends BaseBean {
    private static final long serialVersionUID = 1L;

    public double money;

    public double expressfee;
}
