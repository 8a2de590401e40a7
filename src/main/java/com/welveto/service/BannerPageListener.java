package com.welveto.service;

import android.support.v4.view.ViewPager;

/**
 * Tracks the pager's selected page, starting at 1, and calls one of two hooks when the pager
 * settles.
 */
public abstract class BannerPageListener implements ViewPager.OnPageChangeListener {
    final NotificationRenderer owner;
    int selectedPage;

    protected BannerPageListener(final NotificationRenderer renderer) {
        owner = renderer;
        selectedPage = 1;
    }

    public abstract void onSettleAway();

    public abstract void onSettleBack();

    @Override
    public final void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {
    }

    // Once the pager comes to rest, react to the page it was left on.
    @Override
    public final void onPageScrollStateChanged(final int state) {
        // Only a settle to idle acts. A last page of 0 calls onSettleBack, 2 calls onSettleAway, and
        // any other page does nothing.
        if (state == ViewPager.SCROLL_STATE_IDLE){
            if (selectedPage == 0){
                onSettleBack();
            } else if (selectedPage == 2){
                onSettleAway();
            }
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        selectedPage = position;
    }
}
