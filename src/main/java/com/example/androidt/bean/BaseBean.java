/*
 * Serializable base that gives each subclass a status preset to 1 and an errmsg.
 */
package com.example.androidt.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public int status = 1;//状态描述
	public String errmsg;//错误描述
}
