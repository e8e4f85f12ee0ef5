/*
 * Review-detail response whose msg holds per-category counts and a list of reviews. Each review
 * carries its own image URL list, text, author and paging values.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//评价详情信息
public class CommentDetailsBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ReviewDetails msg;
	
	public class ReviewDetails{
		public int allcount;
		public int averagecount;
		public int badcount;
		public int blueprintcount;
		public ArrayList<Review> commentinfo;
		public int highcount;
	}
	
	public class Review{
		public ArrayList<String> blueprint;
		public String commentcontent;
		public String commentdate;
		/**
		 * The score arrives as a string here, unlike the int scores in other comment beans.
		 */
		public String commentscore;
		public String comname;
		public int datacount;
		public String headportraiturl;
		public String id;
		public String lastupdatedate;
		public String nickname;
		public int pagesize;
		public String spec;
	}
}
