package com.welveto.service;

import android.support.v4.view.ViewPager;

/**
 * Tracks the pager's scroll state, starting at 1, and calls one of two hooks when the pager
 * settles.
 */
public abstract class BannerPageListener implements ViewPager.OnPageChangeListener {
    final NotificationRenderer owner;
    int scrollState;

    protected BannerPageListener(final NotificationRenderer nr) {
        owner = nr;
        scrollState = 1;
    }

    public abstract void onSettleAway();

    public abstract void onSettleBack();

    @Override
    public final void onPageScrolled(int i, final float f, final int j) {
    }

    // Once the pager comes to rest, react to the page it was left on.
    @Override
    public final void onPageScrollStateChanged(final int i) {
        // Only a settle to 0 acts. A last state of 0 calls onSettleBack, 2 calls onSettleAway, and
        // any other state does nothing.
        if (i == 0){
            if (scrollState == 0){
                onSettleBack();
            } else if (scrollState == 2){
                onSettleAway();
            }
        }
    }

    @Override
    public final void onPageSelected(final int s) {
        scrollState = s;
    }
}
