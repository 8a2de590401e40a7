/*
 * Tracks the page selected in the clock style pager by writing each selected position into the
 * activity's currentPage field. Scroll events and scroll state changes are ignored.
 */
package com.welveto.preferences;

final class ClockStylePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    
    final LockyClockStyleSelectorActivity activity;

    ClockStylePageChangeListener(final LockyClockStyleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // noop
    }

    @Override
    public void onPageSelected(final int position) {
        this.activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // noop
    }
}
