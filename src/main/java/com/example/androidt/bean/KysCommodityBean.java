package com.example.androidt.bean;

import java.util.ArrayList;

//钥石思商品详情
public class KysCommodityBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String address;//详细收获地址
	public int addressid;//要显示的默认地址id
	public String bname;//指定的商户名字
	public int businessid;//商户编号
	public ArrayList<KysArryComment> comment;//评论
	/**
	 * commoditynumber, follow and freenum read 0 when unset.
	 */
	public int commoditynumber;//模块下商品数量
	public String freight;//运费
	public String[] imgs;//影像资料
	public int inventory;//库存
	public int keyousiid;
	public String logo;
	public double mkprice;//市场价
	public String name;//商品名称
	public double price;//销售价
	public int sales;
	public ArrayList<kysSpec> spec;
	public int follow;
	public int follownumber;//收藏
	public int freenum;
	/**
	 * expressfee is a double, while freight above is a String.
	 */
	public double expressfee;//快递支付费用
	
	
	public class KysArryComment{
		public String content;//评论内容
		public int score;//评分
		public String uname;
	}
	
	/**
	 * The type name starts lower-case; KysSpecdata is nested one level further down.
	 */
	public class kysSpec{
		public String spectype;
		public String stylespec;
		public ArrayList<KysSpecdata> specdata;
		
		public class KysSpecdata{
			public String self;//规格颜色---规格尺寸
			public String valid;//所选规格 ---- 所选尺寸
		}
	}
}
