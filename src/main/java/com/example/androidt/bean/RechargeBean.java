/*
 * Adds no fields beyond BaseBean; only its class type and serialVersionUID are defined here.
 */
package com.example.androidt.bean;

/**
 * 充值
 */
public class RechargeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

}
