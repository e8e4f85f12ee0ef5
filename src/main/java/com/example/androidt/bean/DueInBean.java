/*
 * In-transit earnings per order, with amount, keyoubi, service fee, order id and number, plus
 * lists of image URLs and names.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//在途收益
public class DueInBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<DueIn> list;
	
	public class DueIn{
		public double amount;
		public ArrayList<String> img;
		public double keyoubi;
		public ArrayList<String> name;
		public int orderid;
		public String orderno;
		public double service;
	}
}
