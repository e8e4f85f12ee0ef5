/*
 * Recent browsing history entries with express fee, history id, hots, image, item id, name and
 * price.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//钥石思最近浏览记录获取
public class KysCookiesBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<KysCookies> list;
	
	public class KysCookies{
		public double expressfee;
		public int histroyid;
		public int hots;
		public String img;
		public int keyousiid;
		public String name;
		public double price;
	}
}
