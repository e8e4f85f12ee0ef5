/*
 * Carries scan-to-pay details: a discount, the seller name and a remaining money balance.
 */
package com.example.androidt.bean;

public class ScanPayDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public double discount;

    public String sellername;

    public double moneysurplus;
}
