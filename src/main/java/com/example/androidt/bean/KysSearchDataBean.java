/*
 * Search results in which each item has an express fee, comment count, image, name, pingfen
 * string, int price and item id.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//钥石思搜索商品
public class KysSearchDataBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<KysGoodsInfo> list;
	
	public class KysGoodsInfo{
		public double expressfee;
		public int comments;
		public String img;
		public String name;
		public String pingfen;
		public int price;
		public int keyousiid;
	}
}
