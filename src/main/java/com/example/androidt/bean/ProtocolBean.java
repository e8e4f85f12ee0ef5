/*
 * Carries the agreement text as a single msg string.
 */
package com.example.androidt.bean;

/**
 * 协议书
 */
public class ProtocolBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String msg;
}
