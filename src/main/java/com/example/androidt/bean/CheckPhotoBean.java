/*
 * Response listing images, each with a URL and caption, plus a message string.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//检查图片
public class CheckPhotoBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<ChenkPhoto> imginfo;
	public String msg;
	
	public class ChenkPhoto{
		public String imgillustrate;
		public String imgurl;
	}
}
