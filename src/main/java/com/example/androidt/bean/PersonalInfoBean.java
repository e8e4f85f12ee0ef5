/*
 * Wraps personal data in msg: userinfo holds the name, sex, mobile phone and bank account fields,
 * and bank lists the bank options as datacode and datalable pairs. The three inner classes are
 * non-static and are unrelated to classes of the same name elsewhere.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

public class PersonalInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public PersonalIfo msg;

    public class PersonalIfo {
        public Info userinfo;

        public ArrayList<Banque> bank;
    }

    public class Info {
        public String mobilephone;

        public String bankname;

        public String bankid;

        public String name;

        public String bankusername;

        public String sex;
    }

    public class Banque {
        public String datacode;
        public String datalable;
    }

}
