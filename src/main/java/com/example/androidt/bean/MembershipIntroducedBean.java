/*
 * Wraps a single msg object whose info string holds the membership introduction text.
 */
package com.example.androidt.bean;

/**
 * 会员介绍
 */
public class MembershipIntroducedBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public MembershipIntroduced msg;

    public class MembershipIntroduced {
        public String info;
    }
}
