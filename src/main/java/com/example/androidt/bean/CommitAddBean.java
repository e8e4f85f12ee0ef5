/*
 * Returns the id of the newly added address along with the inherited status.
 */
package com.example.androidt.bean;

//添加收货地址
public class CommitAddBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int addressid;
}
