/*
 * Paged income details, where msg holds the count, the page size and rows under ld. Each row has
 * amount, crtdate, fuhao, newtotal, typeo, usercode and an xdr string.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

//收益明细
public class IncomeDetailBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public IncomeDetail msg;
	
	public class IncomeDetail{
		public int datacount;
		public ArrayList<InDetail> ld;
		public int pagesize;
	}
	
	public class InDetail{
		public double amount;
		public String crtdate;
		public String fuhao;
		public double newtotal;
		public String typeo;
		public String usercode;
		public String xdr;
	}
}
