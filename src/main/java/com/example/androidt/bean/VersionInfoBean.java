/*
 * Carries update info: a version name, a download URL and an integer version code that can be
 * compared numerically.
 */
package com.example.androidt.bean;

/**
 * 版本更新信息
 */
public class VersionInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String vername; // 版本名称

    public String appurl; // 软件下载地址

    public int vercode; // 版本号
}
