/*
 * Right-column category tree in which each top entry holds an id, name and thumbnail plus a list
 * of second-level entries. It carries its own status and error text rather than extending
 * BaseBean.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//分类右
public class ClassificationRightBean {

	private static final long serialVersionUID = 1L;

	public int status = 1;//状态描述
	public String errmsg;//错误描述
	public ArrayList<Fication> list;
	
	public class Fication{
		public int catid;
		public ArrayList<ListB> listb;
		public String subname;
		public String thumbl;
	}
	
	public class ListB{
		public int catid;
		public String subname;
		public String thumb1;
	}
}
