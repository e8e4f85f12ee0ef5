/*
 * Address deletion result carrying only the inherited status and errmsg.
 */
package com.example.androidt.bean;

//删除收货地址
public class DeleteAddressBean extends BaseBean{

	private static final long serialVersionUID = 1L;
}
