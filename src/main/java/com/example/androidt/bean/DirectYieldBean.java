/*
 * Paged earnings from direct subordinates, where msg holds the count, the page size and rows of
 * amount, date, avatar and user name.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

// 我的直属下级链
public class DirectYieldBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public DirectYield msg;
	
	public class DirectYield{
		public int datacount;
		public ArrayList<Earnings> dt;
		public int pagesize;
	}
	
	public class Earnings{
		public double amount;
		public String createdate;
		public String headportraiturl;
		public String username;
	}
}
