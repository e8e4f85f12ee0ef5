/*
 * Intro screen grid holding a list of staff entries. Each entry has an assessment count, image,
 * level name, number, order count, name and status.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//简介界面
public class JjypServiceGridBean {
  public ArrayList<ServicrGridBean> list;
/**
 * Package-private inner class, so code outside this package cannot name the element type.
 */
class ServicrGridBean{
	public int assess_num_mid;
	public String headimg;
	public String jobtitle;//级别名称
	public String no;
	public int order_num;
	public String realname;
	public int status;//0表示工单，1表示在线
	@Override
	public String toString() {
		return "ServicrGridBean [assess_num_mid=" + assess_num_mid
				+ ", headimg=" + headimg + ", jobtitle=" + jobtitle + ", no="
				+ no + ", order_num=" + order_num + ", realname=" + realname
				+ ", status=" + status + "]";
	}
	
	
}

@Override
public String toString() {
	return "JjypServiceGridBean [list=" + list + "]";
}
}
