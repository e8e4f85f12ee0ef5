/*
 * Withdrawal info in msg, made up of a bank id string and a moneysurplus amount.
 */
package com.example.androidt.bean;

public class IntegralDrawalBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public IntegralDrawalInfo msg;
	
	
	public class IntegralDrawalInfo{
		public String bankid;
		public double moneysurplus;
	}
}
