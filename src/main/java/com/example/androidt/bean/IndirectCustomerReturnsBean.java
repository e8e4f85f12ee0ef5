/*
 * Paged indirect customer chain whose msg holds the count, the page size and a tgcount value. Its
 * rows hold avatar, info, source name and user name.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//我的间接客链（销售数据）
public class IndirectCustomerReturnsBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public IndirectCustomerReturns msg;
	
	public class IndirectCustomerReturns{
		public int datacount;
		public ArrayList<UserInfo> dt;
		public int pagesize;
		public int tgcount;
	}
	
	public class UserInfo{
		public String headportraiturl;
		public String info;
		public String sourcename;
		public String username;
	}
}
