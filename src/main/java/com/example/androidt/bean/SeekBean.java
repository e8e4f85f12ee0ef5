/*
 * Wraps one page of category goods: msg holds the dt list together with datacount and pagesize.
 * Seeks is nested two levels deep, so creating one needs a ClassSeek, which in turn needs a
 * SeekBean.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 获取分类数据
 */

public class SeekBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ClassSeek msg;

    public class ClassSeek {

        public ArrayList<Seeks> dt;

        public int datacount;

        public int pagesize;

        public class Seeks {
            public String cid;
            public String imgurl;
            public String comname;
            public double memberprice;
            public String datalable;
            public String pingfen;
            public int cnumber;
        }

    }
}
