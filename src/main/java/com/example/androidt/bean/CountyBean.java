/*
 * Region list response in which each county holds an id string and a display name.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//省市县（区）列表
public class CountyBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<County> list;
	
	public class County{
		public String cityid;
		public String name;
	}

}
