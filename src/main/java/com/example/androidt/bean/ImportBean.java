/*
 * Image upload result carrying only the inherited status and errmsg.
 */
package com.example.androidt.bean;

//图片上传
public class ImportBean extends BaseBean{

	private static final long serialVersionUID = 1L;
}
