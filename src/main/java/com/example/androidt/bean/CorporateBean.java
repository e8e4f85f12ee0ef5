/*
 * Paged list of enterprise shops, where msg holds the total count, the page size and rows with
 * amount, avatar, id and seller name.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//我下面的企业店铺
public class CorporateBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public Corporate msg;
	
	public class Corporate{
		public int datacount;
		public ArrayList<Revenue> dt;
		public int pagesize;
	}
	
	public class Revenue{
		public double amount;
		public String headportraiturl;
		public String id;
		public String sellername;
	}

}
