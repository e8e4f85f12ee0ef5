/*
 * Order-confirmation response holding the chosen address, the totals and freight. It also has a
 * brief item list and a list of agents with ids and names.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//确认定单
public class ConfirmOrderBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public int addressid;//收货地址ID
	public String address;//区域+详细地址
	public String mobile;//手机号码
	public String contacts;//联系人
	public double freight;//运费
	public ArrayList<Info> info;//商品数据
	public double sum;//价格
	public int num;//数量
	public double sumkeyoubi;//总钥石币
	public double sumservice;//总服务费
	public ArrayList<Agent> agent; ///业务员

	
	/**
	 * Info gives only image, name and spec; the prices live in the bean's totals.
	 */
	public class Info{
		public String img;
		public String name;
		public String spec;
	}
	
	public class Agent{
		public int agentid;
		public String aname;
	}
}
