/*
 * Carries two integer counts, boq and moq.
 */
package com.example.androidt.bean;

public class OrderQuantityBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public int boq;

    public int moq;
}
