/*
 * Stand-in for JazzyViewPager (a ViewPager with page-transition effects; not served by any
 * registry); see README. A plain ViewPager that keeps the page object of each position.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {
    private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Remembers the page object shown at a position (null forgets it). */
    public void setObjectForPosition(Object obj, int position) {
        if (obj == null) {
            objects.remove(position);
        } else {
            objects.put(position, obj);
        }
    }
}
