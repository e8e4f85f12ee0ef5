/*
 * Holds a merchant's comment summary: a count for each rating bucket, paging numbers, the comments
 * themselves and a separate list of picture entries. Each CommentInfo carries its own list of
 * blueprint strings, while each BlueprintInfo row links one blueprint to a cid and a dealersid
 * with an rn number.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 商户评论详情
 */
public class MerchantCommentDetailsDataBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * The five counts are Strings rather than numbers, so callers parse them before doing
     * arithmetic; datacount and pagesize are ints.
     */
    public String allcount;

    public String highcount;

    public String averagecount;

    public String badcount;

    public String blueprintcount;

    public int datacount;

    public int pagesize;

    public ArrayList<CommentInfo> commentinfo;

    public ArrayList<BlueprintInfo> blueprintinfo;

    public class CommentInfo {
        public String id;

        public String commentscore;

        public String commentcontent;

        public String commentdate;

        public String headportraiturl;

        public String lastupdatedate;

        public String nickname;

        public String spec;

        public ArrayList<String> blueprint;
    }

    public class BlueprintInfo {
        public String blueprint;

        public String cid;

        public String dealersid;

        public int rn;
    }
}
