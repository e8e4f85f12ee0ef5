package com.example.androidt.bean;

/**
 * Reply of a store payment.
 */
public class PayBean {
    private int status;
    private String errmsg;

    public int getStatus() {
        return status;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
