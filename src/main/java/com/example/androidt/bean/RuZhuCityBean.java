/*
 * Holds the parsed reply listing a city's franchisees: a status and a list of agents, each a
 * numeric id with a display name; an unset status reads 0, which counts as success.
 */
package com.example.androidt.bean;

import java.util.List;

/**
 * Reply of the franchisees of a city: status 0 is success.
 */
public class RuZhuCityBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int agentid;
        private String name;

        public int getAgentid() {
            return agentid;
        }

        public String getName() {
            return name;
        }
    }
}
