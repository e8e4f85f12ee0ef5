/*
 * Carries search suggestions as a plain list of strings in msg.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 搜索提示
 */

public class SearchPromptBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> msg;
}
