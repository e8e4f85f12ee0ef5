/*
 * Lists goods awaiting a review, each with a name, image URL and spec.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//评价页面（还没嘞评价）
public class CommentPageBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<CommentPage> msg;
	
	public class CommentPage{
		public String comname;
		public String imgurl;
		public String spec;
	}

}
