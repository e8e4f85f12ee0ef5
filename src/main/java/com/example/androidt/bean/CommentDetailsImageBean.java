/*
 * Paged image-review response whose msg holds a total count, a page size and a list of image
 * entries.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//晒图详情
public class CommentDetailsImageBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public ReviewImages msg;
	
	public class ReviewImages{
		public int datacount;
		public ArrayList<ImagesData> dt;
		public int pagesize;
	}
	
	public class ImagesData{
		public String blueprint;
		public String cid;
		public String id;
		public int rn;
	}
}
