/*
 * Shop rating response with an int status that defaults to 0, unlike BaseBean's 1. It also holds a
 * list of ratings with content, score, guest and user name.
 */
package com.example.androidt.bean;

import java.util.List;

//获取店铺评论
public class JjserviceShopRatingBean {
  public int status;
  public List<RatingBean> list;
  
  
public class RatingBean{
	public String content;
	public int score;
	public int guest;
	public String uname;
	
	
	
	@Override
	public String toString() {
		return "RatingBean [content=" + content + ", score=" + score
				+ ", guest=" + guest + ", uname=" + uname + "]";
	}
	
}

@Override
public String toString() {
	// Prints the list before the status.
	return "JjserviceShopRatingBean [list=" + list + ", status=" + status + "]";
}
  
}
