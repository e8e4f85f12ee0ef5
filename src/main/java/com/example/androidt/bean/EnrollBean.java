/*
 * Enrollment submission result with a message string besides the inherited status.
 */
package com.example.androidt.bean;

//提交报名改变状态
public class EnrollBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public String msg;
}
