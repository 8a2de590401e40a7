package com.welveto.preferences;

import android.support.v4.view.bb;

/**
 * Only a(int) acts, copying its argument into activity.currentPage. The other two callbacks do
 * nothing.
 */
final class ThemeSelectorPageListener
    implements bb
{

    final ThemeSelectorActivity activity;

    ThemeSelectorPageListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(int i)
    {
        // Remember the selected page
        activity.currentPage = i;
    }

    @Override
    public final void a(int i, float f, int j)
    {
    }

    @Override
    public final void b(int i)
    {
        
    }
}
