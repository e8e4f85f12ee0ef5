/*
 * Recently followed shops, each with a business id, follow value, image, name and product id.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//最近关注的商铺
public class FocusOnShopBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<FocusOnShop> list;
	
	
	public class FocusOnShop{
		public int businessid;
		public int follow;
		public String img;
		public String name;
		public int prodid;
	}
}
