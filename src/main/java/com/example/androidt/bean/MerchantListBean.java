/*
 * Holds one page of merchants in dt, with the total datacount and the pagesize. Each MerchantInfo
 * keeps commentscore as a float and pinglunshu as an int; its other fields are strings.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 *   商户列表
 */
public class MerchantListBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<MerchantInfo> dt;

    public int datacount;

    public int pagesize;

    public class MerchantInfo {
        public String dealersid;

        public String dealersname;

        public float commentscore;

        public String cname;

        public int pinglunshu;

        public String nearby;

        public String distances;

        public String imgurl;
    }
}
