/*
 * Paged keyoubi spending details, where msg holds the count, the page size and rows under ld. Each
 * row has amount, crtdate, fuhao, newtotal, states and typeo.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//直属人员钥石币消费明细列表
public class FinaceBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public Finace msg;
	
	public class Finace{
		public int datacount;
		public ArrayList<Detail> ld;
		public int pagesize;
	}
	
	public class Detail{
		public double amount;
		public String crtdate;
		public String fuhao;
		public double newtotal;
		public String states;
		public String typeo;
	}
}
