/*
 * Holds a single text content value alongside the inherited status fields.
 */
package com.example.androidt.bean;

public class AboutUsBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	public String content;
}
