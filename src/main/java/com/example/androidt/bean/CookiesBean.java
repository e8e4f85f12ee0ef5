/*
 * Browsing-history response in which each entry holds a history id, product id, name, image,
 * price, hots and action type.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

public class CookiesBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<Cookies> list;
	
	public class Cookies{
		public int actiontype;
		public int histroyid;
		public int hots;
		public String img;
		public String name;
		public double price;
		public int productid;
	}
}
