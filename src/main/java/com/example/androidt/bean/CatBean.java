/*
 * Holds the parsed service-category reply: a status and a list of categories, each a string id
 * with its display name; an unset status reads 0, which the class comment calls success.
 */
package com.example.androidt.bean;

import java.util.List;

/**
 * Reply of the service categories: status 0 is success.
 */
public class CatBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String catid;
        private String aname;

        public String getCatid() {
            return catid;
        }

        public String getAname() {
            return aname;
        }
    }
}
