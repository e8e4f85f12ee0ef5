/*
 * Holds a list of agents, each an integer agentid and a display name aname. Agent is a non-static
 * inner class.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 获取机构
 */
public class MarketMemberBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<Agent> list;

    public class Agent {
        public int agentid;
        public String aname;
    }
}
