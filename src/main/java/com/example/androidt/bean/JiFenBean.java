package com.example.androidt.bean;

import java.util.List;

/**
 * Reply of the points balance: list[0].account is the balance.
 */
public class JiFenBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String account;

        public String getAccount() {
            return account;
        }
    }
}
