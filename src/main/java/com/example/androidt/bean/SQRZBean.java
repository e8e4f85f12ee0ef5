package com.example.androidt.bean;

/**
 * 申请认证
 */
public class SQRZBean {
}
