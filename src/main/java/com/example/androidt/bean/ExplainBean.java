/*
 * Explanation text for a page, returned in msg with the inherited status.
 */
package com.example.androidt.bean;

//说明（微信页面）
public class ExplainBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String msg;
}
