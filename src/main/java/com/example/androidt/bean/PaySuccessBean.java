/*
 * Wraps one PaySuccess record in msg. It holds state and status strings; coupon, commodity,
 * wxmoney and discount totals as doubles; and the contact phone, last update date and prepayid.
 */
package com.example.androidt.bean;

/**
* 支付成功
*/
public class PaySuccessBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public PaySuccess msg;

    public class PaySuccess {
        public String currentstate;
        public String status;
        public double couponstotal;
        public double commoditytotal;
        public double wxmoney;
        public double discount;
        public String contactphone;
        public String lastupdatedate;
        public String prepayid;
    }
}
