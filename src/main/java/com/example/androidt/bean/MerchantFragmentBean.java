/*
 * Carries the filter options for a market listing: categories with one level of child categories,
 * distance options and sort options. Each distance and sort option is a value and key string pair.
 * Category nests CategoryChild lists, and all four inner classes are non-static.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

/**
 * 获取超市数据
 */
public class MerchantFragmentBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public ArrayList<Category> classinfo;

    public ArrayList<Distance> distanceinfo;

    public ArrayList<Sortord> sortinfo;

    public class Category {
        public String id;
        public String cname;
        public ArrayList<CategoryChild> child;
    }

    public class CategoryChild {
        public String id;
        public String cname;
    }

    public class Distance {
        public String distanceval;
        public String distancekey;
    }

    public class Sortord {
        public String sortval;
        public String sortkey;
    }
}
