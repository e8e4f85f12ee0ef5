/*
 * Response with a list of cities, each an id string and a display name.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//城市列表
public class CityBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<City> list;
	
	public class City{
		public String cityid;
		public String name;
	}
}
