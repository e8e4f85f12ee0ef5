/*
 * Carries three values for a member payment: two doubles and one order number string.
 */
package com.example.androidt.bean;

/**
 * 会员支付
 */
public class PaymentBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public double money;//保证金

    public String prepayid;//订单号

    public double integral;//社区币
}
