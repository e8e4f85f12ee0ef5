/*
 * Home-page campaign data holding banner entries and product entries, each with a toString for
 * logging. It does not extend BaseBean, so it has no status field and is not Serializable.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//首页（精装秀场）
public class CampaignBean {
	public String errmsg;
	public ArrayList<BannerList> banner;
	public ArrayList<CampBean> list;
	
	
	@Override
	public String toString() {
		// A null list prints as "null"; a non-null list prints each element through its own
		// toString.
		return "CampaignBean [banner=" + banner + ", errmsg=" + errmsg + ", list=" + list + "]";
	}


	public class BannerList{
		public String catid;
		public String imgtype;
		public String imgurl;
		
		
		@Override
		public String toString() {
			return "BannerList [catid=" + catid + ", imgtype=" + imgtype + ", imgurl=" + imgurl + "]";
		}
	}
	
	public class CampBean{
		public String img;
		public double mkprice;
		public String name;
		public double price;
		public int productid;
		
		
		@Override
		public String toString() {
			// Prices print in double form, so a price of 99 appears as 99.0.
			return "CampBean [img=" + img + ", mkprice=" + mkprice + ", name=" + name + ", price=" + price
					+ ", productid=" + productid + "]";
		}
	}
}
