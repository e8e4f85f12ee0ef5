/*
 * Carries a logged-in member's username, mobile, avatar and integer member and group ids as public
 * fields.
 */
package com.example.androidt.bean;

/**
 * 登录
 */
public class LonginBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String username;
    public String mobile;
    public int memberid;
    public int groupid;
    public String avatar;
}
