/*
 * Left-column category list that declares its own status and errmsg instead of extending BaseBean.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//分类左
public class ClassificationBean {

	private static final long serialVersionUID = 1L;

	public int status = 1;//状态描述
	public String errmsg;//错误描述
	public ArrayList<Classification> list;
	
	public class Classification{
		public int catid;
		public String subname;
	}
}
