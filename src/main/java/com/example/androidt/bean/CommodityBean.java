/*
 * Product detail response covering price variants, stock and purchase limits, shop data, images
 * and short comments. It also holds a spec tree of spec groups with their options.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//商品属性（商品详情）
public class CommodityBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String address;
	public int addressid;
	public String begintime;
	public String bname;
	public int businessid;
	public ArrayList<ArryComment> comment;//评论
	public int commoditynumber;
	public String endtime;
	public int follow;
	public int follownumber;
	public int freenum;
	/**
	 * Freight is a string, while every other money field in this class is a double.
	 */
	public String freight;//邮费
	public double groupprice;//拼团价格
	public String[] imgs;//图片
	public int inventory;//库存
	public String logo;
	public int maxnum;//最多限购
	public int minnum;//最少限购
	public double memberprice;//会员价格
	public String name;//名称
	public double price;//价格
	public int productid;//商品ID
	public int sales;//销售量
	public double sellingprice;//销售价格
	public ArrayList<Spec> spec;
	public double mkprice;//市场价
	public double tradeprice;//成交价格
	
	
	public class ArryComment{
		public String content;//评论内容
		public int score;//评分
		public String uname;
	}
	
	/**
	 * Each spec group names its type and style and lists its options in specdata.
	 */
	public class Spec{
		public String spectype;
		public String stylespec;
		public ArrayList<Specdata> specdata;
		
		/**
		 * This class sits two levels deep, so creating a Specdata needs an existing Spec instance.
		 */
		public class Specdata{
			public String self;
			public String valid;
		}
	}
}
