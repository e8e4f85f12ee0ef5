/*
 * Holds a list in msg of review entries, each with a score, content, spec and one blueprint
 * string.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class ReviewLargerImageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<LargerImage> msg;

    public class LargerImage {
        public String commentscore;
        public String commentcontent;
        public String spec;
        public String blueprint;
    }
}
