/*
 * Carries a member's profile for the personal center: an integer memberid plus mobile, nickname,
 * email, sex, avatar and address strings.
 */
package com.example.androidt.bean;

/**
 *  个人中心
 */
public class MyCenterBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public int memberid;
    public String mobile;
    public String nickname;
    public String email;
    public String sex;
    public String avatar;
    public String address;
}
