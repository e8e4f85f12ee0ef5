/*
 * Contract for an indicator bound to a ViewPager, optionally at a starting page, that also listens
 * for page changes and can pass them on to another listener.
 */
package com.example.androidt.customer;

import android.support.v4.view.ViewPager;

/**
 * ViewPager使用小点指示相关
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
