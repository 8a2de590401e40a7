package com.welveto.preferences;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected acts, copying its argument into activity.selectedIndex. The other two
 * callbacks do nothing.
 */
final class ThemeSelectorPageListener
    implements ViewPager.OnPageChangeListener
{

    final ThemeSelectorActivity activity;

    ThemeSelectorPageListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Remember the selected page
        activity.selectedIndex = position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        
    }
}
