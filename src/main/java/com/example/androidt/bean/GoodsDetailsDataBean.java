/*
 * Goods detail result with only the inherited status and errmsg fields.
 */
package com.example.androidt.bean;

//商品属性（商品详情）
public class GoodsDetailsDataBean extends BaseBean{

	private static final long serialVersionUID = 1L;
}
