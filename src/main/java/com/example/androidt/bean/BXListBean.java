/*
 * Holds the parsed warranty-list reply: a status and message at the top, and under data a list of
 * entries, each with shop, order number, count, start and end times as text, an integer status and
 * a deletion flag kept as a string. No setters exist, so the fields are filled only by code that
 * writes them directly.
 */
package com.example.androidt.bean;

import java.util.List;

/**
 * Reply of the warranty list: status 0 is success; data.all holds the warranties.
 */
public class BXListBean {
    /**
     * An unset status reads 0, the same value the class comment names as success.
     */
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when never filled, so getAll can return null as well as an empty list.
         */
        private List<AllBean> all;

        public List<AllBean> getAll() {
            return all;
        }

        public static class AllBean {
            private String shop;
            private String order_no;
            private String num;
            private String start_time;
            private String end_time;
            private int status;
            private String isdel;

            public String getShop() {
                return shop;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getNum() {
                return num;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getStatus() {
                return status;
            }

            public String getIsdel() {
                return isdel;
            }
        }
    }
}
