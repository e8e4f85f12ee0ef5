/*
 * Home category images, laid out like HomeDataBean except that catid is an int instead of a
 * string.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//banner中两个大图片，中间图片 和 加入老车主
public class HomeDataBeanOne extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<CategoryList> categorylist;
	
	public class CategoryList{
		public int catid;
		public String imgtype;
		public String imgurl;
	}

}
