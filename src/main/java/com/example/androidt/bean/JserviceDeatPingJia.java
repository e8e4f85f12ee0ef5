/*
 * Service detail comments with an int status that defaults to 0. It also holds a list of comments
 * with content, score, guest, user name, picture and time.
 */
package com.example.androidt.bean;

import java.util.List;

//业务详情评论
public class JserviceDeatPingJia {
	public int status;
	public List<DetaPingBean> list;
	
	
	
public class DetaPingBean{
	public String content;
	public int score;
	public int guest;
	public String uname;
	public String frontpic;
	/**
	 * addtime is an int here, not a date string as in other comment beans.
	 */
	public int addtime;
	
	
	
	@Override
	public String toString() {
		return "DetaPingBean [content=" + content + ", score=" + score
				+ ", guest=" + guest + ", uname=" + uname + ", frontpic="
				+ frontpic + ", addtime=" + addtime + "]";
	}
	
}

@Override
public String toString() {
	return "JserviceDeatPingJia [list=" + list + ", status=" + status + "]";
}
	
}
