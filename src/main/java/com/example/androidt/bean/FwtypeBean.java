/*
 * Holds the parsed service-type reply: a status and a list of types, each a numeric id with its
 * display name; an unset status reads 0, which counts as success.
 */
package com.example.androidt.bean;

import java.util.List;

/**
 * Reply of the service types: status 0 is success.
 */
public class FwtypeBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int typeid;
        private String aname;

        public int getTypeid() {
            return typeid;
        }

        public String getAname() {
            return aname;
        }
    }
}
