package com.welveto.ui;

import android.support.v4.view.ViewPager;

final class LockscreenPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ContainerViewPager pager;
    /**
     * Starts at 1 so onPageScrollStateChanged(0) cannot unlock before onPageSelected has recorded
     * position 0.
     */
    int selectedPage = 1;
    final LockscreenActivity activity;

    LockscreenPageChangeListener(LockscreenActivity activity, ContainerViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int position) {
        this.selectedPage = position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Unlocks once the pager has settled on the first page
        if (state == ViewPager.SCROLL_STATE_IDLE && this.selectedPage == 0) {
            // Paging is turned off first so the pager cannot be swiped again during unlock.
            this.pager.disablePaging();
            this.activity.runBackground();
        }
    }
}
