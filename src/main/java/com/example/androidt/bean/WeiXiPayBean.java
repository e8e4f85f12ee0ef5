/*
 * Carries WeChat Pay request fields: app id, partner id, prepay id, package value, timestamp,
 * nonce and signature, all as strings.
 */
package com.example.androidt.bean;

/**
 * 微信支付
 */
public class WeiXiPayBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String appId;

    public String partnerid;

    public String prepayid;

    /**
     * package is a reserved word in Java, so a field cannot take that exact name.
     */
    public String packages;

    public String timeStamp;

    public String nonceStr;

    public String sign;
}
