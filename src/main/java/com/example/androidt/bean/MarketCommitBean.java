/*
 * Carries a single paycode string for a market submission.
 */
package com.example.androidt.bean;

/**
 * 超市提交数据
 */
public class MarketCommitBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String paycode;
}
