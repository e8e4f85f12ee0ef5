/*
 * Banner image holder whose img starts as an empty string rather than null.
 */
package com.example.androidt.bean;

public class HomeBannerBean extends BaseBean{
	
	public String img = "";
	
}
