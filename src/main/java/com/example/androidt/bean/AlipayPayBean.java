/*
 * Holds the identifiers, merchant key and amount needed to start a payment.
 */
package com.example.androidt.bean;

public class AlipayPayBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String appID;//应用id
	public String privatekey;//商户私钥
	public String pid;//合作者身份id
	public String paycode;//商户id
	public double money;//支付金额
}
