/*
 * Flat region rows for four-level selection, each giving province, city and district ids with
 * their names.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//省市县（区）四级联动
public class DistrictBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<District> msg;
	
	public class District{
		public int cityid;
		public String cityname;
		public String disname;
		public int districtid;
		public int proid;
		public String proname;
	}
}
