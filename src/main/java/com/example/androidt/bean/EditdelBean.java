/*
 * Image deletion result carrying an image path and an image URL.
 */
package com.example.androidt.bean;

//删除图片
public class EditdelBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	public String imgpath;
	public String imageurl;
}
