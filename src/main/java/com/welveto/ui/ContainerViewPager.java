/*
 * Lets the lockscreen jump straight to a page and, once disablePaging is called, stop paging by
 * swipe. Both touch hooks then return false, so events go on to other views. This class has no
 * call that turns paging back on.
 */
package com.welveto.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The lockscreen pager: shows a page on request and can stop taking swipes.
 */
public class ContainerViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public ContainerViewPager(Context context) {
        super(context);
    }

    public ContainerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showPage(int page) {
        setCurrentItem(page);
    }

    public final void disablePaging() {
        pagingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the parent is never asked and cannot start a
        // drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
