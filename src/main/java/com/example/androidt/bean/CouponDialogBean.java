/*
 * Coupon offers for a dialog, each with a discount, maximum deduction, minimum order amount, end
 * date and coupon id.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//优惠券优惠信息
public class CouponDialogBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<CouponData> msg;
	
	
	public class CouponData{
		public double discount;
		public String enddate;
		public double maxdeduction;
		public double minordermoney;
		public String yid;
	}
}
