package com.welveto.preferences;

final class ClockStylePageChangeListener implements android.support.v4.view.bb {
    
    final LockyClockStyleSelectorActivity activity;

    ClockStylePageChangeListener(final LockyClockStyleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
        // noop
    }

    /**
     * Records the current page in the activity; the other callbacks do nothing.
     */
    @Override
    public void a(final int position) {
        this.activity.currentPage = position;
    }

    @Override
    public void b(int state) {
        // noop
    }
}
