/*
 * Carries a single details string for a product detail view.
 */
package com.example.androidt.bean;

/**
* 商品详情
*/
public class ParticularsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String details;
}
