/*
 * Province list for address editing, each entry an id string and a name.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//编辑收货地址
public class EditAddressBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<Province> list;
	
	public class Province{
		public String cityid;
		public String name;
	}
}
