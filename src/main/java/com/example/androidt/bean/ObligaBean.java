/*
 * Holds pending-payment entries: each Obligation groups Info records with its totals and a
 * paycode, and each Info holds five String lists plus its orderno and orderid. Info here is
 * ObligaBean.Info, which is distinct from the classes of the same name in other beans.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
* 待付款
*/
public class ObligaBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<Obligation> list;

    public class Obligation {

        public ArrayList<Info> info;
        public int num;
        public double amount;
        public double keyoubi;
        public double service;

        public String paycode;
    }

    public class Info {
        public ArrayList<String> name;

        public ArrayList<String> productid;

        public ArrayList<String> img;

        public ArrayList<String> actiontype;

        public ArrayList<String> keyousiid;

        public String orderno;

        public int orderid;
    }
}
