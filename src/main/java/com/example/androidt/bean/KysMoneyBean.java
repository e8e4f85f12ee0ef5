/*
 * Reward records plus an int amount, where each record keeps flag, info, money and time as
 * strings.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//获取奖励记录(收款明细)
public class KysMoneyBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<Money>  list;
	public int amount;
	public class Money{
		public String flag;
		public String info;
		public String money;
		public String time;
	}
}
