/*
 * Plain holder for a product card's display strings: a general label, image, title, user and
 * VIP-user texts, the original and single sale prices, and a VIP text. Fields are private and are
 * reached only through getter and setter pairs that store and return each value unchanged with no
 * checks, so null and empty strings pass straight through. Most accessors lower-case the s prefix,
 * as in getsNow and setsPrice.
 */
package com.example.androidt.bean;

public class Shopping {

    private String sGeneral;//普通商品
    private String sImg;
    private String sTitle;
    private String sUser;
    private String sVipuser;
    private String sNow;//原售价
    private String sPrice;//单售价
    /**
     * stvVip has no comment and, unlike the other fields, its accessors capitalise the whole name
     * as getStvVip and setStvVip.
     */
    private String stvVip;

    public String getStvVip() {
        return stvVip;
    }

    public void setStvVip(String stvVip) {
        this.stvVip = stvVip;
    }

    public String getsNow() {
        return sNow;
    }

    public void setsNow(String sNow) {
        this.sNow = sNow;
    }

    public String getsPrice() {
        return sPrice;
    }

    public void setsPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public String getsImg() {
        return sImg;
    }

    public void setsImg(String sImg) {
        this.sImg = sImg;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsUser() {
        return sUser;
    }

    public void setsUser(String sUser) {
        this.sUser = sUser;
    }

    public String getsVipuser() {
        return sVipuser;
    }

    public void setsVipuser(String sVipuser) {
        this.sVipuser = sVipuser;
    }

    public String getsGeneral() {
        return sGeneral;
    }

    public void setsGeneral(String sGeneral) {
        this.sGeneral = sGeneral;
    }

}
