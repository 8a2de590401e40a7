package com.welveto.ui;

final class LockscreenPageChangeListener implements android.support.v4.view.bb {
    private final ContainerViewPager pager;
    /**
     * Starts at 1 so b(0) cannot unlock before a(int) has recorded position 0.
     */
    int scrollState = 1;
    final LockscreenActivity activity;

    LockscreenPageChangeListener(LockscreenActivity activity, ContainerViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void a(int position) {
        this.scrollState = position;
    }

    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void b(int action) {
        // Unlocks once the pager has settled on the first page
        if (action == 0 && this.scrollState == 0) {
            // Paging is turned off first so the pager cannot be swiped again during unlock.
            this.pager.disablePaging();
            this.activity.runBackground();
        }
    }
}
