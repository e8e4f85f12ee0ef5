/*
 * Checkout result giving the payment code, the amount to pay and the keyoubi earned.
 */
package com.example.androidt.bean;

public class CheckoutBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String paycode;//交易订单号（支付编码 app头部）
	public double money;//付款金额（结算金额）
	public double keyoubi;//可获得钥石币
}
