/*
 * Stand-in for JazzyViewPager (a ViewPager with page-transition effects; not served by any
 * registry); see README. A plain ViewPager.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class JazzyViewPager extends ViewPager {
    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library keeps each position's page for its transition effects; the stand-in has none. */
    public void setObjectForPosition(Object page, int position) {
    }
}
