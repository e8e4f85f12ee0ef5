/*
 * Product comment list in which each comment carries author, avatar, score, text, spec and times.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//商品评论
public class CommentBaen extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<Comment> list;

	public class Comment {
		public String avatar;
		public int commentid;
		public String commenttime;
		public String content;
		public String nickname;
		public int score;
		public String spec;
		/**
		 * These count fields belong to each comment entry, not to the outer bean.
		 */
		public int allnumber;
		public int anumber;
		public int dnumber;
		public int honumber;
		public String ordertime;
	}
}
