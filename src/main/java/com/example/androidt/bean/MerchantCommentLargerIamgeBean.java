/*
 * Holds a list of comment picture entries, each pairing one blueprint string with the comment's
 * text, its score and an rn number.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 查看评论大图
 */
public class MerchantCommentLargerIamgeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<CommentLargerImage> blueprintinfo;

    public class CommentLargerImage {
        public String commentcontent;
        public String commentscore;
        public String blueprint;
        public int rn;
    }
}
