/*
 * Configures the pull mode and Chinese loading labels of a PullToRefreshListView according to the
 * integer type given at construction. setDate applies the settings and returns the same view, so
 * it can be chained.
 */
package com.example.androidt.utils;

import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

public class PullToRefreshListViewUtils {
    private PullToRefreshListView pullListview;
    private int mode;

    public PullToRefreshListViewUtils(PullToRefreshListView listview, int type) {
        pullListview = listview;
        mode = type;
    }

    public PullToRefreshListView setDate() {
        // Mode 0 enables both directions; getLoadingLayoutProxy(false, true) labels the pull-up
        // layout at the end, and (true, false) labels the pull-down layout at the start.
        if (mode == 0) {
            pullListview.setMode(PullToRefreshBase.Mode.BOTH);
            pullListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            pullListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
            pullListview.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");

            pullListview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            pullListview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            pullListview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        } else if (mode == 1) {
            pullListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            pullListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            pullListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
            pullListview.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");
        } else if (mode == 2) {
            pullListview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            pullListview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            pullListview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        }
        return pullListview;
    }
}
