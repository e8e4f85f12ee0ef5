/*
 * Home image list in which each entry holds a category id, image type and URL, all as strings.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

public class HomeDataBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<ImgList> list;
	
	public class ImgList{
		public String catid;
		public String imgtype;
		public String imgurl;
	}
}
