/*
 * Complaint result with no fields beyond the inherited status and errmsg.
 */
package com.example.androidt.bean;

//商品投诉
public class ComplainBean extends BaseBean{

	private static final long serialVersionUID = 1L;
}
