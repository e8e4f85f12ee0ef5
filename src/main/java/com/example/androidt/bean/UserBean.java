/*
 * Holds an existing settle-in profile read back from the server. It gives the agent and category
 * as both id and name, the service type id, and the person's name, age, sex code, head image,
 * price and seniority.
 */
package com.example.androidt.bean;

/**
 * Reply of an existing settle-in (入驻) profile: status 0 is success.
 */
public class UserBean {
    /**
     * An unset status reads 0, the same as success, so a reply that lacks a status looks
     * successful.
     */
    private int status;
    private int agentid;
    private String agentname;
    private int catid;
    private String catname;
    private int typeid;
    private String name;
    private int age;
    private int sex;
    private String headimg;
    // Whole yuan: step 2 (Settlement2Activity) reads the prefilled price back with parseInt.
    private int price;
    private String seniority;

    public int getStatus() {
        return status;
    }

    public int getAgentid() {
        return agentid;
    }

    public String getAgentname() {
        return agentname;
    }

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getPrice() {
        return price;
    }

    public String getSeniority() {
        return seniority;
    }
}
