package com.example.androidt.bean;

import java.util.HashMap;

/**
 * The settle-in form, filled step by step by SettlementActivity and Settlement2Activity and sent
 * by Settlement3Activity.
 */
public class UserBean2 {
    private static UserBean2 instance;

    public HashMap<String, Object> mMap = new HashMap<String, Object>();

    private UserBean2() {
    }

    public static synchronized UserBean2 getInstance() {
        if (instance == null) {
            instance = new UserBean2();
        }
        return instance;
    }

    public void put(String key, Object value) {
        mMap.put(key, value);
    }
}
