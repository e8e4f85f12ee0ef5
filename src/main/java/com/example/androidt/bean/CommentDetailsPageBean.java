/*
 * Order data for the review page, where msg is a list of orders. Each order has delivery contact,
 * dates, amounts, seller and a list of goods.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//评价详情
public class CommentDetailsPageBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<CommentDetailsPage> msg;

	public class CommentDetailsPage {
		public String address;
		public String contact;
		public String contactphone;
		public String createdate;
		public String datalable;
		public double freight;
		public ArrayList<CommentGood> goods;
		public double integral;
		public String lastupdatedate;
		public String ordercode;
		public String prepayid;
		public String sellername;
		public String websitelink;
		public double wxmoney;
		
		/**
		 * Nested inside CommentDetailsPage, so creating a CommentGood needs an existing
		 * CommentDetailsPage instance.
		 */
		public class CommentGood{
			/**
			 * Amounts, prices and quantities are strings here, while the order totals are doubles.
			 */
			public String amount;
			public String cid;
			public String cnumber;
			public String comname;
			public String discount;
			public String imgurl;
			public String price;
			public String spec;
		}
	}
}
