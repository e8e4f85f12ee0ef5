/*
 * Paged coupon list whose msg holds the count, the page size and coupons with their limits,
 * seller, end date and id.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//优惠券列表
public class DiscountCouponBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public Discount msg;
	
	public class Discount{
		public int datacount;
		public ArrayList<Coupon> dt;
		public int pagesize;
	}
	
	public class Coupon{
		public double discount;
		public String enddate;
		public double maxdeduction;
		public double minordermoney;
		public String sellername;
		/**
		 * The state is stored as a double here, not as an int.
		 */
		public double state;
		public String yid;
	}

}
