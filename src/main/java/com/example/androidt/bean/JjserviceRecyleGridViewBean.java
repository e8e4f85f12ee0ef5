/*
 * Two-level service data in which each first-level entry has an id, a name and a list of
 * second-level staff entries. Each staff entry carries ratings, order count and status.
 */
package com.example.androidt.bean;

import java.util.List;

//业务Item界面数据展示（该Bean是 左侧一级分类，右侧二级分类）
public class JjserviceRecyleGridViewBean {
	public List<JjserviceBean> list;
	/**
	 * This is a non-static inner class, so each entry needs an enclosing bean instance to be
	 * created.
	 */
	public class JjserviceBean{
		public int catid;
		public String name;
		public List<RecyleViewBean> listb;
		@Override
		public String toString() {
			// Prints listb first; a null listb shows as "null", otherwise each entry uses its own
			// toString.
			return "JjserviceBean [listb=" + listb + ", catid=" + catid
					+ ", name=" + name + "]";
		}
		
	}
	public class RecyleViewBean{
		public int assess_num_mid;
		public String headimg;
		public String jobtitle;
		public String no;
		public int order_num;
		public int rosterid;
		public String realname;
		public int status;
		
		@Override
		public String toString() {
			return "RecyleViewBean [assess_num_mid=" + assess_num_mid
					+ ", headimg=" + headimg + ", jobtitle=" + jobtitle
					+ ", no=" + no + ", order_num=" + order_num + ", rosterid="
					+ rosterid + ", realname=" + realname + ", status="
					+ status + "]";
		}
		
	}

}
